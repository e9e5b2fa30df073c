/*
 * Layout whose background is a vertical three-colour gradient picked from a timestamp. The
 * timestamp is mapped to a period index, and that period's palette row is blended toward the next
 * row according to how far into the period it is. The drawable can also get rounded corners.
 */
package cn.ixvezo.calendar.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.extras.viewpager.DateUtils;

import cn.ixvezo.calendar.utils.AppInstallUtils;
import cn.ixvezo.calendar.utils.ColorPalette;

/**
 * 随日期变化的背景：按 1970 年的"月-日"时间戳找到所在季节，把该季节的三色渐变按已过天数向下一季节混合，
 * 与桌面小部件的渐变背景同一算法。时间戳为 -1 时不改背景。
 */
public class BgChangeRelativeLayout extends RelativeLayout {
    private static final float CORNER_DP = 4f;

    public BgChangeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackground(long timeStamp) {
        setBackground(timeStamp, false);
    }

    /**
     * rounded 为 true 时四角圆 4dp（列表里的卡片，同小部件）。
     */
    public void setBackground(long timeStamp, boolean rounded) {
        // A timestamp of -1 leaves the current background untouched.
        if (timeStamp == -1) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, seasonColors(timeStamp));
        if (rounded) {
            drawable.setCornerRadius(AppInstallUtils.dp2px(getContext(), CORNER_DP));
        }
        // Resolves to the platform setBackground(Drawable), not the long overload, because the
        // argument is a Drawable.
        setBackground(drawable);
    }

    private static int[] seasonColors(long timeStamp) {
        int index = DateUtils.getPeriodIndex(timeStamp);
        int passed = DateUtils.getPeriodOffset(timeStamp, DateUtils.getPeriodStarts()[index]);
        int length = DateUtils.getPeriodLengths()[index];
        int[][] palette = ColorPalette.getPalette();
        int[] colors = new int[3];
        for (int i = 0; i < colors.length; i++) {
            // index % 4 and (index + 1) % 4 wrap the last period back to the first row, so with
            // index 3 the colours move from row 3 toward row 0. passed and length decide how far
            // the mix has gone.
            colors[i] = ColorPalette.blendColor(palette[index % 4][i], palette[(index + 1) % 4][i], passed, length);
        }
        return colors;
    }
}
