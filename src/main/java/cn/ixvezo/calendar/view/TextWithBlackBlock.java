/*
 * Text view that switches between grey and black text through setChecked and, while checked,
 * paints a 3dp black bar along the bottom edge under the text.
 */
package cn.ixvezo.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ixvezo.calendar.utils.AppInstallUtils;

/**
 * 标签页标题：选中时文字变黑，文字下方画一条黑块；未选中时灰字无黑块。
 */
public class TextWithBlackBlock extends TextView {
    private static final int UNCHECKED_COLOR = Color.rgb(153, 153, 153);
    private final Paint blockPaint = new Paint();
    private final int blockHeight;
    private boolean checked;

    public TextWithBlackBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        blockPaint.setColor(Color.BLACK);
        blockHeight = AppInstallUtils.dp2px(context, 3);
        setTextColor(UNCHECKED_COLOR);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setTextColor(checked ? Color.BLACK : UNCHECKED_COLOR);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            // The bar is as wide as the measured text and centred in the view, so it lines up only
            // with horizontally centred text; with width 200 and text width 80 it spans 60 to 140.
            float textWidth = getPaint().measureText(getText().toString());
            float left = (getWidth() - textWidth) / 2f;
            canvas.drawRect(left, getHeight() - blockHeight, left + textWidth, getHeight(), blockPaint);
        }
    }
}
