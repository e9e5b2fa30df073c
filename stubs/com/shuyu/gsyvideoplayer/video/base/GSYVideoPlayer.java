/*
 * Plays one video on a TextureView, with title and control bars over it and a thumbnail shown
 * until the picture plays. startPlayLogic releases whichever player GSYVideoManager holds,
 * registers this one, then prepares a new MediaPlayer asynchronously; onPrepared seeks to
 * seekOnStart and starts playback unless the host paused it meanwhile. Every change goes through
 * setState, which shows or hides the thumbnail, swaps the button icon, and refreshes the seek bar
 * and time every 500 ms only while playing. The Surface is attached whenever both it and the
 * player exist, in whichever order they appear. release and onDetachedFromWindow unregister this
 * player from the manager.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.IOException;
import java.util.Locale;

/**
 * Stand-in for GSYVideoPlayer's player view (not served): the platform MediaPlayer drawing on a
 * TextureView, a title bar (back button, title), a control bar (start/pause, seek bar, time) and
 * the thumbnail over the picture until it plays. A tap shows or hides the bars; with touch
 * enabled a sideways drag seeks. One player plays at a time (see GSYVideoManager).
 */
public class GSYVideoPlayer extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_COMPLETE = 4;
    private static final int STATE_ERROR = 5;

    protected final FrameLayout thumbContainer;
    private final TextureView textureView;
    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final ImageView backButton;
    private final ImageView startButton;
    private final TextView titleTextView;
    private final TextView timeTextView;
    private final SeekBar seekBar;
    private String url;
    private long seekOnStart;
    private boolean touchWiget = true;
    private float seekRatio = 1f;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int state;
    private boolean prepared;
    private boolean pausedByHost;
    private int videoWidth;
    private int videoHeight;
    private float downX;
    private int downPosition;
    private int seekTarget = -1;

    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (state == STATE_PLAYING) {
                postDelayed(this, 500);
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine();
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        topBar.addView(backButton);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        startButton = new ImageView(context);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (prepared) {
                    mediaPlayer.seekTo((int) ((long) bar.getProgress() * mediaPlayer.getDuration() / 1000));
                }
            }
        });
        timeTextView = new TextView(context);
        timeTextView.setTextColor(Color.WHITE);
        bottomBar.addView(startButton);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottomBar.addView(timeTextView);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setState(STATE_IDLE);
    }

    /** Stops and releases the player that plays now. */
    public static void releaseAllVideos() {
        GSYVideoPlayer playing = GSYVideoManager.instance().listener();
        if (playing != null) {
            playing.release();
        }
    }

    /** The address and the title; nothing is cached, the platform player streams the address. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (mediaPlayer != null) {
            release();
        }
        this.url = url;
        titleTextView.setText(title);
        return !TextUtils.isEmpty(url);
    }

    /** The position in milliseconds playback starts at. */
    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /** Whether a sideways drag on the picture seeks. */
    public void setIsTouchWiget(boolean touchWiget) {
        this.touchWiget = touchWiget;
    }

    /** A drag across the whole player seeks through the whole video divided by this. */
    public void setSeekRatio(float seekRatio) {
        if (seekRatio > 0) {
            this.seekRatio = seekRatio;
        }
    }

    /** Plays from the start position, taking over from any other player. */
    public void startPlayLogic() {
        GSYVideoPlayer playing = GSYVideoManager.instance().listener();
        if (playing != null) {
            playing.release();
        }
        if (TextUtils.isEmpty(url)) {
            setState(STATE_ERROR);
            return;
        }
        GSYVideoManager.instance().setListener(this);
        pausedByHost = false;
        // The stub plays through android.media.MediaPlayer, while GSYVideoPlayer itself plays
        // through ijkplayer's IjkMediaPlayer by default.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (seekOnStart > 0) {
                    mp.seekTo((int) seekOnStart);
                    seekOnStart = 0;
                }
                if (pausedByHost) {
                    setState(STATE_PAUSED);
                } else {
                    mp.start();
                    setState(STATE_PLAYING);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETE);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releasePlayer();
                setState(STATE_ERROR);
                return true;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                applyShowType();
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            releasePlayer();
            setState(STATE_ERROR);
        }
    }

    /** Pauses for the host (its activity or page going away); onVideoResume goes on. */
    public void onVideoPause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
            pausedByHost = true;
        } else if (state == STATE_PREPARING) {
            pausedByHost = true;
        }
    }

    public void onVideoResume() {
        if (pausedByHost) {
            pausedByHost = false;
            if (state == STATE_PAUSED) {
                mediaPlayer.start();
                setState(STATE_PLAYING);
            }
        }
    }

    /** Milliseconds played, or the start position while nothing plays yet. */
    public long getCurrentPositionWhenPlaying() {
        return prepared ? mediaPlayer.getCurrentPosition() : seekOnStart;
    }

    private void togglePlay() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_PAUSED || state == STATE_COMPLETE) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (state != STATE_PREPARING) {
            startPlayLogic();
        }
    }

    private void release() {
        releasePlayer();
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(null);
        }
        setState(STATE_IDLE);
    }

    private void releasePlayer() {
        removeCallbacks(progressUpdate);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        pausedByHost = false;
    }

    private void setState(int state) {
        this.state = state;
        boolean showing = state == STATE_PLAYING || state == STATE_PAUSED;
        thumbContainer.setVisibility(showing ? GONE : VISIBLE);
        startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(progressUpdate);
        progressUpdate.run();
    }

    private void updateProgress() {
        int position = prepared ? mediaPlayer.getCurrentPosition() : 0;
        int duration = prepared ? mediaPlayer.getDuration() : 0;
        seekBar.setProgress(duration > 0 ? (int) ((long) position * 1000 / duration) : 0);
        timeTextView.setText(format(position) + " / " + format(duration));
    }

    private static String format(int ms) {
        return String.format(Locale.US, "%02d:%02d", Math.max(0, ms) / 60000, Math.max(0, ms) / 1000 % 60);
    }

    /** Sizes the picture by the render setting: 4 fills the player, else it keeps its aspect, centred. */
    private void applyShowType() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int type = GSYVideoType.getShowType();
        float aspect = type == 1 ? 16f / 9 : type == 2 ? 4f / 3 : videoHeight > 0 ? (float) videoWidth / videoHeight : 0;
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        if (type == 4 || aspect <= 0) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        } else if ((float) width / height > aspect) {
            params.width = Math.round(height * aspect);
            params.height = height;
        } else {
            params.width = width;
            params.height = Math.round(width / aspect);
        }
        textureView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                applyShowType();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downPosition = prepared ? mediaPlayer.getCurrentPosition() : 0;
                seekTarget = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (touchWiget && prepared && getWidth() > 0
                        && (seekTarget >= 0 || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    int duration = mediaPlayer.getDuration();
                    seekTarget = Math.max(0, Math.min(duration, downPosition + (int) (dx / getWidth() * duration / seekRatio)));
                    timeTextView.setText(format(seekTarget) + " / " + format(duration));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (seekTarget >= 0 && prepared) {
                    mediaPlayer.seekTo(seekTarget);
                } else {
                    int visibility = bottomBar.getVisibility() == VISIBLE ? GONE : VISIBLE;
                    topBar.setVisibility(visibility);
                    bottomBar.setVisibility(visibility);
                }
                seekTarget = -1;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (GSYVideoManager.instance().listener() == this) {
            release();
        }
        super.onDetachedFromWindow();
    }
}
