/*
 * Builds the payloads that sharing code passes on. Weibo SDK objects carry a webpage, a text or an
 * image, while parameter Bundles describe image, article and audio shares.
 */
package cn.ixvezo.calendar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.ixvezo.calendar.R;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.utils.Utility;

public class ShareObjectFactory {

    /**
     * The url argument becomes the page's actionUrl, and the title and description are left
     * empty. The thumbnail is decoded from resources on every call.
     */
    public static WebpageObject createWebpageObject(Context context, String url) {
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID on each call gives every webpage object its own identify value.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "";
        mediaObject.description = "";
        mediaObject.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher_spring));
        mediaObject.actionUrl = url;
        // This fixed text is not taken from any argument.
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }

    public static TextObject createTextObject(String title, String description, String webUrl) {
        TextObject textObject = new TextObject();
        // The description argument becomes the object's text, and the title becomes its title.
        textObject.text = description;
        textObject.title = title;
        textObject.actionUrl = webUrl;
        return textObject;
    }

    public static ImageObject createImageObject(Bitmap imageBitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(imageBitmap);
        return imageObject;
    }

    // 图片分享参数
    public static Bundle createQzoneImageParams(String appName, String imageLocalUrl) {
        Bundle params = new Bundle();
        // req_type differs per builder (5 here, 1 for articles, 2 for audio), while cflag is 2 in
        // all three.
        params.putInt("req_type", 5);
        params.putString("appName", appName);
        params.putString("imageLocalUrl", imageLocalUrl);
        params.putInt("cflag", 2);
        return params;
    }

    // 图文分享参数
    public static Bundle createQzoneArticleParams(String title, String desc, String shareUrl,
                                                  String imageUrl, String appName) {
        final Bundle params = new Bundle();
        params.putString("title", title);
        // desc is stored under "summary", shareUrl under "targetUrl" and the image address under
        // "imageUrl".
        params.putString("summary", desc);
        params.putInt("req_type", 1);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", appName);
        params.putInt("cflag", 2);
        return params;
    }

    // 音频分享参数
    public static Bundle createQzoneAudioParams(String title, String desc, String shareUrl, String audioUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 2);
        params.putString("title", title);
        params.putString("targetUrl", shareUrl);
        // Only this builder sets "audio_url", and it sets no image or appName key.
        params.putString("audio_url", audioUrl);
        params.putInt("cflag", 2);
        params.putString("summary", desc);
        return params;
    }
}
