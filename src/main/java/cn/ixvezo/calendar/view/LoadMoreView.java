/*
 * Footer for the adapter library's load-more feature: supplies its layout and the ids of the
 * loading and load-end views, which the library shows or hides.
 */
package cn.ixvezo.calendar.view;

import cn.ixvezo.calendar.R;

/**
 * 书签列表的底部：加载中显示进度圈和"正在加载"，加载完全部后显示"没有更多了"。
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
