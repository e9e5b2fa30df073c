package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ Connect SDK's entry point (not served). Log-in completes at once with the
 * stand-in's own QQ account on this install (an openid made from a random UUID, kept in the app's
 * preferences) and a fresh access token; a share keeps the parameters it was given and succeeds.
 * Both answer through the listener passed to them, on the main thread.
 */
public class Tencent {

    private static final int EXPIRES_IN_SECONDS = 90 * 24 * 3600;

    private static Bundle lastSharedParams;

    private final Context context;
    private long sessionExpiresAt;

    private Tencent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public boolean isSessionValid() {
        return System.currentTimeMillis() < sessionExpiresAt;
    }

    /** Answers onComplete with a JSONObject holding ret, openid, access_token, expires_in, msg. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
            result.put("openid", openid());
            result.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            result.put("expires_in", EXPIRES_IN_SECONDS);
            result.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sessionExpiresAt = System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000L;
        complete(listener, result);
        return 0;
    }

    /** The stand-in starts no activity for a result, so there is never one of its own to route. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastSharedParams = params;
        JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, result);
    }

    /** The parameters of the last shareToQQ call, for a check of what the app handed over. */
    public static Bundle getLastSharedParams() {
        return lastSharedParams;
    }

    private String openid() {
        SharedPreferences prefs = context.getSharedPreferences("qq_stand_in", Context.MODE_PRIVATE);
        String openid = prefs.getString("openid", null);
        if (openid == null) {
            openid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid", openid).apply();
        }
        return openid;
    }

    private static void complete(final IUiListener listener, final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
    }
}
