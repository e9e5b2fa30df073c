// Stand-in for BaseRecyclerViewAdapterHelper's loadmore.LoadMoreView (2.x API; not served): the
// list footer, a layout holding a "loading" view and a "no more data" view, one shown at a time.
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadEndViewId();

    /** Shows the loading view, or the end view once the adapter was told there is no more data. */
    public void convert(BaseViewHolder holder, boolean end) {
        holder.setGone(getLoadingViewId(), !end);
        holder.setGone(getLoadEndViewId(), end);
    }
}
