package com.shuyu.gsyvideoplayer.utils;

/**
 * Stand-in for GSYVideoPlayer's render settings (not served): the scale of the picture for every
 * player. 4 fills the player; 1 is 16:9, 2 is 4:3, any other value keeps the video's own aspect.
 */
public class GSYVideoType {

    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
