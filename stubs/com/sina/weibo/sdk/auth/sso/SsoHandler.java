package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's sign-in handler (not served). authorize succeeds at once, on the
 * main thread, with the stand-in's own Weibo account on this install (a numeric uid made from a
 * random UUID, kept in the app's preferences), a fresh token and an expiry 30 days ahead.
 */
public class SsoHandler {

    private static final long EXPIRES_IN_MS = 30L * 24 * 3600 * 1000;

    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(final WbAuthListener listener) {
        final Oauth2AccessToken token = new Oauth2AccessToken(uid(),
                UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis() + EXPIRES_IN_MS);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }

    /** The stand-in starts no activity for a result, so there is never one of its own to handle. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private String uid() {
        SharedPreferences prefs = activity.getSharedPreferences("weibo_stand_in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            long bits = UUID.randomUUID().getMostSignificantBits();
            uid = String.valueOf(1_000_000_000L + Math.floorMod(bits, 9_000_000_000L));
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
