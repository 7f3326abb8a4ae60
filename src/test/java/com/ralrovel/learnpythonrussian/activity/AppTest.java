/*
 * Drives the app the way a user would under Robolectric. Helpers start MainActivity, click a
 * section button and build Tutorial from the intent that click recorded; rows are then reached
 * through the RecyclerView after idling the main looper. Tests follow the path from the section
 * list to TopicContent and on to CodeEditor, checking the intents, extras, stored read marks and
 * view state each step leaves. Each test builds its own activities, so none depends on another
 * test's clicks.
 */
package com.ralrovel.learnpythonrussian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralrovel.learnpythonrussian.R;
import com.ralrovel.learnpythonrussian.model.TutorialBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * getNextStartedActivity pops the intent the click recorded, so Tutorial is built with the
     * section extra that MainActivity really sent. The controller is returned so that a test can
     * drive the activity's lifecycle.
     */
    private ActivityController<Tutorial> openSection(int buttonId) {
        MainActivity main = setupActivity(MainActivity.class);
        main.findViewById(buttonId).performClick();
        return buildActivity(Tutorial.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private RecyclerView rows(Tutorial tutorial) {
        // Idling lets queued layout work run; without it findViewHolderForAdapterPosition can
        // return null, and row() would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return tutorial.findViewById(R.id.rvTutorial);
    }

    private View row(Tutorial tutorial, int position) {
        // Only rows that have been laid out have holders, so the positions passed here must be on
        // screen, like 0 and 1.
        return rows(tutorial).findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent clickRow(Tutorial tutorial, int position) {
        row(tutorial, position).performClick();
        // Returns the intent the tap started, which carries the tapped bean under "bean".
        return shadowOf(tutorial).getNextStartedActivity();
    }

    private boolean marked(Tutorial tutorial, int position) {
        return row(tutorial, position).findViewById(R.id.imgReaded).getVisibility() == View.VISIBLE;
    }

    private TopicContent openFirstBasicTopic() {
        Intent intent = clickRow(openSection(R.id.btnBasicTutorial).get(), 0);
        return buildActivity(TopicContent.class, intent).setup().get();
    }

    @Test
    public void startScreenOpensEachSection() {
        MainActivity main = setupActivity(MainActivity.class);
        // Pairs of button id and the section number expected in the extra, matching 1, 2 and 3 in
        // Constants. Reading the extra by the literal "current_activity" also pins the extra's
        // name.
        int[][] buttons = {{R.id.btnBasicTutorial, 1}, {R.id.btnAdvanceTutorial, 2}, {R.id.btnPracticeProgram, 3}};
        for (int[] button : buttons) {
            main.findViewById(button[0]).performClick();
            // Each click's intent is popped before the next click, so the loop checks exactly one
            // intent per button.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Tutorial.class.getName(), intent.getComponent().getClassName());
            assertEquals(button[1], intent.getIntExtra("current_activity", 0));
        }
    }

    /**
     * Checks one section screen. The toolbar title and header image must match the section, the
     * row count must equal the length of the topic array, and row 1's title must be the array's
     * second name plus the prefix. Tapping row 1 must give a bean whose path names an asset that
     * exists, because open throws if it is missing.
     */
    private void checkSection(int buttonId, int title, int image, int topics, String prefix, String page) throws Exception {
        Tutorial tutorial = openSection(buttonId).get();
        assertEquals(tutorial.getString(title), ((CollapsingToolbarLayout) tutorial.findViewById(R.id.clpAppbarLayout)).getTitle());
        ImageView header = tutorial.findViewById(R.id.imgTutorialBackgroud);
        assertEquals(image, shadowOf(header.getDrawable()).getCreatedFromResId());
        String[] names = tutorial.getResources().getStringArray(topics);
        assertEquals(names.length, rows(tutorial).getAdapter().getItemCount());
        assertEquals(prefix + names[1], ((TextView) row(tutorial, 1).findViewById(R.id.txtTitle)).getText());
        TutorialBean bean = clickRow(tutorial, 1).getParcelableExtra("bean");
        assertEquals("file:///android_asset/" + page, bean.getFilePath());
        tutorial.getAssets().open(page).close();
    }

    @Test
    public void eachSectionListsItsTopicsAndUpCloses() throws Exception {
        checkSection(R.id.btnBasicTutorial, R.string.basic_tutotial, R.drawable.ic_basic_tutorial, R.array.basic_tutorial, "", "data/2.html");
        checkSection(R.id.btnAdvanceTutorial, R.string.advanced_tutotial, R.drawable.ic_advance_tutorial, R.array.advance_tutorial, "", "data/26.html");
        // Only the practice section puts a number in front of its titles ("2. " for row 1) and
        // keeps its pages under test/ rather than data/.
        checkSection(R.id.btnPracticeProgram, R.string.practice_program, R.drawable.ic_practice_program, R.array.practice_programs, "2. ", "test/2.html");
        Tutorial tutorial = openSection(R.id.btnBasicTutorial).get();
        // A menu item with android.R.id.home is what the toolbar's up arrow sends, and Tutorial
        // must finish when it gets one.
        tutorial.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void searchFiltersRowsByTitleAndEmptyQueryBringsAllBack() {
        Tutorial tutorial = openSection(R.id.btnBasicTutorial).get();
        RecyclerView rows = rows(tutorial);
        Toolbar toolbar = tutorial.findViewById(R.id.tbTutorial);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // Exactly one basic title must match this query. The empty query must then bring back both
        // rows, which is the whole basic list.
        search.setQuery("ПЕРЕМЕННЫЕ", false);
        assertEquals(1, rows.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void openingTopicMarksItReadInItsSectionOnly() {
        ActivityController<Tutorial> controller = openSection(R.id.btnBasicTutorial);
        assertFalse(marked(controller.get(), 0));
        TutorialBean bean = clickRow(controller.get(), 0).getParcelableExtra("bean");
        assertEquals("Введение в Python", bean.getTitle());
        // Driving the same activity through stop and restart checks that the mark appears once the
        // user comes back from the topic, not only when the screen is first created.
        controller.pause().stop().restart().start().resume();
        assertTrue(marked(controller.get(), 0));
        // A fresh basic screen must show the mark from storage. The first practice row has a
        // different file path, so its key differs and it must stay unmarked.
        assertTrue(marked(openSection(R.id.btnBasicTutorial).get(), 0));
        assertFalse(marked(openSection(R.id.btnPracticeProgram).get(), 0));
    }

    @Test
    public void topicShowsItsPageAndUpCloses() {
        TopicContent topic = openFirstBasicTopic();
        assertEquals("Введение в Python", topic.getSupportActionBar().getTitle());
        WebView page = topic.findViewById(R.id.webTutorial);
        // The bean's path must be loaded as the page URL, and JavaScript must be enabled for the
        // page.
        assertEquals("file:///android_asset/data/1.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        topic.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(topic.isFinishing());
    }

    private void fling(View view, float fromY, float toY) {
        // Three events 10 ms apart move 300 px along y in 20 ms, about 15000 px/s, which is fast
        // enough for GestureDetector to report a fling. x stays at 100, so only vertical motion
        // counts, and the idle at the end runs whatever the fling posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void flingUpHidesChromeAndFlingDownShowsIt() {
        TopicContent topic = openFirstBasicTopic();
        View page = topic.findViewById(R.id.webTutorial);
        View share = topic.findViewById(R.id.fabShare);
        // The finger moves up from 400 to 100, so the action bar and the share button must hide;
        // the reverse move must bring both back.
        fling(page, 400, 100);
        assertFalse(topic.getSupportActionBar().isShowing());
        assertNotEquals(View.VISIBLE, share.getVisibility());
        fling(page, 100, 400);
        assertTrue(topic.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, share.getVisibility());
    }

    @Test
    public void shareSendsTheMessageAsPlainText() {
        TopicContent topic = openFirstBasicTopic();
        topic.findViewById(R.id.fabShare).performClick();
        Intent intent = shadowOf(topic).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        // The message must contain the app's name line with its store link, and it must end with
        // the insta_link string followed by a newline.
        assertTrue(text.contains("Python на русском: https://play.google.com/store/apps/details?id=com.ralrovel.learnpythonrussian"));
        assertTrue(text.endsWith(topic.getString(R.string.insta_link) + "\n"));
    }

    @Test
    public void backClosesTopicWhenNoAdLoaded() {
        TopicContent topic = openFirstBasicTopic();
        // Two seconds of idling let any delayed ad work run. Because InterstitialAd.isLoaded
        // returns false, back must then finish the screen at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        topic.onBackPressed();
        assertTrue(topic.isFinishing());
    }

    @Test
    public void codingAreaOpensFromBothScreensAndTakesCode() {
        Tutorial tutorial = openSection(R.id.btnBasicTutorial).get();
        // The coding area is reached both from the section screen's button and from the topic's
        // menu, and its EditText must keep the text typed into it.
        tutorial.findViewById(R.id.fabCodeArea).performClick();
        assertEquals(CodeEditor.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        TopicContent topic = openFirstBasicTopic();
        shadowOf(topic).clickMenuItem(R.id.menu_coding_area);
        EditText code = buildActivity(CodeEditor.class, shadowOf(topic).getNextStartedActivity()).setup().get().findViewById(R.id.edtCode);
        code.setText("print(1)");
        assertEquals("print(1)", code.getText().toString());
    }
}
