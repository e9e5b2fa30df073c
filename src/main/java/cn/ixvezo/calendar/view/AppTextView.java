/*
 * TextView that swaps in the app typeface at construction while keeping the style from the layout;
 * a null typeface counts as normal.
 */
package cn.ixvezo.calendar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ixvezo.calendar.utils.FontUtils;

/**
 * 全应用统一字体的 TextView；保留布局里设的粗细/斜体。
 */
public class AppTextView extends TextView {

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface current = getTypeface();
        setTypeface(FontUtils.getTypeface(context), current == null ? Typeface.NORMAL : current.getStyle());
    }
}
