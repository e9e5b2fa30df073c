package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's share handler (not served). shareMessage keeps the message and, as
 * the Weibo client would, hands the sharing activity a new intent (single top, so it arrives in
 * onNewIntent) that carries the result; doResultIntent reads it and reports success.
 */
public class WbShareHandler {

    private static final String EXTRA_SHARED = "weibo_stand_in_shared";

    private static WeiboMultiMessage lastSharedMessage;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /** The stand-in shows no progress UI of its own. */
    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        lastSharedMessage = message;
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_SHARED, true));
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent != null && intent.getBooleanExtra(EXTRA_SHARED, false)) {
            callback.onWbShareSuccess();
        }
    }

    /** The message of the last shareMessage call, for a check of what the app handed over. */
    public static WeiboMultiMessage getLastSharedMessage() {
        return lastSharedMessage;
    }
}
