/*
 * Dialog whose content is a single progress spinner built in the constructor with the given theme;
 * a touch outside it does not dismiss it.
 */
package cn.ixvezo.calendar.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 分享时的等待框：只有一个转圈的进度条，点外面不关闭。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(getContext()));
        setCanceledOnTouchOutside(false);
    }
}
