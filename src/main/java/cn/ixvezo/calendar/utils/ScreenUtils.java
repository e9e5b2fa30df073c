/*
 * Measures the screen, status bar, navigation bar and content position, and copies views into
 * bitmaps. Two measurements read hidden framework members by reflection and return a sentinel when
 * that fails. The capture methods enable a drawing cache, copy a region out of it and then drop
 * the cache.
 */
package cn.ixvezo.calendar.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c;

        Object obj;

        Field field;

        // If any reflective step below throws, the sentinel -1 is returned.
        int resId, statusBarHeight = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");

            resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;

    }

    /**
     * This heightPixels excludes the navigation bar, unlike the real height, which is why
     * getNavigationBarHeight subtracts the two.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 返回屏幕像素的真实高度
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int realHeight = 0;
        try {
            // getRealMetrics is reached by reflection; if it cannot be found or invoked,
            // realHeight stays 0.
            Class displayClass = Class.forName("android.view.Display");
            Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            realHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight;
    }

    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        // For example, a real height of 1920 and a usable height of 1794 give 126. If reflection
        // fails, the real height is 0 and the result is negative.
        int realHeight = getRealScreenHeight(context);
        int screenHeight = getScreenHeight(context);
        return realHeight - screenHeight;
    }

    public static int getContentTop(Activity activity) {
        View v = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        return v.getTop();
    }

    public static Bitmap captureView(View view) {
        Bitmap bmp = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            bmp = view.getDrawingCache();
            if (bmp != null) {
                // The cache bitmap belongs to the view and is released by destroyDrawingCache, so
                // a copy sized to the view is made first and returned instead.
                bmp = Bitmap.createBitmap(bmp, 0, 0, view.getWidth(), view.getHeight());
                view.setDrawingCacheEnabled(false);
                view.destroyDrawingCache();
            }
        } catch (Exception e) {
            Log.e("aa", "captureView", e);
        }

        return bmp;
    }

    /**
     * Unlike captureView, exceptions propagate to the caller, and null is returned only when the
     * decor view yields no cache bitmap.
     */
    public static Bitmap captureWindowRegion(View view, Window window) throws Exception {
        Bitmap bmp;
        View decorView = window.getDecorView();
        decorView.setDrawingCacheEnabled(true);

        //Build cache
        decorView.buildDrawingCache();
        //Get the whole window as a big bitmap
        bmp = decorView.getDrawingCache();
        if (bmp != null) {
            int bw = view.getWidth();
            int bh = view.getHeight();
            int[] locations = new int[2];
            view.getLocationOnScreen(locations);
            // The view's on-screen position is the crop origin inside the window bitmap. For
            // example, a 300×200 view at (40, 500) takes pixels 40–339 across and 500–699 down.
            bmp = Bitmap.createBitmap(bmp, locations[0], locations[1], bw, bh);
            //Disable cache when draw to large bitmapis is done
            decorView.setDrawingCacheEnabled(false);
            decorView.destroyDrawingCache();
        }
        return bmp;
    }

}
