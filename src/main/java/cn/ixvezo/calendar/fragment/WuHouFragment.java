/*
 * Loads an image from the URL passed to newInstance into mWuHouIV. It reports two events to the
 * host activity, which must implement OnWuHouClickListener: the image finishing loading and the
 * image being tapped. onAttach captures the host as the listener, initViews starts the Glide
 * bitmap load, and the click handler forwards taps.
 */
package cn.ixvezo.calendar.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.MainBaseFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class WuHouFragment extends MainBaseFragment
{
	public static String KEY_WUHOU = "wuhou";
	/**
	 * Taken from the host activity in onAttach, so it is set before initViews or any click can use
	 * it.
	 */
	OnWuHouClickListener listener;
	@BindView(R.id.id_wuhou_iv) ImageView mWuHouIV;

	public WuHouFragment()
	{
	}

	public static WuHouFragment newInstance(String url)
	{
		WuHouFragment fragment = new WuHouFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_WUHOU, url);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override public void onAttach(Context context)
	{
		super.onAttach(context);
		try {
			// A host that does not implement the interface fails at attach time, with the activity
			// named in the message.
			listener = (OnWuHouClickListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ "must implement OnWuHouClickListener");

		}
	}

	@Override protected int getLayoutId()
	{
		return R.layout.fragment_wuhou;
	}

	@Override protected void initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		unbinder = ButterKnife.bind(this, getRootView());
	}

	@Override protected void initViews(View view, @Nullable Bundle savedInstanceState)
	{
		// The bitmap is delivered to an anonymous SimpleTarget rather than straight into the view,
		// so the code can notify the listener after the image is set.
		Glide.with(getContext()).load(getArguments().getString(KEY_WUHOU))
				.asBitmap()
				.into(new SimpleTarget<Bitmap>()
				{
					@Override public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation)
					{
						// The load may finish after the views were unbound; then the bitmap is
						// dropped and onImageLoaded is not called.
						if (mWuHouIV != null) {
							mWuHouIV.setImageBitmap(bitmap);
							listener.onImageLoaded();
						}
					}
				});
	}

	@OnClick(R.id.id_wuhou_iv) public void back()
	{
		// The whole image acts as the back control; the host decides what going back means.
		listener.onBackClick();
	}

	@Override protected void loadData()
	{
	}



	@Override public void refreshContent()
	{
	}

	/**
	 * Returns false, so back presses are never consumed here and the caller handles them.
	 */
	@Override public boolean handleBackPressed()
	{
		return false;
	}

	public interface OnWuHouClickListener
	{
		public void onBackClick();
		public void onImageLoaded();
	}
}
