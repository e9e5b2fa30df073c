/*
 * Shows a picture page for one Datum and, for items flagged as articles, a detail button that
 * opens ArticleActivity. The item travels through the fragment arguments from newInstance to
 * initViews. initViews sets the timestamp background, loads the picture with Glide and decides the
 * button's visibility and click action. A presenter is attached in initViews and detached in
 * onDestroyView.
 */
package cn.ixvezo.calendar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.activity.ArticleActivity;
import cn.ixvezo.calendar.base.MainBaseFragment;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.callback.EmptyView;
import cn.ixvezo.calendar.presenter.impl.ContextPresenterImpl;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

import com.bumptech.glide.Glide;

public class JieqiFragment extends MainBaseFragment implements EmptyView {
    private static String argumentKey = "content";

    @BindView(R.id.id_jieqi_img)
    ImageView mJieqiIV;

    @BindView(R.id.detailBtn)
    View detailBtn;

    @BindView(R.id.id_word_root)
    BgChangeRelativeLayout mBgChangeRL;
    @BindView(R.id.id_alpha_change)
    RelativeLayout mChangeLayout;
    private ContextPresenterImpl presenter;
    private Content content;

    public static JieqiFragment newInstance(Datum item) {
        JieqiFragment fragment = new JieqiFragment();
        Bundle args = new Bundle();
        args.putSerializable(argumentKey, item);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jieqi;
    }

    @Override
    protected void initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, getRootView());
    }

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        presenter = new ContextPresenterImpl(getContext());
        presenter.attachView(this);
        // Declared final so the click listener below can still read it after initViews returns.
        final Datum item = (Datum)getArguments().getSerializable(argumentKey);
        // If the item is null, has a timestamp of -1 or has no content, detailBtn keeps whatever
        // visibility the layout gives it and gets no listener.
        if(item != null && item.getTimeStamp() != -1) {
            mBgChangeRL.setBackground(item.getTimeStamp());
            if(item.getContent() != null) {
                content = item.getContent();
                Glide.with(getContext())
                        .load(content.getPicture())
                        .placeholder(R.color.media_color)
                        .into(mJieqiIV);
                // Only an isArticle value equal to Content.ARTICLE shows the button. Any other
                // value hides it with GONE, so it also takes no space.
                if(item.getContent().getIsArticle() == Content.ARTICLE) {
                    detailBtn.setVisibility(View.VISIBLE);
                    detailBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent jieqiDetail = new Intent(getActivity(), ArticleActivity.class);
                            // The content id is read from item again at click time, not from the
                            // content field.
                            jieqiDetail.putExtra("CURRENT_CONTENT_ID ", item.getContent().getId());
                            startActivity(jieqiDetail);
                        }
                    });
                }else{
                    detailBtn.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        // Full opacity for the alpha layout, the same as in the other page fragments.
        mChangeLayout.setAlpha(1);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

}
