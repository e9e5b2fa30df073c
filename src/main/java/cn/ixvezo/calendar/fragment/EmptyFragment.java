/*
 * Shows a page with only a changeable background for one Datum passed in through the fragment
 * arguments. newInstance stores the item in a Bundle under "content". initContentView binds the
 * views, initViews attaches a presenter and applies the item's timestamp as the background, and
 * onDestroyView detaches the presenter again. refreshContent makes the alpha layout fully opaque.
 */
package cn.ixvezo.calendar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.MainBaseFragment;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.callback.EmptyView;
import cn.ixvezo.calendar.presenter.impl.ContextPresenterImpl;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

public class EmptyFragment extends MainBaseFragment implements EmptyView {
    private static String argumentKey = "content";

    @BindView(R.id.id_word_root)
    BgChangeRelativeLayout mBgChangeRL;

    @BindView(R.id.id_alpha_change)
    RelativeLayout mChangeLayout;

    private ContextPresenterImpl presenter;
    private Content content;

    /**
     * The Datum goes into the arguments rather than a field, so it is still there when the system
     * recreates the fragment.
     */
    public static EmptyFragment newInstance(Datum item) {
        EmptyFragment fragment = new EmptyFragment();
        Bundle args = new Bundle();
        args.putSerializable(argumentKey, item);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fields that initViews uses, such as mBgChangeRL, are filled by this bind, so it has to
        // run first.
        unbinder = ButterKnife.bind(this, getRootView());
    }

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        presenter = new ContextPresenterImpl(getContext());
        presenter.attachView(this);
        Datum item = (Datum)getArguments().getSerializable(argumentKey);
        // A null item or a timestamp of -1 leaves the background as the layout sets it. content is
        // kept only when the item passes this check.
        if(item != null && item.getTimeStamp() != -1) {
            mBgChangeRL.setBackground(item.getTimeStamp());
            if(item.getContent() != null) {
                content = item.getContent();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached after the superclass tears down the view, pairing the
        // attachView call in initViews.
        presenter.detachView();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public void refreshContent() {
        mChangeLayout.setAlpha(1);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public boolean handleBackPressed() {
        // Never consumes the back press.
        return false;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }
}
