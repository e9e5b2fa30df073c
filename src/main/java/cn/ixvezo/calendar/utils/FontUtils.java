/*
 * Returns the platform default typeface on every call; the context argument is not read.
 */
package cn.ixvezo.calendar.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 应用没有自带字体文件，输入框用系统默认字体。
 */
public class FontUtils {

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
