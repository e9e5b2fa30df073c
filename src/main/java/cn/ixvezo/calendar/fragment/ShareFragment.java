/*
 * Shows a screenshot, passed in as encoded image bytes, in an image view, with a back button that
 * removes the fragment. newInstance stores the bytes, an int type and a picture URL in the
 * arguments. initContentView binds the views, and initViews then relies on them to decode the
 * bytes into mShareIV. The root view takes every touch, so input does not pass through to views
 * beneath it.
 */
package cn.ixvezo.calendar.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.MainBaseFragment;
import cn.ixvezo.calendar.utils.StatusBarUtils;

public class ShareFragment extends MainBaseFragment implements View.OnTouchListener
{

	public final static String KEY_PIC_URL = "pic_url";
	public final static String KEY_SHOT = "shot";

	public static String KEY_TYPE = "type";
	public static String TYPE_IMAGE = "image";//图片
	public static String TYPE_MUSIC = "music";//音乐
	public static String TYPE_VIDEO = "video";//视频
	public static String TYPE_WORD = "word";//一言
	public static String TYPE_JIEQI = "jieqi";//节气

	/**
	 * Holds the decoded screenshot; it stays null when no bytes were passed or they could not be
	 * decoded.
	 */
	private Bitmap bitmap;
	@BindView(R.id.id_alpha_change) RelativeLayout mChangeLayout;
	@BindView(R.id.id_toolbar) RelativeLayout mToolbar;
	@BindView(R.id.id_share_iv) ImageView mShareIV;

	/**
	 * The screenshot may be null; initViews checks for that before decoding.
	 */
	public static ShareFragment newInstance(int type, byte[] screenshot, String picUrl)
	{
		ShareFragment fragment = new ShareFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_TYPE, type);
		bundle.putByteArray(KEY_SHOT, screenshot);
		bundle.putString(KEY_PIC_URL, picUrl);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override protected int getLayoutId()
	{
		return R.layout.fragment_share;
	}

	@Override protected void initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// Must run before initViews, because that method reads mToolbar and mShareIV.
		unbinder = ButterKnife.bind(this, getRootView());
	}

	@Override protected void initViews(View view, @Nullable Bundle savedInstanceState)
	{
		// Makes the status bar translucent with zero alpha and pads mToolbar so that it sits below
		// the bar.
		StatusBarUtils.setTranslucentForView(getActivity(), 0, mToolbar);
		StatusBarUtils.setLightMode(getActivity());
		// Because onTouch always returns true, every touch on the root is consumed here.
		view.setOnTouchListener(this);
		byte[] screenshot = getArguments().getByteArray(KEY_SHOT);
		int length = screenshot != null ? screenshot.length : 0;
		// Without bytes, or when decodeByteArray returns null for bytes it cannot decode, the image
		// view is left empty.
		bitmap = screenshot != null ? BitmapFactory.decodeByteArray(screenshot, 0, length) : null;
		mShareIV.setImageBitmap(bitmap);
	}

	@Override protected void loadData()
	{

	}

	@Override public boolean handleBackPressed()
	{
		return false;
	}

	@Override public void refreshContent()
	{
		// Resets mChangeLayout to full opacity, whatever alpha it had before.
		mChangeLayout.setAlpha(1f);
	}

	@Override public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}

	@OnClick(R.id.id_back) public void back()
	{
		// Removal is committed asynchronously; like any commit, it throws if the activity has
		// already saved its state.
		getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
	}
}
