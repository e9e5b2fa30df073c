package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK's platform list (not served): the one platform the app uses. */
public enum SHARE_MEDIA {
    FACEBOOK
}
