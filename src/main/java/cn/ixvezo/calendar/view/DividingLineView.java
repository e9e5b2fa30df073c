/*
 * Draws one horizontal line across the vertical middle of the view, inset by the left and right
 * padding, in the div_view colour.
 */
package cn.ixvezo.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.ixvezo.calendar.R;

/**
 * 日期栏里的分隔线：在视图中间画一条 1px 的横线。
 */
public class DividingLineView extends View {
    /**
     * The default stroke width of 0 draws a hairline, one device pixel thick.
     */
    private final Paint paint = new Paint();

    public DividingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.div_view));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
    }
}
