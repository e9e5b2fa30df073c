/*
 * Image view fixed to FIT_CENTER with adjusted view bounds, so a wrap_content side follows the
 * image's aspect ratio.
 */
package cn.ixvezo.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 分享页上的截图预览：整张图按比例缩放后居中显示。
 */
public class ShareImageView extends ImageView {

    public ShareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }
}
