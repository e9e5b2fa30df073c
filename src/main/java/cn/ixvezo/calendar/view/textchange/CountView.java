/*
 * Draws an integer as text and, on a change, slides the old number out while the new one slides
 * in, cross-fading them. setCount jumps without animation; changeCount, which addCount just calls,
 * starts a 300 ms animator that drives progress from 0 to 1, and onDraw places both numbers from
 * progress and direction. onMeasure sizes the view for the wider of the two numbers.
 */
package cn.ixvezo.calendar.view.textchange;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 计数文字：setCount 直接显示新数；changeCount/addCount 加减 delta，旧数向上（减时向下）滑出、新数滑入。
 * 字号和颜色取布局里的 android:textSize / android:textColor。
 */
public class CountView extends View {
    private static final long DURATION = 300L;
    /**
     * obtainStyledAttributes returns values in this array's order, so index 0 is the text size and
     * index 1 the colour.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int oldCount;
    /** 滑动进度，1 表示动画结束只显示新数。 */
    private float progress = 1f;
    /**
     * 1 slides upward for an increase or a zero delta, -1 downward for a decrease.
     */
    private int direction = 1;
    private ValueAnimator animator;

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        paint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        paint.setColor(a.getColor(1, Color.rgb(153, 153, 153)));
        a.recycle();
    }

    public void setCount(int count) {
        if (animator != null) {
            animator.cancel();
        }
        this.count = count;
        progress = 1f;
        requestLayout();
        invalidate();
    }

    public void changeCount(int delta) {
        if (animator != null) {
            animator.cancel();
        }
        // If a slide is cut short, the previous target becomes the old number, so the new slide
        // starts from the latest value.
        oldCount = count;
        count += delta;
        direction = delta >= 0 ? 1 : -1;
        // The width follows the wider of the two numbers, so going from 99 to 100 needs a relayout
        // to make room for three digits.
        requestLayout();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void addCount(int delta) {
        changeCount(delta);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textWidth = Math.max(paint.measureText(String.valueOf(count)), paint.measureText(String.valueOf(oldCount)));
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this baseline centres the text line vertically in the content
        // area.
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - fm.descent - fm.ascent) / 2f;
        // With a line height of 20, progress 0.5 and direction 1, the old number sits 10 above the
        // baseline and the new one 10 below; at progress 1 the new one rests on the baseline.
        float shift = (fm.descent - fm.ascent) * progress * direction;
        int alpha = paint.getAlpha();
        canvas.save();
        // Clipping to the view's own bounds keeps the sliding numbers from being drawn outside it.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        if (progress < 1f) {
            paint.setAlpha((int) (alpha * (1 - progress)));
            canvas.drawText(String.valueOf(oldCount), getPaddingLeft(), baseline - shift, paint);
        }
        paint.setAlpha((int) (alpha * progress));
        float incoming = (fm.descent - fm.ascent) * direction - shift;
        canvas.drawText(String.valueOf(count), getPaddingLeft(), baseline + incoming, paint);
        paint.setAlpha(alpha);
        canvas.restore();
    }
}
