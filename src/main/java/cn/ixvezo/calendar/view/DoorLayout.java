/*
 * Frame layout that clips its children to a horizontal band opening up and down from a seam at
 * maxProgress of the height. Both setters invalidate, so dispatchDraw recomputes the clip from the
 * current pair of values on the next frame.
 */
package cn.ixvezo.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

/**
 * 开门动画的容器：以高度的 maxProgress 处为门缝，progress 从 0 到 maxProgress 时内容从门缝向上下展开，
 * 0 时全部关上，到 maxProgress 时全部显示。
 */
public class DoorLayout extends FrameLayout {
    private float progress;
    private float maxProgress = 0.5f;

    public DoorLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float open = maxProgress <= 0 ? 1f : Math.max(0f, Math.min(1f, progress / maxProgress));
        float gap = getHeight() * maxProgress;
        canvas.save();
        // With height 1000, maxProgress 0.5 and progress 0.25, open is 0.5 and the clip spans 250
        // to 750.
        canvas.clipRect(0, gap * (1 - open), getWidth(), gap + (getHeight() - gap) * open);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
