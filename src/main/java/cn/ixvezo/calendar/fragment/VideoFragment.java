/*
 * Shows a day's video entry built from the serialized Datum passed to newInstance, which supplies
 * a background timestamp, a video URL, a title in simplified or traditional Chinese, and a
 * thumbnail picture. initViews reads the Datum and sets the background when the timestamp is not
 * -1. Only when content is also present does it configure the embedded player and hand the Datum
 * to the DateFragment base through bindDatum. Playback state lives in the shared GSYVideoManager,
 * so the lifecycle hooks pause, resume and release it. Tapping the controller sends the content
 * and current position to PlayActivity.
 */
package cn.ixvezo.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.activity.PlayActivity;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.view.AppTextView;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;
import cn.ixvezo.calendar.view.LandLayoutVideo;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class VideoFragment extends DateFragment
{

	private static String KEY_CONTENT = "content";
	/**
	 * Set in initViews only when the Datum has content; setupVideo and startPlayActivity read it.
	 */
	private Content content;
	private Datum datum;
	@BindView(R.id.id_word_root) BgChangeRelativeLayout mBgChangeRL;
	@BindView(R.id.id_alpha_change) RelativeLayout mChangeLayout;
	@BindView(R.id.id_video) LandLayoutVideo mVideo;
	@BindView(R.id.id_video_title) AppTextView mVideoTitle;
	@BindView(R.id.id_thumb_for_share) ImageView mThumbForShare;
	@BindView(R.id.id_bg) RelativeLayout mVideoBg;
	@BindView(R.id.id_video_controller) ImageView videoController;

	public VideoFragment()
	{

	}

	public static VideoFragment newInstance(Datum datum)
	{
		VideoFragment fragment = new VideoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_CONTENT, datum);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override protected int getLayoutId()
	{
		return R.layout.fragment_video;
	}

	@Override protected void initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		unbinder = ButterKnife.bind(this, getRootView());
	}

	@Override protected void initViews(View view, @Nullable Bundle savedInstanceState)
	{
		datum = (Datum) getArguments().getSerializable(KEY_CONTENT);
		// A timestamp of -1 skips all setup, leaving the background, title and player untouched.
		if(datum != null && datum.getTimeStamp() != -1) {
			mBgChangeRL.setBackground(datum.getTimeStamp());
			// With a timestamp but no content, only the background is applied and bindDatum is
			// never called.
			if(datum.getContent() != null) {
				content = datum.getContent();
				setupVideo();
				bindDatum(datum);
			}
		}

	}

	@Override protected void loadData()
	{
		if (mVideo != null) {
		}
	}


	@Override public void refreshContent()
	{
		mChangeLayout.setAlpha(1f);
	}

	@Override public boolean handleBackPressed()
	{
		// Delegates to the player library, whose result tells the caller whether the back press
		// was used to leave full-screen playback.
		return StandardGSYVideoPlayer.backFromWindowFull(getActivity());
	}

	private void setupVideo()
	{
		//改变方式
		GSYVideoType.setShowType(4);

		// 视频来源
		String url = content.getVideo();
		// The title chooses simplified or traditional text by isTraditionalChinese, the same
		// choice applied to mVideoTitle below.
		mVideo.setUp(url, true, !isTraditionalChinese ? content.getNoteSim() : content.getNoteTra());

		final ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		// Fills the thumbnail that showThumbForShare later makes visible.
		Glide.with(getContext()).load(content.getPicture()).into(mThumbForShare);

		// Tapping the controller opens PlayActivity rather than starting playback inline.
		videoController.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				startPlayActivity(getActivity(), mVideo);
			}
		});

		//以下为播放控制
		mVideo.setFullPlayer(true);
		//设置title
		mVideo.getTitleTextView().setVisibility(View.GONE);
		mVideo.getBackButton().setVisibility(View.GONE);
		mVideoTitle.setText(!isTraditionalChinese ? content.getNoteSim() : content.getNoteTra());
		// These calls turn off touch gestures, auto-rotation, the full-screen animation and the
		// full-screen lock for the embedded player.
		mVideo.setIsTouchWiget(false);
		mVideo.setIsTouchWigetFull(false);
		mVideo.setRotateViewAuto(false);
		mVideo.setLockLand(false);
		mVideo.setShowFullAnimation(false);
		mVideo.setNeedLockFull(false);
		mVideo.setSeekRatio(1f);
	}

	public void showThumbForShare()
	{
		mThumbForShare.setVisibility(View.VISIBLE);
	}

	public void startPlayActivity(final Activity activity, View view)
	{
		Intent intent = new Intent(activity, PlayActivity.class);
		intent.putExtra("TRANSITION", true);
		intent.putExtra("content", content);
		// The extra named ratio carries the current position read from the shared media player.
		intent.putExtra("ratio", GSYVideoManager.instance().getMediaPlayer().getCurrentPosition());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			String transition = "IMG_TRANSITION";

			ActivityOptionsCompat transitionActivityOptions = null;
			// The shared-element transition pairs the passed view with the name IMG_TRANSITION,
			// which the started activity must also use for the animation to match.
			transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
					new Pair<View, String>(view, transition));
			ActivityCompat.startActivity(activity, intent, transitionActivityOptions.toBundle());
		} else {
			// Below Lollipop, a plain start with a fade in and fade out is used instead.
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		}
	}

	@Override protected void onUserInvisible()
	{
		super.onUserInvisible();
		// Pauses the shared manager when the page stops being visible, as well as in onPause.
		if (mVideo != null) GSYVideoManager.onPause();
	}

	@Override public void onPause()
	{
		super.onPause();
		GSYVideoManager.onPause();
	}

	@Override public void onResume()
	{
		super.onResume();
		// The video view is hidden on every resume while the shared manager resumes playback
		// state.
		mVideo.setVisibility(View.INVISIBLE);
		GSYVideoManager.onResume();
	}

	@Override public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
		// Releases the players held by the library's shared state, not just this fragment's.
		GSYVideoPlayer.releaseAllVideos();
	}
}
