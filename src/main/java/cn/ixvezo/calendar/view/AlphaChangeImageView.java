/*
 * Image view that animates its alpha to 1 or 0 over 500 ms and remembers which direction it was
 * last sent.
 */
package cn.ixvezo.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 播放/暂停按钮：fadeIn() 渐显，fadeOut() 渐隐。isFadedIn() 与 isOpaque() 是同一状态的两个名字
 * （调用处两种写法都有），表示按钮当前是显示着的。
 */
public class AlphaChangeImageView extends ImageView {
    private static final long DURATION = 500L;
    private boolean fadedIn = true;

    public AlphaChangeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isFadedIn() {
        return fadedIn;
    }

    @Override
    public boolean isOpaque() {
        return isFadedIn();
    }

    public void fadeIn() {
        // The flag changes at the start of the fade, so it reports the target state while the
        // animation is still running.
        fadedIn = true;
        // Cancelling first stops any running fade, so the new fade starts from the current alpha
        // rather than finishing the old one.
        animate().cancel();
        animate().alpha(1f).setDuration(DURATION).start();
    }

    public void fadeOut() {
        fadedIn = false;
        animate().cancel();
        animate().alpha(0f).setDuration(DURATION).start();
    }
}
