/*
 * Draws a circular radial-gradient glow that grows from the view's centre on show() and shrinks
 * back on hide(). Both record the state in shown and call animateTo, whose animator writes
 * progress (0..1) and invalidates each frame; onDraw scales the radius by it. Each show() moves to
 * the next palette row, so the colour cycles.
 */
package cn.ixvezo.calendar.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.ixvezo.calendar.utils.ColorPalette;

/**
 * 点赞按钮后的彩色光晕：show() 从中心放大出现，hide() 缩回消失；每次出现换下一种颜色。
 * showIfHidden()/hideIfShown() 只在状态不同才动画。
 */
public class ColorGradientAnimatorView extends View {
    private static final long DURATION = 300L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;
    private boolean shown;
    private int colorRow;

    public ColorGradientAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        shown = true;
        // The row advances before the animation starts, so the first glow uses row 1: with three
        // rows the order is 1, 2, 0, 1.
        colorRow = (colorRow + 1) % ColorPalette.getFadePalette().length;
        animateTo(1f);
    }

    public void hide() {
        shown = false;
        animateTo(0f);
    }

    public void showIfHidden() {
        if (!shown) {
            show();
        }
    }

    public void hideIfShown() {
        if (shown) {
            hide();
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current progress lets a hide() during a show() reverse smoothly from
        // where it is; cancelling first stops two animators writing progress at once.
        animator = ValueAnimator.ofFloat(progress, target).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f * progress;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setShader(new RadialGradient(cx, cy, radius, ColorPalette.getFadePalette()[colorRow], null, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
