package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's base of shared objects (not served). */
public class BaseMediaObject {

    public String title;
    public String actionUrl;
}
