package com.handmark.pulltorefresh.library.extras.viewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.ixvezo.calendar.utils.ColorPalette;

/**
 * Stand-in for the ViewPager flavour of the app's modified pull-to-refresh copy (not served): pulls
 * at the first and last page, and a background tinted by the season of a date.
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        ViewPager pager = new ViewPager(context);
        // Fragment pager adapters place their pages by the pager's id.
        pager.setId(View.generateViewId());
        return pager;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getAdapter() != null && getRefreshableView().getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        PagerAdapter adapter = getRefreshableView().getAdapter();
        return adapter != null && getRefreshableView().getCurrentItem() == adapter.getCount() - 1;
    }

    /**
     * A top-to-bottom gradient for the "MM-dd" time stamp: each colour of the season's palette row
     * blended toward the next season's by how far the date is into its season.
     */
    public void setBackground(long timeStamp) {
        int index = DateUtils.getPeriodIndex(timeStamp);
        int offset = DateUtils.getPeriodOffset(timeStamp, DateUtils.getPeriodStarts()[index]);
        int length = DateUtils.getPeriodLengths()[index];
        int[][] palette = ColorPalette.getPalette();
        int[] colors = new int[3];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorPalette.blendColor(palette[index % 4][i], palette[(index + 1) % 4][i], offset, length);
        }
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));
    }
}
