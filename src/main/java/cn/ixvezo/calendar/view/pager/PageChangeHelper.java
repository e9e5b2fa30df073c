/*
 * Wraps a PageChangeListener in an anonymous ViewPager listener and registers it, forwarding all
 * three callbacks.
 */
package cn.ixvezo.calendar.view.pager;

import android.support.v4.view.ViewPager;

/**
 * 把 PageChangeListener 挂到 ViewPager 上。
 */
public class PageChangeHelper {

    /**
     * Each call adds a new wrapper and none is returned, so attaching twice delivers every event
     * twice.
     */
    public static void attach(ViewPager viewPager, final PageChangeListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The last two arguments swap places: the pager gives offset then pixels, the
                // listener takes pixels then offset.
                listener.onPageScrolled(position, positionOffsetPixels, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
