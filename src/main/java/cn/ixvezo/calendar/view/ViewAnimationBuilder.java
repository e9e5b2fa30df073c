/*
 * Builder for one-shot animations on a view. A static factory fixes the kind, chained setters
 * adjust colour, duration and anchor, and start or listener runs it after the next layout. A
 * reveal covers the activity's content frame with a growing circle of colour and calls the
 * listener once it is full; expand and collapse scale and fade the view itself around a pivot and
 * call the same listener at the end.
 */
package cn.ixvezo.calendar.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

/**
 * 视图动画：
 * <ul>
 * <li>with/reveal(activity, view)：从 view 的中心铺开一个 color 色的圆，盖满整个界面，结束时回调
 * RevealEndListener（一般用来打开下一个界面），随后色块淡出移除；</li>
 * <li>expand/collapse(view)：以 anchor 的中心为原点把 view 放大展开 / 缩小收起（收起后 GONE）。</li>
 * </ul>
 * start(listener) 与 listener(listener) 都开始动画。
 */
public class ViewAnimationBuilder {

    public interface RevealEndListener {
        void onRevealEnd();
    }

    private static final int REVEAL = 0;
    private static final int EXPAND = 1;
    private static final int COLLAPSE = 2;

    /**
     * Only the reveal uses the activity; expand and collapse leave it null and never read it.
     */
    private final Activity activity;
    private final View view;
    private final int type;
    /**
     * A colour resource id, resolved through ContextCompat when the reveal starts; only the cover
     * uses it.
     */
    private int colorRes = android.R.color.white;
    private long duration = 300L;
    /**
     * Optional; without it the scale pivot stays where the view already has it, by default its
     * centre.
     */
    private View anchor;

    private ViewAnimationBuilder(Activity activity, View view, int type) {
        this.activity = activity;
        this.view = view;
        this.type = type;
    }

    public static ViewAnimationBuilder with(Activity activity, View from) {
        return new ViewAnimationBuilder(activity, from, REVEAL);
    }

    public static ViewAnimationBuilder reveal(Activity activity, View from) {
        return new ViewAnimationBuilder(activity, from, REVEAL);
    }

    public static ViewAnimationBuilder expand(View view) {
        return new ViewAnimationBuilder(null, view, EXPAND);
    }

    public static ViewAnimationBuilder collapse(View view) {
        return new ViewAnimationBuilder(null, view, COLLAPSE);
    }

    public ViewAnimationBuilder color(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ViewAnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimationBuilder anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /**
     * Starts the animation at once, exactly like start(listener); it does not just store the
     * listener.
     */
    public void listener(RevealEndListener listener) {
        start(listener);
    }

    public void start() {
        start(null);
    }

    public void start(RevealEndListener listener) {
        if (type == REVEAL) {
            reveal(listener);
        } else {
            scale(type == EXPAND, listener);
        }
    }

    private void reveal(final RevealEndListener listener) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final View cover = new View(activity);
        cover.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        cover.setVisibility(View.INVISIBLE);
        // The cover starts invisible so nothing shows until the circular reveal begins from radius
        // 0.
        content.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int[] from = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(from);
        content.getLocationInWindow(origin);
        // Subtracting the content frame's window position gives the centre of view in the content
        // frame's coordinates, which are also the cover's.
        final int cx = from[0] - origin[0] + view.getWidth() / 2;
        final int cy = from[1] - origin[1] + view.getHeight() / 2;
        // Posting waits until the new cover is attached and laid out, which createCircularReveal
        // needs and which the content size read below relies on.
        cover.post(new Runnable() {
            @Override
            public void run() {
                // The radius reaches the farthest corner: in a 1080x1920 frame with the centre at
                // (100, 1800) it is hypot(980, 1800), about 2049.
                float radius = (float) Math.hypot(Math.max(cx, content.getWidth() - cx), Math.max(cy, content.getHeight() - cy));
                Animator animator = ViewAnimationUtils.createCircularReveal(cover, cx, cy, 0, radius);
                animator.setDuration(duration);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onRevealEnd();
                        }
                        // The listener runs first, while the colour still covers everything; the
                        // cover then waits one duration, fades over another and is removed, so it
                        // lasts about three durations.
                        cover.animate().alpha(0f).setStartDelay(duration).setDuration(duration).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                content.removeView(cover);
                            }
                        });
                    }
                });
                cover.setVisibility(View.VISIBLE);
                animator.start();
            }
        });
    }

    private void scale(final boolean expand, final RevealEndListener listener) {
        // Making the view visible first lets it be laid out, so the posted block can read its
        // position and size.
        view.setVisibility(View.VISIBLE);
        view.post(new Runnable() {
            @Override
            public void run() {
                if (anchor != null) {
                    int[] at = new int[2];
                    int[] origin = new int[2];
                    anchor.getLocationInWindow(at);
                    view.getLocationInWindow(origin);
                    // The pivot is the anchor's centre expressed in the view's own coordinates.
                    view.setPivotX(at[0] - origin[0] + anchor.getWidth() / 2f);
                    view.setPivotY(at[1] - origin[1] + anchor.getHeight() / 2f);
                }
                float from = expand ? 0f : 1f;
                float to = expand ? 1f : 0f;
                view.setScaleX(from);
                view.setScaleY(from);
                view.setAlpha(from);
                view.animate().scaleX(to).scaleY(to).alpha(to).setDuration(duration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Only collapse hides the view; after expand it stays at scale 1 and alpha
                        // 1.
                        if (!expand) {
                            view.setVisibility(View.GONE);
                        }
                        if (listener != null) {
                            listener.onRevealEnd();
                        }
                    }
                });
            }
        });
    }
}
