package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Stand-in for the container of the app's modified pull-to-refresh copy (not served): a sideways
 * pull at the start (or end) of the wrapped view slides it over, revealing the header (or footer);
 * let go past the strip's width, it stays open and the listener's onPullDownToRefresh (or
 * onPullUpToRefresh) runs until onRefreshComplete() closes it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The refresh listener: one method for a pull from the start, one for a pull from the end. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int stripWidth;
    private final int touchSlop;
    private OnRefreshListener2<T> listener;
    private boolean scrollingWhileRefreshing = true;
    private boolean refreshing;
    private boolean dragging;
    private int pullSign;
    private float downX;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stripWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        FrameLayout frame = new FrameLayout(context);
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        frame.addView(headerLayout, new FrameLayout.LayoutParams(stripWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        frame.addView(footerLayout, new FrameLayout.LayoutParams(stripWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        refreshableView = createRefreshableView(context, attrs);
        frame.addView(refreshableView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyOffset(0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    /** Ends the refreshing state: the view slides back. */
    public void onRefreshComplete() {
        refreshing = false;
        settle(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            // While refreshing no new pull starts; the wrapped view gets the touches only if allowed.
            return !scrollingWhileRefreshing;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    pullSign = dx > 0 && isReadyForPullStart() ? 1 : dx < 0 && isReadyForPullEnd() ? -1 : 0;
                    dragging = pullSign != 0;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return !scrollingWhileRefreshing;
        }
        if (!dragging) {
            return false;
        }
        float pulled = Math.max(0, pullSign * (ev.getX() - downX) / FRICTION);
        float distance = pullSign * Math.min(pulled, 2f * stripWidth);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (animator != null) {
                    animator.cancel();
                }
                applyOffset(distance);
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (Math.abs(distance) >= stripWidth) {
                    refreshing = true;
                    settle(pullSign * stripWidth);
                    if (listener != null) {
                        if (pullSign > 0) {
                            listener.onPullDownToRefresh(this);
                        } else {
                            listener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    settle(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle(0);
                break;
            default:
                break;
        }
        return true;
    }

    private void settle(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Slides the wrapped view; the header and footer sit just outside it and come in with it. */
    private void applyOffset(float x) {
        offset = x;
        refreshableView.setTranslationX(x);
        headerLayout.setTranslationX(x - stripWidth);
        footerLayout.setTranslationX(x + stripWidth);
    }
}
