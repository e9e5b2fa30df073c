/*
 * Checks the share screen's three targets for cards of different types. open puts a 60 by 80
 * bitmap under main_shoot into the cache before the screen starts, then passes a card of the given
 * type with its picture, audio and share URL set. Each test taps one share button and reads what
 * was handed to the share SDK or the last toast.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.utils.CacheHelper;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private ShareActivity open(int type) {
        Context context = RuntimeEnvironment.getApplication();
        // The screenshot is cached before setup, so it is already there when the screen starts.
        CacheHelper.get(context).put("main_shoot", Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888));
        Content content = new Content();
        content.setType(type);
        content.setNoteSim("春眠不觉晓");
        content.setPicture("https://share.example/picture.png");
        content.setAudio("https://share.example/audio.mp3");
        content.setShareUrl("https://share.example/103");
        Intent intent = new Intent(context, ShareActivity.class).putExtra(ShareActivity.EXTRA_CONTENT, content);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void pictureCardToQqHandsOverASavedImageFile() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the QQ package with the shadow package manager makes it count as installed;
        // the WeChat test installs nothing, so that app counts as missing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ShareActivity activity = open(2);

        activity.findViewById(R.id.id_share_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // imageLocalUrl must name a file that exists on disk, so a type 2 card's image has been
        // written out before the hand-over.
        String path = Tencent.getLastSharedParams().getString("imageLocalUrl");
        assertTrue(path, new File(path).isFile());
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicCardToWeiboHandsOverItsShareUrl() {
        ShareActivity activity = open(3);

        activity.findViewById(R.id.id_share_wb_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A type 3 card reaches Weibo as a webpage object whose action URL is the card's share
        // URL.
        WebpageObject page = (WebpageObject) WbShareHandler.getLastSharedMessage().mediaObject;
        assertEquals("https://share.example/103", page.actionUrl);
    }

    @Test
    public void weChatNotInstalledSaysSo() {
        ShareActivity activity = open(1);

        // The looper is not run here, so the toast must be raised inside the click itself.
        activity.findViewById(R.id.id_share_wx).performClick();

        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
