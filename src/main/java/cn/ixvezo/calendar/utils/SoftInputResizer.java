/*
 * Keeps an activity's layout above the soft keyboard by resizing the first child of
 * android.R.id.content. The instance registers a global layout listener, and that listener holds
 * the instance, so no other reference is needed. On each layout, the visible window height is
 * compared with the last one. The content height is then set either to the visible height or back
 * to the height recorded on the first layout.
 */
package cn.ixvezo.calendar.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 通过改变界面大小解决 Android 的输入法挡住EditText 的 bug
 */

public class SoftInputResizer {
    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int originalHeight;
    /**
     * The first layout pass records the content view's height as originalHeight, which is restored
     * when the keyboard closes.
     */
    private boolean firstLayout = true;
    private int statusBarHeight;

    private SoftInputResizer(Activity activity) {
        statusBarHeight = getStatusBarHeight(activity);
        FrameLayout content = (FrameLayout) activity
                .findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (firstLayout) {
                            originalHeight = contentView.getHeight();
                            firstLayout = false;
                        }
                        adjustContentHeight();
                    }
                });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView
                .getLayoutParams();
    }

    /**
     * 调整 contentView 的 Height
     */
    private void adjustContentHeight() {
        int visibleHeight = computeVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout always adjusts. Passes with an
        // unchanged visible height skip requestLayout, which would otherwise trigger yet another
        // layout pass.
        if (visibleHeight != lastVisibleHeight) {
            int usableHeightSansKeyboard = contentView.getRootView()
                    .getHeight();
            int heightDifference = usableHeightSansKeyboard - visibleHeight;
            // The keyboard counts as open when more than a quarter of the root height is hidden.
            // With a root of 1920 and 1000 visible, 920 > 480, so the height becomes 1000, plus
            // the status bar height on KitKat and later.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 键盘展开, 将 contentLayouts 的高度设置为键盘展开后 visibleHeight：
                    contentLayoutParams.height = usableHeightSansKeyboard
                            - heightDifference + statusBarHeight;

                } else {
                    contentLayoutParams.height = usableHeightSansKeyboard
                            - heightDifference;
                }

            } else {
                // 键盘收起,将 contentLayouts 的高度设置为初始高度 originalHeight
                contentLayoutParams.height = originalHeight;
            }
            contentView.requestLayout();

            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * 计算 contentView 在软键盘展开时的可视区域
     */
    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * 静态方法，为 Activity 的内容视图注册软键盘高度调整
     */
    public static void assistActivity(Activity activity) {
        // Call this after setContentView, because the constructor needs the content frame's first
        // child.
        new SoftInputResizer(activity);
    }

    public static int getStatusBarHeight(Activity activity) {

        int resId = activity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return activity.getResources().getDimensionPixelSize(resId);

    }

}
