package com.example.swipebackactivity.app;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the SwipeBackActivity library (not served): an AppCompatActivity whose swipe
 * gesture screens turn off. The stand-in has no swipe-to-finish gesture of its own.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public static class SwipeBackLayout {
        private boolean enableGesture = true;

        public void setEnableGesture(boolean enable) {
            enableGesture = enable;
        }
    }
}
