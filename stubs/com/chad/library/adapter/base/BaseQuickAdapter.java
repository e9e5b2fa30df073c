// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (2.x API with one type parameter, as
// the app uses it; not served): rows inflated from one layout and bound by convert(), an optional
// header view at position 0, and a load-more footer that asks for the next page when it is shown.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int ITEM_VIEW = 0;
    private static final int HEADER_VIEW = 1;
    private static final int LOAD_MORE_VIEW = 2;

    private final int layoutResId;
    protected List<T> mData;
    private View headerView;
    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loading;
    private boolean loadEnd;
    private boolean loadAnimation;
    private int lastAnimatedPosition = -1;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** data may be null (an empty list). The adapter keeps the given list itself, not a copy. */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public void addHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadEnd = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Removes the item at this data index; the caller notifies the change. */
    public void remove(int position) {
        mData.remove(position);
    }

    /** Rows fade in the first time they appear. */
    public void openLoadAnimation() {
        loadAnimation = true;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /** The listener runs, posted on the RecyclerView, each time the footer comes into view. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loading = false;
        loadEnd = false;
        notifyDataSetChanged();
    }

    /** The page has loaded: the footer may ask again. */
    public void loadMoreComplete() {
        loading = false;
        notifyFooter();
    }

    /** No more data: the footer shows its end view and asks no more. */
    public void loadMoreEnd() {
        loading = false;
        loadEnd = true;
        notifyFooter();
    }

    private void notifyFooter() {
        if (footerCount() == 1) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private int footerCount() {
        return loadMoreView == null || loadMoreListener == null || mData.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mData.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        return position - headerCount() < mData.size() ? ITEM_VIEW : LOAD_MORE_VIEW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER_VIEW) {
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            return new BaseViewHolder(headerView);
        }
        int layout = viewType == LOAD_MORE_VIEW ? loadMoreView.getLayoutId() : layoutResId;
        return new BaseViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case ITEM_VIEW:
                convert(holder, mData.get(position - headerCount()));
                break;
            case LOAD_MORE_VIEW:
                loadMoreView.convert(holder, loadEnd);
                if (!loading && !loadEnd) {
                    loading = true;
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreListener.onLoadMoreRequested();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (loadAnimation && holder.getItemViewType() == ITEM_VIEW && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300L).start();
        }
    }
}
