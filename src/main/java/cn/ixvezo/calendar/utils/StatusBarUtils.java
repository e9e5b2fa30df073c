/*
 * Status bar helpers for an Activity's window. initStatusBar makes the bar transparent and lays
 * the content beneath it. setTranslucentForView builds on that with a black tint of the given
 * alpha and pads a view down by the bar height. setLightMode asks for dark icons. Colour changes
 * apply only on Lollipop and above, and light icons only on Marshmallow and above.
 */
package cn.ixvezo.calendar.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：透明状态栏、状态栏颜色、浅色状态栏图标。
 */
public class StatusBarUtils {

    /**
     * 透明状态栏，内容延伸到状态栏下。
     */
    public static void initStatusBar(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        // The flags are ORed into the existing ones so other system UI settings are kept;
        // LAYOUT_STABLE keeps the insets steady when bars hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag has to be cleared and the bar-background flag set, otherwise
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 半透明（alpha 0-255 的黑色）状态栏，view 顶部让出状态栏的高度。
     */
    public static void setTranslucentForView(Activity activity, int alpha, View view) {
        initStatusBar(activity);
        // This runs after initStatusBar, so its colour replaces the transparent one; alpha 128
        // gives a half-black bar.
        setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0));
        if (view != null) {
            // The bar height is added to the existing top padding, so calling this twice on the
            // same view pads it twice.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ScreenUtils.getStatusBarHeight(activity), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * 浅色状态栏：深色的状态栏图标与文字。
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
