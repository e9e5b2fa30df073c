/*
 * Plays one Content item's video full screen, optionally after a shared-element enter transition.
 * onCreate reads the transition flag, the serialized Content and a start position from the Intent.
 * setupVideo then sets the player's source, title, thumbnail and controls, and hands off to
 * startEnterTransition, which starts playback at once or when the transition ends. onPause and
 * onResume forward to the player. onBackPressed releases all players, then finishes either through
 * the platform's return transition or after a delayed fade.
 */
package cn.ixvezo.calendar.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.utils.StatusBarUtils;
import cn.ixvezo.calendar.view.LandLayoutVideo;
import cn.ixvezo.calendar.view.SimpleTransitionListener;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.Locale;

public class PlayActivity extends AppCompatActivity {
    /**
     * Intent extra keys for the transition flag, the transition name given to the player, the
     * serialized Content, and a long start position passed to setSeekOnStart.
     */
    public static final String TRANSITION_KEY = "TRANSITION";
    public static final String IMG_TRANSITION_KEY = "IMG_TRANSITION";
    public static final String CONTENT_KEY = "content";
    public static final String RATIO_KEY = "ratio";
    @BindView(R.id.video_player)
    LandLayoutVideo videoPlayer;

    //是否开启动画
    private boolean transitionEnabled;

    private Content content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks videoPlayer up in it. The
        // Content extra is required, since setupVideo uses it straight away.
        setContentView(R.layout.activity_play);

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(android.R.color.black));
        ButterKnife.bind(this);

        transitionEnabled = getIntent().getBooleanExtra(TRANSITION_KEY, false);
        content = (Content) getIntent().getSerializableExtra(CONTENT_KEY);
        setupVideo();
    }

    private void setupVideo() {
        // setShowType is a static setting of the player library, so it affects every player in the
        // process. onBackPressed switches it to another value on the way out.
        GSYVideoType.setShowType(1);
        String videoUrl = content.getVideo();
        Locale current = getApplicationContext().getResources().getConfiguration().locale;
        // Only the exact locale string "zh_TW" selects getNoteTra. Anything else, such as "zh_CN",
        // "zh_HK" or "en_US", uses getNoteSim.
        String title = !current.toString().equals("zh_TW") ? this.content.getNoteSim() : this.content.getNoteTra();
        videoPlayer.setUp(videoUrl, true, title);
        videoPlayer.setFullPlayer(true);
        // A missing extra defaults to 0, and the value goes unchanged to setSeekOnStart as the
        // point where playback begins.
        long seekPosition = getIntent().getLongExtra(RATIO_KEY, 0);
        videoPlayer.setSeekOnStart(seekPosition);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the picture asynchronously into a new ImageView, which then becomes the
        // player's thumbnail.
        Glide.with(this).load(this.content.getPicture()).into(imageView);
        videoPlayer.setThumbImageView(imageView);

        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //允许滑动调节进度、音量等
        videoPlayer.setIsTouchWiget(true);

        // The player's own back button takes the same exit path as the system back key.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        startEnterTransition();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Player cleanup runs before either exit path, so no video keeps playing. With a transition on
     * Lollipop or later, super.onBackPressed runs the shared-element return. Otherwise finish runs
     * after 500 ms and is followed by a fade in place of the default animation.
     */
    @Override
    public void onBackPressed() {
        GSYVideoType.setShowType(4);
        videoPlayer.setStandardVideoAllCallBack(null);
        GSYVideoPlayer.releaseAllVideos();
        if (transitionEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    }, 500
            );
        }
    }

    /**
     * Without a transition, or below Lollipop, playback starts at once. Otherwise the enter
     * transition is postponed while the player gets its shared name and the end listener is added,
     * and only then released. This order puts the listener in place before the transition can
     * finish.
     */
    private void startEnterTransition() {
        if (!transitionEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            videoPlayer.startPlayLogic();
            return;
        }
        postponeEnterTransition();
        ViewCompat.setTransitionName(videoPlayer, PlayActivity.IMG_TRANSITION_KEY);
        addTransitionListener();
        startPostponedEnterTransition();
    }

    /**
     * 增加监听器，在结束的时候开始播放
     *
     * @return 是否添加了监听器
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        final Transition transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new SimpleTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoPlayer.startPlayLogic();
                    // The listener removes itself so startPlayLogic cannot run again if the same
                    // transition object plays later.
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }
}
