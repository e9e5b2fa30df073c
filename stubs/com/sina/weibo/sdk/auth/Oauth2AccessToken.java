package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

/** Stand-in for the Weibo SDK's access token (not served): user id, token and expiry (epoch ms). */
public class Oauth2AccessToken {

    private final String uid;
    private final String token;
    private final long expiresTime;

    public Oauth2AccessToken(String uid, String token, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    @Override
    public String toString() {
        return "uid: " + uid + ", access_token: " + token + ", expires_time: " + expiresTime;
    }
}
