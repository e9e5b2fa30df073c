/*
 * Subclass of the GSY standard video player that only forwards both constructors and adds an empty
 * setFullPlayer hook, so it behaves like the standard player.
 */
package cn.ixvezo.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 横屏布局的视频播放器：卡片上的内嵌播放器和全屏播放页共用。
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按全屏播放器摆放。播放器只有一套铺满自身的布局（标题栏在上、控制栏在下），
     * 内嵌与全屏摆放相同，所以这里没有要切换的。
     */
    public void setFullPlayer(boolean fullPlayer) {
    }
}
