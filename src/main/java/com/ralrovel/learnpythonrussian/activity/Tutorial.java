/*
 * Lists the topics of one of three sections, chosen by an int intent extra that defaults to the
 * basic tutorial, in a RecyclerView through TutorialAdapter. onCreate must run allocation first,
 * because it creates the list, storage and views. setViewData then sets the header title and
 * image, bindData turns each entry of the section's string array into a TutorialBean and creates
 * the adapter, and setEvent wires the code-area button. Each bean's read flag is loaded from
 * DataStorage under the key from Constants.getIsReadKey. Typing in the search field filters the
 * list by a case-insensitive title substring, and returning to the activity redraws the adapter.
 */
package com.ralrovel.learnpythonrussian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovel.learnpythonrussian.R;
import com.ralrovel.learnpythonrussian.adapter.TutorialAdapter;
import com.ralrovel.learnpythonrussian.model.TutorialBean;
import com.ralrovel.learnpythonrussian.util.Constants;
import com.ralrovel.learnpythonrussian.util.DataStorage;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;

public class Tutorial extends AppCompatActivity implements SearchView.OnQueryTextListener{
    private Toolbar tbTutorial;
    private CollapsingToolbarLayout clpAppbarLayout;
    private DataStorage dataStorage;
    private ImageView imgTutorialBackgroud;
    private ArrayList<TutorialBean> tutorialList;
    private FloatingActionButton fabCodeArea;
    private RecyclerView rvTutorial;
    private TutorialAdapter adapter;
    /**
     * Expected to equal one of Constants.BASIC_TUTORIAL, ADVANCE_TUTORIAL or PRACTICE_PROGRAM; any
     * other value leaves the header unset and the list empty.
     */
    private int currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        currentActivity = getIntent().getIntExtra(Constants.CURRENT_ACTIVITY_KEY, Constants.BASIC_TUTORIAL);
        allocation();
        setViewData();
        bindData();
        setEvent();
        // The toolbar becomes the action bar only here, so the getSupportActionBar calls below
        // depend on this line.
        setSupportActionBar(tbTutorial);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setViewData() {
        if (currentActivity == Constants.BASIC_TUTORIAL) {
            clpAppbarLayout.setTitle(getResources().getString(R.string.basic_tutotial));
            imgTutorialBackgroud.setImageResource(R.drawable.ic_basic_tutorial);
        } else if (currentActivity == Constants.ADVANCE_TUTORIAL) {
            clpAppbarLayout.setTitle(getResources().getString(R.string.advanced_tutotial));
            imgTutorialBackgroud.setImageResource(R.drawable.ic_advance_tutorial);
        } else if (currentActivity == Constants.PRACTICE_PROGRAM) {
            clpAppbarLayout.setTitle(getResources().getString(R.string.practice_program));
            imgTutorialBackgroud.setImageResource(R.drawable.ic_practice_program);
        }
    }

    private void bindData() {
        int i = 1;
        TutorialBean bean;
        if (currentActivity == Constants.BASIC_TUTORIAL) {
            i = 1;
            for (String data : Arrays.asList(getResources().getStringArray(R.array.basic_tutorial))) {
                bean = new TutorialBean();
                bean.setTitle(data);
                bean.setTopicName(data);
                bean.setFileName(i + ".html");
                bean.setFilePath("file:///android_asset/data/" + bean.getFileName());
                bean.setPosition(i);
                // The result is cast and unboxed as a Boolean, so the stored value must be a
                // non-null Boolean; the if/else copies it into the bean's read flag.
                boolean b=(Boolean)dataStorage.read(Constants.getIsReadKey(bean),5);
                if(b)
                    bean.setReaded(true);
                else
                    bean.setReaded(false);
                tutorialList.add(bean);
                i++;
            }
        } else if (currentActivity == Constants.ADVANCE_TUTORIAL) {
            // advanced topics continue the file numbering after the basic ones
            i = 25;
            // With i starting at 25, the first advanced entry maps to 25.html and the second to
            // 26.html, in the same data folder as the basic files.
            for (String data : Arrays.asList(getResources().getStringArray(R.array.advance_tutorial))) {
                bean = new TutorialBean();
                bean.setTitle(data);
                bean.setTopicName(data);
                bean.setFileName(i + ".html");
                bean.setFilePath("file:///android_asset/data/" + bean.getFileName());
                bean.setPosition(i);
                boolean b=(Boolean)dataStorage.read(Constants.getIsReadKey(bean),5);
                if(b)
                    bean.setReaded(true);
                else
                    bean.setReaded(false);
                tutorialList.add(bean);
                i++;
            }
        } else if (currentActivity == Constants.PRACTICE_PROGRAM) {
            i =1;
            for (String data : Arrays.asList(getResources().getStringArray(R.array.practice_programs))) {
                bean = new TutorialBean();
                // Practice titles carry their number, e.g. "1. " plus the entry, and search
                // matches against this prefixed title. Their files come from the test folder, so
                // 1.html here is not the basic 1.html.
                bean.setTitle(i+". "+data);
                bean.setTopicName(i+". "+data);
                bean.setFileName(i + ".html");
                bean.setFilePath("file:///android_asset/test/" + bean.getFileName());
                bean.setPosition(i);
                boolean b=(Boolean)dataStorage.read(Constants.getIsReadKey(bean),5);
                if(b)
                    bean.setReaded(true);
                else
                    bean.setReaded(false);
                tutorialList.add(bean);
                i++;
            }
        }
        // The adapter receives the full list instance, the storage and the section code.
        adapter = new TutorialAdapter(tutorialList,Tutorial.this,dataStorage,currentActivity);
        rvTutorial.setAdapter(adapter);
    }

    private void allocation() {
        tutorialList = new ArrayList<TutorialBean>();
        tbTutorial = findViewById(R.id.tbTutorial);
        clpAppbarLayout = findViewById(R.id.clpAppbarLayout);
        imgTutorialBackgroud = findViewById(R.id.imgTutorialBackgroud);
        dataStorage = new DataStorage(getApplicationContext(), getResources().getString(R.string.data_storage_file));
        rvTutorial = findViewById(R.id.rvTutorial);
        fabCodeArea = findViewById(R.id.fabCodeArea);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvTutorial.setLayoutManager(linearLayoutManager);
        rvTutorial.setItemAnimator(new DefaultItemAnimator());
        // The fall-down animation plays as the RecyclerView lays out its items.
        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        rvTutorial.setLayoutAnimation(layoutAnimationController);
    }

    private void setEvent() {
        fabCodeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Tutorial.this,CodeEditor.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tutorial_list, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // The menu's search action view is the androidx SearchView, and this activity receives its
        // text changes.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Beans are not rebuilt from storage here; the adapter only redraws the existing list
        // objects.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has already begun finishing the activity.
        ActivityCompat.finishAfterTransition(Tutorial.this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // The query is lowercased but not trimmed, while titles are trimmed. Example: "loop"
        // matches "For Loops" as "for loops", and an empty query matches every title, restoring
        // the full list.
        final String query = s.toLowerCase();
        final ArrayList<TutorialBean> filteredModelList = new ArrayList<>();
        for (TutorialBean model : tutorialList) {
            final String text = model.getTitle().toLowerCase().trim();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        // The filtered list is always built from the full tutorialList, so each change filters
        // anew rather than narrowing the previous result.
        adapter.setFilter(filteredModelList);
        return true;
    }
}
