package cn.ixvezo.calendar.view.pager;

/**
 * ViewPager 翻页回调（由 PageChangeHelper 转发）；onPageScrolled 的参数依次为页号、偏移像素、偏移比例。
 */
public interface PageChangeListener {

    void onPageScrolled(int position, int positionOffsetPixels, float positionOffset);

    void onPageSelected(int position);

    /**
     * state 为 ViewPager 的滚动状态，0 表示静止。
     */
    void onPageScrollStateChanged(int state);
}
