package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stand-in for GSYVideoPlayer's shared manager (not served): one player plays at a time; this
 * knows which, pauses and resumes it, and reports its position.
 */
public class GSYVideoManager {

    private static GSYVideoManager instance;
    private GSYVideoPlayer current;
    private final IMediaPlayer mediaPlayer = new IMediaPlayer() {
        @Override
        public long getCurrentPosition() {
            return current == null ? 0 : current.getCurrentPositionWhenPlaying();
        }
    };

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** The player that plays now, or null. */
    public GSYVideoPlayer listener() {
        return current;
    }

    public void setListener(GSYVideoPlayer player) {
        current = player;
    }

    public static void onPause() {
        GSYVideoPlayer player = instance().current;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        GSYVideoPlayer player = instance().current;
        if (player != null) {
            player.onVideoResume();
        }
    }
}
