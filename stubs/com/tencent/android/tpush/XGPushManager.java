package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the XG push SDK's (not served) registration: nothing is delivered; registering
 * always succeeds and answers this install's own device token. An activity opened from a
 * notification carries the click in its intent's extras (see XGPushBaseReceiver).
 */
public class XGPushManager {

    /** Stops pushes to this install (on log-out); the stand-in delivers none anyway. */
    public static void unregisterPush(Context context) {
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(XGPushConfig.makeToken(context), 0);
    }

    /** The click of the notification that opened the activity, or null. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return XGPushClickedResult.from(activity.getIntent());
    }
}
