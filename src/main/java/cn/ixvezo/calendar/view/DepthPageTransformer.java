/*
 * Page transformer that leaves the outgoing page untouched while the incoming page on the right
 * stays pinned in place, fading in and growing from 75% to full size.
 */
package cn.ixvezo.calendar.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页的"纵深"效果：左滑出的页照常移动，右侧进入的页留在原地，随进度淡入并从 75% 放大到 100%。
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // The translation cancels the pager's own slide; at position 0.5 the page has alpha
            // 0.5 and scale 0.875.
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
