/*
 * Shows a cached screenshot and shares it, or the current content item, to QQ, Weibo, WeChat chat
 * or moments, or Facebook, each through that platform's SDK or Umeng's ShareAction. onCreate sets
 * up the SDKs, reads the Content and the wuhou flag from the intent to pick shareType, and loads
 * the bitmap. Each click handler then switches on shareType: word, image, jieqi and wuhou types
 * send the screenshot, while music and video send a web link with the content's cover picture. For
 * QQ, Weibo and Facebook, loadingDialog is shown when a share starts and dismissed by whichever
 * listener gets the result. QQ and Facebook results come back through onActivityResult, and
 * Weibo's through onNewIntent.
 */
package cn.ixvezo.calendar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.utils.AppInstallUtils;
import cn.ixvezo.calendar.utils.BitmapFileUtils;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.ShareObjectFactory;
import cn.ixvezo.calendar.utils.StatusBarUtils;
import cn.ixvezo.calendar.view.LoadingDialog;
import cn.ixvezo.calendar.view.ShareImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate: EXTRA_CONTENT holds a serializable Content, and
     * EXTRA_WUHOU holds a boolean that forces TYPE_WUHOU.
     */
    public static final String EXTRA_WUHOU = "wuhou";
    public static final String EXTRA_CONTENT = "content";


    /**
     * Extra share type handled in every switch next to the image-style Content types; it must
     * differ from each Content.TYPE_* value used in those switches, or Java rejects the duplicate
     * case label.
     */
    public static final int TYPE_WUHOU = 6;

    /**
     * Edge length in pixels of the square WeChat thumbnail; bitmaps are scaled to 50x50 without
     * keeping their aspect ratio, so a 1080x1920 screenshot gets squeezed.
     */
    private static final int THUMB_SIZE = 50;


    /**
     * Picks the payload in every share method; it stays 1 when the intent carries no Content and
     * no wuhou flag.
     */
    private int shareType = 1;//默认分享图片

    @BindView(R.id.id_toolbar)
    RelativeLayout mToolbar;

    @BindView(R.id.id_share_iv)
    ShareImageView mShareIV;

    @BindView(R.id.id_share_layout)
    RelativeLayout mShareRL;

    /**
     * Only the music and video branches read this; it is null when the intent has no extras or no
     * content entry.
     */
    private Content content;
    private IWXAPI wxApi;
    private Tencent tencent;


    /**
     * Link carried by image-style Weibo posts, and the text link of music and video Weibo posts.
     */
    private String shareUrl = "https://rili.calendar.example/share_page.html";

    /**
     * Path of the screenshot file written for QQ, rewritten on each QQ image share.
     */
    private String qqImagePath;
    /**
     * Loaded from CacheHelper under the key main_shoot and recycled in onDestroy, so no share may
     * use it after that.
     */
    private Bitmap shareBitmap;
    private LoadingDialog loadingDialog;


    /**
     * Created in initSdk; sends Weibo messages and, in onNewIntent, reads the result intent.
     */
    private WbShareHandler weiboShareHandler;

    /**
     * Umeng callback used by shareFacebook: onStart shows the loading dialog, and each end state
     * shows a toast and dismisses it.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            loadingDialog.show();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(ShareActivity.this, getString(R.string.share_success), Toast.LENGTH_LONG).show();
            loadingDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Logger.e(throwable.getMessage());
            Toast.makeText(ShareActivity.this, getString(R.string.share_fail), Toast.LENGTH_LONG).show();
            loadingDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(ShareActivity.this, getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
            loadingDialog.dismiss();
        }
    };

    /**
     * Receives the Weibo result that onNewIntent hands to doResultIntent; each outcome dismisses
     * the dialog shown by shareWB before the toast.
     */
    private class WeiboShareCallback implements WbShareCallback {

        @Override
        public void onWbShareSuccess() {
            loadingDialog.dismiss();
            Toast.makeText(ShareActivity.this, getString(R.string.share_success), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWbShareCancel() {
            loadingDialog.dismiss();
            Toast.makeText(ShareActivity.this, getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWbShareFail() {
            loadingDialog.dismiss();
            Toast.makeText(ShareActivity.this, getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mToolbar is read right after super.onCreate, so its binding must already exist at this
        // point.
        StatusBarUtils.setTranslucentForView(this, 0, mToolbar);
        StatusBarUtils.setLightMode(this);

        // The SDK objects must exist before any click handler or onNewIntent uses them.
        initSdk();

        loadingDialog = new LoadingDialog(this, R.style.CustomDialog);

        Bundle bundle = getIntent().getExtras();

        // Without extras, content and shareBitmap stay null and shareType stays 1.
        if (bundle != null) {
            content = (Content) bundle.getSerializable(EXTRA_CONTENT);

            if (content != null) {
                shareType = content.getType();
            }

            // The wuhou flag is checked last, so it overrides the Content type; for example, a
            // music Content with wuhou set to true gives shareType 6.
            if (bundle.getBoolean(EXTRA_WUHOU)) {
                shareType = TYPE_WUHOU;
            }

            // The screenshot is loaded even when content is null, since the image-style types
            // share only this bitmap.
            shareBitmap = CacheHelper.get(context).getAsBitmap("main_shoot");
            mShareIV.setImageBitmap(shareBitmap);
        }
    }

    @Override
    public boolean useFadeTransition() {
        return false;
    }

    @Override
    public boolean shouldInitStatusBar() {
        return true;
    }

    /**
     * Layout holding every id that ShareActivity_ViewBinding looks up; removing one of them makes
     * binding throw.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }


    //分享到QQ
    @OnClick(R.id.id_share_qq)
    public void shareQQ() {

        //检测是否安装QQ
        if (!AppInstallUtils.isQQInstalled(context)) {
            Toast.makeText(context, "未安装QQ", Toast.LENGTH_LONG).show();
            return;
        }

        // Shown before the payload is built; a QQShareListener dismisses it when the result comes
        // back through onActivityResult.
        loadingDialog.show();

        // If shareType matches no case, this empty Bundle is what gets sent.
        Bundle bundle = new Bundle();

        switch (shareType) {
            case Content.TYPE_WORD:
            case Content.TYPE_IMAGE:
            case Content.TYPE_JIEQI:
            case TYPE_WUHOU:
                // QQ takes a file path rather than a Bitmap, so the screenshot is written to a
                // file first.
                qqImagePath = BitmapFileUtils.saveBitmapToFile(context, shareBitmap);
                bundle = ShareObjectFactory.createQzoneImageParams(getString(R.string.app_name), qqImagePath);
                break;
            case Content.TYPE_MUSIC:
                // The link falls back to the audio URL when the share URL is empty; for example, a
                // share URL of "" gives getAudio().
                bundle = ShareObjectFactory.createQzoneArticleParams(getString(R.string.app_name), content.getNoteSim(), TextUtils.isEmpty(content.getShareUrl()) ? content.getAudio() : content.getShareUrl(), content.getPicture(), getString(R.string.app_name));
                break;
            case Content.TYPE_VIDEO:
                bundle = ShareObjectFactory.createQzoneArticleParams(getString(R.string.app_name), content.getNoteSim(), TextUtils.isEmpty(content.getShareUrl()) ? content.getVideo() : content.getShareUrl(), content.getPicture(), getString(R.string.app_name));
                break;

        }

        tencent.shareToQQ(this, bundle, new QQShareListener());
    }

    //分享到微博
    @OnClick(R.id.id_share_wb_iv)
    public void shareWB() {

        // Image-style types send text, the screenshot when present, and a web card for shareUrl;
        // music and video send text and a web card for the content's own link.
        WeiboMultiMessage shareObject;

        switch (shareType) {
            case Content.TYPE_WORD:
            case Content.TYPE_IMAGE:
            case Content.TYPE_JIEQI:
            case TYPE_WUHOU:

                shareObject = new WeiboMultiMessage();
                shareObject.textObject = ShareObjectFactory.createTextObject(getString(R.string.app_name), getString(R.string.app_name), shareUrl);
                if (shareBitmap != null) shareObject.imageObject = ShareObjectFactory.createImageObject(shareBitmap);
                shareObject.mediaObject = ShareObjectFactory.createWebpageObject(context, shareUrl);
                weiboShareHandler.shareMessage(shareObject, false);
                break;
            case Content.TYPE_MUSIC:
                shareObject = new WeiboMultiMessage();
                shareObject.textObject = ShareObjectFactory.createTextObject(getString(R.string.app_name), content.getNoteSim(), shareUrl);
                shareObject.mediaObject = ShareObjectFactory.createWebpageObject(context, TextUtils.isEmpty(content.getShareUrl()) ? content.getAudio() : content.getShareUrl());
                weiboShareHandler.shareMessage(shareObject, false);
                break;
            case Content.TYPE_VIDEO:
                shareObject = new WeiboMultiMessage();
                shareObject.textObject = ShareObjectFactory.createTextObject(getString(R.string.app_name), content.getNoteSim(), shareUrl);
                shareObject.mediaObject = ShareObjectFactory.createWebpageObject(context, TextUtils.isEmpty(content.getShareUrl()) ? content.getVideo() : content.getShareUrl());
                weiboShareHandler.shareMessage(shareObject, false);
                break;
        }

        // Dismissed by WeiboShareCallback once the result intent reaches onNewIntent.
        loadingDialog.show();
    }

    //微信分享
    @OnClick(R.id.id_share_wx)
    public void shareWX() {
        //检测是否安装微信
        if (!AppInstallUtils.isWeChatInstalled(context)) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        // The scene constant targets a chat; shareWXF passes the moments timeline instead.
        shareWeChat(SendMessageToWX.Req.WXSceneSession);
    }

    //微信朋友圈分享
    @OnClick(R.id.id_share_wxf)
    public void shareWXF() {

        //检测是否安装微信
        if (!AppInstallUtils.isWeChatInstalled(context)) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        shareWeChat(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Builds one SendMessageToWX request for the given scene. Image-style types send it at once;
     * music and video first load the cover with Glide and send it from the load callback. No
     * loading dialog is used on this path.
     */
    private void shareWeChat(final int shareToWhere) {

        WXMediaMessage message = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        switch (shareType) {
            case Content.TYPE_WORD:
            case Content.TYPE_IMAGE:
            case Content.TYPE_JIEQI:
            case TYPE_WUHOU:

                // An exception here, for example from scaling a null shareBitmap, is only printed,
                // and nothing is sent.
                try {
                    message.mediaObject = new WXImageObject(shareBitmap);

                    // 设置缩略图
                    message.thumbData = AppInstallUtils.bmpToByteArray(Bitmap.createScaledBitmap(shareBitmap, THUMB_SIZE, THUMB_SIZE, true), true);

                    // The transaction id is "img" followed by the current milliseconds; see
                    // buildTransaction.
                    req.transaction = buildTransaction("img");
                    req.message = message;
                    req.scene = shareToWhere;

                    wxApi.sendReq(req);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Content.TYPE_MUSIC:

                //加载封面图作为缩略图后再分享网页
                Glide.with(context).load(content.getPicture()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        final WXWebpageObject webpageObject = new WXWebpageObject();
                        webpageObject.webpageUrl = TextUtils.isEmpty(content.getShareUrl()) ? content.getAudio() : content.getShareUrl();

                        WXMediaMessage msg = new WXMediaMessage(webpageObject);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();

                        msg.title = getString(R.string.app_name);
                        msg.description = content.getNoteSim();

                        // The cover, already center-cropped by Glide, is scaled to 50x50 and
                        // encoded as the thumbnail bytes.
                        msg.thumbData = AppInstallUtils.bmpToByteArray(Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true), true);

                        req.transaction = buildTransaction("music");
                        req.message = msg;
                        req.scene = shareToWhere;
                        wxApi.sendReq(req);
                    }
                });

                break;
            case Content.TYPE_VIDEO:
                Glide.with(context).load(content.getPicture()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        final WXWebpageObject webpageObject = new WXWebpageObject();
                        webpageObject.webpageUrl = TextUtils.isEmpty(content.getShareUrl()) ? content.getVideo() : content.getShareUrl();

                        WXMediaMessage msg = new WXMediaMessage(webpageObject);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();

                        msg.title = getString(R.string.app_name);
                        msg.description = content.getNoteSim();
                        msg.thumbData = AppInstallUtils.bmpToByteArray(Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true), true);

                        req.transaction = buildTransaction("music");
                        req.message = msg;
                        req.scene = shareToWhere;
                        wxApi.sendReq(req);
                    }
                });
                break;
        }
    }


    //facebook分享
    @OnClick(R.id.id_share_fb)
    public void shareFacebook() {

        UMWeb shareMedia;

        switch (shareType) {
            case Content.TYPE_WORD:
            case Content.TYPE_IMAGE:
            case Content.TYPE_JIEQI:
            case TYPE_WUHOU:
                // With a null screenshot nothing is sent; otherwise the bitmap goes out with the
                // launcher icon as its thumbnail.
                if (shareBitmap != null) {
                    UMImage image = new UMImage(this, shareBitmap);
                    image.setThumb(new UMImage(this, R.mipmap.launcher_spring));

                    new ShareAction(this)
                            .withMedia(image)
                            .setPlatform(SHARE_MEDIA.FACEBOOK)
                            .setCallback(umShareListener)
                            .share();
                }


                break;
            case Content.TYPE_MUSIC:
                // Same link fallback as in shareQQ; the title and description are both the note
                // text, and the thumbnail is built from the picture URL.
                shareMedia = new UMWeb(TextUtils.isEmpty(content.getShareUrl()) ? content.getAudio() : content.getShareUrl());
                shareMedia.setTitle(content.getNoteSim());
                shareMedia.setThumb(new UMImage(this, content.getPicture()));
                shareMedia.setDescription(content.getNoteSim());
                new ShareAction(this).withText(content.getNoteSim()).withMedia(shareMedia).setPlatform(SHARE_MEDIA.FACEBOOK).setCallback(umShareListener).share();

                break;
            case Content.TYPE_VIDEO:
                shareMedia = new UMWeb(TextUtils.isEmpty(content.getShareUrl()) ? content.getVideo() : content.getShareUrl());
                shareMedia.setTitle(content.getNoteSim());
                shareMedia.setThumb(new UMImage(this, content.getPicture()));
                shareMedia.setDescription(content.getNoteSim());
                new ShareAction(this).withText(content.getNoteSim()).withMedia(shareMedia).setPlatform(SHARE_MEDIA.FACEBOOK).setCallback(umShareListener).share();

                break;
        }
    }


    @OnClick(R.id.id_back)
    public void back() {
        onBackPressed();
    }


    /**
     * Builds a request id from a prefix plus System.currentTimeMillis(); for example, "img" at
     * 12345 ms gives "img12345", and null gives just "12345". Two calls with the same prefix in
     * the same millisecond give equal ids.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Both SDKs look at every result: UMShareAPI routes Facebook results to umShareListener, and a
     * new QQShareListener dismisses the dialog shown by shareQQ.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQShareListener());
    }

    /**
     * Creates the WeChat and QQ API objects, installs the Weibo SDK with an app key, a redirect
     * URL and a comma-separated scope list, and then registers the Weibo handler.
     */
    private void initSdk() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.calendar.example/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));//初始化微博的分享 SDK
        weiboShareHandler = new WbShareHandler(this);
        weiboShareHandler.registerApp();
        weiboShareHandler.setProgressColor(R.color.gray_text);
    }

    /**
     * Passed both to shareToQQ and to onActivityResultData; each outcome shows a toast and
     * dismisses the shared loading dialog.
     */
    public class QQShareListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Toast.makeText(ShareActivity.this, getString(R.string.share_success), Toast.LENGTH_LONG).show();
            loadingDialog.dismiss();
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(ShareActivity.this, getString(R.string.share_fail), Toast.LENGTH_LONG).show();
            loadingDialog.dismiss();
        }

        @Override
        public void onCancel() {
            Toast.makeText(ShareActivity.this, getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
            loadingDialog.dismiss();
        }
    }

    /**
     * UMShareAPI is released after super.onDestroy, and the screenshot is recycled, so nothing may
     * draw or share it afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        UMShareAPI.get(this).release();

        if (shareBitmap != null) shareBitmap.recycle();
    }

    /**
     * Weibo results arrive here as a new intent; doResultIntent reads the outcome and calls
     * WeiboShareCallback, which dismisses the dialog.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        weiboShareHandler.doResultIntent(intent, new WeiboShareCallback());
    }

    /**
     * Zero enter and exit animations are set before super.onPause, so the screen leaves without a
     * transition.
     */
    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
