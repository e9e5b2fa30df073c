/*
 * Item decoration that reserves size pixels after each item except the last in getItemOffsets and
 * paints a divider into exactly that gap in onDraw. orientation 0 means the gap sits below each
 * row; any other value puts it to the right of each item.
 */
package cn.ixvezo.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分隔线：orientation 为 0 时在每行下方画横线（左右各缩进 marginLeft/marginRight），
 * 否则在每项右侧画竖线（上下各缩进）。最后一项后面不画。
 */
public class LineDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    /**
     * In the vertical case these serve as the top and bottom insets, so marginLeft becomes the top
     * inset.
     */
    private final int marginStart;
    private final int marginEnd;
    private final Paint paint = new Paint();

    public LineDividerDecoration(Context context, int orientation, int size, int color, int marginLeft, int marginRight) {
        this.orientation = orientation;
        this.size = size;
        this.marginStart = marginLeft;
        this.marginEnd = marginRight;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.setEmpty();
        } else if (orientation == 0) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == 0) {
                // Adding the translation keeps the line attached to its row while item animations
                // move it.
                float top = child.getBottom() + child.getTranslationY();
                // The line spans the parent's width inside its padding minus the margins and is
                // size pixels tall, matching the offset reserved in getItemOffsets.
                canvas.drawRect(parent.getPaddingLeft() + marginStart, top,
                        parent.getWidth() - parent.getPaddingRight() - marginEnd, top + size, paint);
            } else {
                float left = child.getRight() + child.getTranslationX();
                canvas.drawRect(left, parent.getPaddingTop() + marginStart,
                        left + size, parent.getHeight() - parent.getPaddingBottom() - marginEnd, paint);
            }
        }
    }

    private static boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter no item counts as last, so every child gets a divider.
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }
}
