package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the XG push SDK's (not served) settings: the switches are ignored, and the device
 * token is one this install makes for itself on registration and keeps in its preferences.
 */
public class XGPushConfig {

    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void enableDebug(Context context, boolean debug) {
    }

    /**
     * The device token made by XGPushManager.registerPush, or "" before the first registration.
     */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    static String makeToken(Context context) {
        String token = getToken(context);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
