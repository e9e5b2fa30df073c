package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the XG push SDK's (not served) registration: nothing is delivered; registering
 * always succeeds and answers this install's own device token.
 */
public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(XGPushConfig.makeToken(context), 0);
    }
}
