package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the loading layout of the app's modified pull-to-refresh copy (not served): the
 * narrow strip revealed by a pull, with a spinner and a label (shown one at a time by the app).
 */
public class LoadingLayout extends FrameLayout {

    private final TextView headerTV;
    private final ProgressBar headerProgress;

    public LoadingLayout(Context context) {
        super(context);
        headerProgress = new ProgressBar(context);
        addView(headerProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        headerTV = new TextView(context);
        // One character a line: the strip is narrow and the pull is sideways.
        headerTV.setEms(1);
        headerTV.setGravity(Gravity.CENTER);
        headerTV.setTextColor(Color.WHITE);
        headerTV.setText("没有更早的了");
        headerTV.setVisibility(View.INVISIBLE);
        addView(headerTV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getHeaderTV() {
        return headerTV;
    }

    public ProgressBar getHeaderProgress() {
        return headerProgress;
    }
}
