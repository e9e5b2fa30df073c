package com.shuyu.gsyvideoplayer.listener;

/** Stand-in for GSYVideoPlayer's player callbacks (not served): the app only ever clears it, so it declares none. */
public interface StandardVideoAllCallBack {
}
