/*
 * setGestureDetector must be called before the first touch arrives, because onTouchEvent hands
 * every event to the detector before WebView's own handling.
 */
package com.ralrovel.learnpythonrussian.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that also passes its touch events to a GestureDetector, so flings on the page can be
 * seen while the page still scrolls.
 */
public class CustomWebView extends WebView {
    private GestureDetector gestureDetector;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // The detector's result is ignored and WebView's result is returned, so a fling never
        // stops the page from scrolling.
        return super.onTouchEvent(event);
    }
}
