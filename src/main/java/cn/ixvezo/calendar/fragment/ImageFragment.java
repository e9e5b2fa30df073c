/*
 * Shows one Datum as a blurred picture with a note, on top of the date views inherited from
 * DateFragment. newInstance puts the item in the arguments, and initViews reads it back. initViews
 * then sets the background from the timestamp, picks the simplified or traditional note, loads the
 * picture through Glide, passes the item to bindDatum and makes a tap on the image open
 * BigImageActivity. A presenter is attached in initViews and detached in onDestroyView.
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
import cn.ixvezo.calendar.activity.BigImageActivity;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.callback.EmptyView;
import cn.ixvezo.calendar.presenter.impl.ContextPresenterImpl;
import cn.ixvezo.calendar.view.AppTextView;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;
import cn.ixvezo.calendar.view.BlurTransformation;

import com.bumptech.glide.Glide;

public class ImageFragment extends DateFragment implements EmptyView {
    private static String argumentKey = "content";

    @BindView(R.id.id_img)
    ImageView mImgPV;
    @BindView(R.id.id_word_root)
    BgChangeRelativeLayout mBgChangeRL;
    @BindView(R.id.id_alpha_change)
    RelativeLayout mChangeLayout;

    @BindView(R.id.id_person)
    AppTextView mPersonTV;
    @BindView(R.id.id_work)
    AppTextView mWorkTV;

    private ContextPresenterImpl presenter;
    private Content content;

    public static ImageFragment newInstance(Datum item) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putSerializable(argumentKey, item);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_img;
    }

    @Override
    protected void initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, getRootView());
    }

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        presenter = new ContextPresenterImpl(getContext());
        presenter.attachView(this);
        Datum item = (Datum)getArguments().getSerializable(argumentKey);
        // With a null item or a timestamp of -1, nothing is filled in and content stays null, so
        // the image click listener below returns without doing anything.
        if(item != null && item.getTimeStamp() != -1) {
            mBgChangeRL.setBackground(item.getTimeStamp());
            if(item.getContent() != null) {
                content = item.getContent();
                // isTraditionalChinese comes from the superclass: false selects getNoteSim and
                // true selects getNoteTra.
                mPersonTV.setText(!isTraditionalChinese ? content.getNoteSim() : content.getNoteTra());

                // Glide shows the media_color placeholder until loading ends, requests the image
                // at 800 by 600 pixels and applies BlurTransformation with a value of 8 before
                // putting it into mImgPV.
                Glide.with(getContext())
                        .load(content.getPicture())
                        .placeholder(R.color.media_color)
                        .override(800, 600)
                        .transform(new BlurTransformation(getContext(), 8))
                        .into(mImgPV);
                bindDatum(item);
            }
        }

        // The listener is set even when no content was loaded, and the null check inside covers
        // that case.
        mImgPV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing to show when no content was loaded
                if (content == null) {
                    return;
                }
                Intent openBigImg = new Intent(getActivity(), BigImageActivity.class);
                // The same getPicture value that Glide loaded is sent under "img", not the blurred
                // bitmap.
                openBigImg.putExtra("img", content.getPicture());
                startActivity(openBigImg);
            }
        });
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
