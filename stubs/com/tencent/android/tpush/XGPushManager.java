package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the XG push SDK's (not served) registration: nothing is delivered; registering
 * always succeeds and answers this install's own device token.
 */
public class XGPushManager {

    /** Stops pushes to this install (on log-out); the stand-in delivers none anyway. */
    public static void unregisterPush(Context context) {
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(XGPushConfig.makeToken(context), 0);
    }
}
