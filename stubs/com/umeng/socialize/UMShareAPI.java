package com.umeng.socialize;

import android.content.Context;

/** Stand-in for the Umeng share SDK's entry point (not served): one instance per process. */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }
}
