/*
 * Shows one tutorial topic, passed in the launching intent as a parcelable under "bean", by
 * loading its file path into a web view with JavaScript on and putting its title on the action
 * bar. onCreate reads the bean first, because allocation needs its title. allocation binds the
 * views before setEvent uses them. setAdds starts the banner and interstitial ads. Vertical flings
 * on the web view hide or show the action bar and share button. Pressing back shows the
 * interstitial only if it has loaded, and closing it or a failed load queues another load.
 */
package com.ralrovel.learnpythonrussian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrovel.learnpythonrussian.R;
import com.ralrovel.learnpythonrussian.model.TutorialBean;
import com.ralrovel.learnpythonrussian.util.CustomWebView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TopicContent extends AppCompatActivity{

    CustomWebView webTutorial;
    FloatingActionButton fabShare;
    TextView txtContent;
    TutorialBean bean;
    private InterstitialAd mInterstitialAd;
    private AdView bannerAd;

    /**
     * Given to the web view through setGestureDetector; only onFling is overridden, and every path
     * returns false, so the fling is never reported as consumed.
     */
    public class CustomeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {

                if(e1 != null && e2 != null)
                {
                    // Only single-pointer flings count, so two-finger gestures never toggle the
                    // bars.
                    if(e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1)
                    {
                        // swipe up hides the toolbar and share button, swipe down shows them
                        if ((e1.getY()-e2.getY()) > 20) {
                            // Example: a fling from y=300 to y=250 gives 300-250 = 50 > 20 and
                            // hides the bars; travel of 20 or less either way changes nothing.
                            getSupportActionBar().hide();
                            fabShare.hide();
                            // Redraws the web view after the visible area changes size.
                            webTutorial.invalidate();
                            return false;
                        } else if((e2.getY()-e1.getY()) > 20) {
                            getSupportActionBar().show();
                            fabShare.show();
                            webTutorial.invalidate();
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while toggling is swallowed and only forces a redraw, so a fling
                // cannot crash the activity.
                webTutorial.invalidate();
            }

            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_content);

        // If the extra is absent, bean stays null, and allocation's title lookup depends on it.
        if(getIntent().getParcelableExtra("bean")!=null)
            bean=getIntent().getParcelableExtra("bean");
        allocation();
        setAdds();
        setEvent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setAdds() {
        final AdRequest adRequest = new AdRequest.Builder().build();

        bannerAd = findViewById(R.id.bannerAd);
        Handler handler = new Handler();
        // load the banner after a short delay
        handler.postDelayed(() -> {
            // The Handler is created in onCreate, so this runs on the main thread 2000 ms later.
            bannerAd.loadAd(adRequest);
        }, 2000);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.int_id));
        // The same request serves the banner and the first interstitial load; the listener below
        // keeps an ad queued for later back presses.
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Each failure triggers an immediate retry with a fresh request.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, so the activity is already finishing when the ad shows.
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    private void allocation() {
        getSupportActionBar().setTitle(bean.getTitle());
        webTutorial=findViewById(R.id.webTutorial);
        fabShare=findViewById(R.id.fabShare);
        txtContent=findViewById(R.id.contentView);
    }

    private void setEvent() {
        webTutorial.getSettings().setJavaScriptEnabled(true);
        webTutorial.setGestureDetector(new GestureDetector(new CustomeGestureDetector()));
        webTutorial.loadUrl(bean.getFilePath());

        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCode();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_topic_content, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two checks are independent and neither returns early, so super is always called.
        if(item.getItemId()==R.id.menu_coding_area)
        {
            startActivity(new Intent(this, CodeEditor.class));
        }

        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds a plain-text message from string resources and a store URL made from
     * getPackageName(), then starts ACTION_SEND directly without wrapping it in a chooser.
     */
    public void shareCode(){
        //create the send intent
        Intent shareIntent =
                new Intent(android.content.Intent.ACTION_SEND);

//set the type
        shareIntent.setType("text/plain");

//build the body of the message to be shared
        String shareMessage = "";

            shareMessage = getString(R.string.share_msg_1) +", "+ getString(R.string.app_name)+": https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            shareMessage = shareMessage + getString(R.string.share_msg_2) + "\n\n";
            shareMessage = shareMessage + getString(R.string.share_msg_3) + "\n\n";
            shareMessage = shareMessage +getString(R.string.share_msg_4)+getString(R.string.insta_link)+ "\n";

//add the message
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);

//start the sharing activity
        startActivity(shareIntent);
    }

}
