package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's share message (not served): text, image and media parts. */
public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
