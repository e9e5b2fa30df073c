package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Stand-in for the Weibo SDK's initialiser (not served): the stand-in needs no app key. */
public class WbSdk {

    public static void install(Context context, AuthInfo authInfo) {
    }
}
