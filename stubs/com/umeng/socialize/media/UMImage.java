package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in for the Umeng share SDK's image (not served): a bitmap, resource or URL, with a thumb. */
public class UMImage {

    private Bitmap bitmap;
    private int resId;
    private String url;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    /** Sets the thumbnail. */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
