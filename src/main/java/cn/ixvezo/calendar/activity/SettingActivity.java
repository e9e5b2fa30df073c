/*
 * Runs the settings screen. onCreate reads the views bound by SettingActivity_ViewBinding and
 * adjusts them to the current state: the logout entry is hidden when no token is stored, the cache
 * size is shown, a companion app's label changes to "open" when that app is installed, and the
 * version name is displayed. The click handlers clear the cache, open feedback, log out after a
 * confirmation dialog, open the store page or a web search fallback for rating, launch or download
 * the companion apps, and open the studio site. isAppInstalled, launchApp and openUrl are shared
 * helpers for the companion app entries.
 */
package cn.ixvezo.calendar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.utils.AnalyticsTracker;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.StatusBarUtils;
import cn.ixvezo.calendar.utils.token.TokenStore;

import com.tencent.android.tpush.XGPushManager;

public class SettingActivity extends BaseActivity {
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    /**
     * The Sunmao entry accepts two package names. Wood joints is checked first, both in the label
     * logic and in openSunmao.
     */
    private static final String WOOD_JOINTS_PACKAGE = "cn.ixvezo.wood_joints";
    private static final String SUNMAO_PACKAGE = "cn.ixvezo.sunmao";
    private static final String ZHESHAN_PACKAGE = "cn.ixvezo.zheshan";
    @BindView(R.id.id_toolbar)
    RelativeLayout mToolBarRL;
    @BindView(R.id.id_setting_logout)
    TextView mLogoutBT;
    @BindView(R.id.id_cache_tv)
    TextView mCacheTV;
    @BindView(R.id.id_setting_download_sunmao)
    TextView mSunMaoDownload;
    @BindView(R.id.id_setting_download_zheshan)
    TextView mZheShanDownload;
    @BindView(R.id.ver)
    TextView mVerTV;
    @BindView(R.id.id_setting_sv)
    ScrollView mScrollView;
    @BindView(R.id.id_toolbar_shadow)
    ImageView mShadowIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so binding must already be
        // complete when super.onCreate returns.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, 0);

        // An empty stored token means no one is signed in, and logging out would have no effect,
        // so the entry is removed from the layout.
        if (TextUtils.isEmpty(TokenStore.loadToken(context).getToken())) {
            mLogoutBT.setVisibility(View.GONE);
        }
        mCacheTV.setText(CacheHelper.getCacheSize(getCacheDir()));
        // If either Sunmao package is installed, the entry opens that app instead of offering the
        // download.
        if (isAppInstalled(WOOD_JOINTS_PACKAGE) || isAppInstalled(SUNMAO_PACKAGE)) {
            mSunMaoDownload.setText(R.string.open);
        }
        if (isAppInstalled(ZHESHAN_PACKAGE)) {
            mZheShanDownload.setText(R.string.open);
        }
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mVerTV.setText(pi != null ? pi.versionName : getResources().getString(R.string.about_version));
        // View.setOnScrollChangeListener exists only from API 23. On older devices the shadow is
        // never toggled and keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The toolbar shadow appears as soon as the content is scrolled away from the
                    // top, for example at scrollY 1. It is hidden again at 0.
                    mShadowIV.setVisibility(mScrollView.getScrollY() != 0 ? View.VISIBLE : View.GONE);
                }
            });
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick(R.id.id_remove_cache)
    public void deleteCache() {
        // The size is measured again after clearing, so the label shows what is left rather than
        // the old value.
        CacheHelper.clearCache(getCacheDir());
        Toast.makeText(context, getString(R.string.cache_success), Toast.LENGTH_LONG).show();
        mCacheTV.setText(CacheHelper.getCacheSize(getCacheDir()));
    }

    @OnClick(R.id.id_feedback)
    public void openFeedback() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @OnClick(R.id.id_setting_logout)
    public void logout() {
        // Nothing is cleared until the user confirms. Cancel only dismisses the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(getResources().getString(R.string.tips_logout_warning));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The stored token is cleared and analytics are flushed before
                        // MainActivity is started.
                        TokenStore.clear(context);
                        AnalyticsTracker.flushEvents();
                        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                        // CLEAR_TOP removes any activities above an existing MainActivity in its
                        // task. NEW_TASK is needed for the start request.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        XGPushManager.unregisterPush(getApplicationContext());
                        // Also finishes this settings screen after MainActivity has been started.
                        onBackPressed();
                    }
                });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @OnClick(R.id.id_back)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.id_assess)
    public void assess() {
        //跳转到应用市场
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        // resolveActivity confirms that some app handles the market URI before it is started.
        // Without this check, a device with no store would throw ActivityNotFoundException. If
        // neither URI can be handled, nothing happens.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            // The fallback searches the web store by the app's display name rather than by package
            // name.
            intent.setData(Uri.parse("http://sj.qq.com/myapp/search.htm?kw=" + getString(R.string.app_name)));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    @OnClick(R.id.id_setting_download_sunmao)
    public void openSunmao() {
        // Wood joints wins when both packages are installed. Only when neither is installed does
        // the download page open.
        if (isAppInstalled(WOOD_JOINTS_PACKAGE)) {
            launchApp(WOOD_JOINTS_PACKAGE);
        } else if (isAppInstalled(SUNMAO_PACKAGE)) {
            launchApp(SUNMAO_PACKAGE);
        } else if (!isAppInstalled(WOOD_JOINTS_PACKAGE) && !isAppInstalled(SUNMAO_PACKAGE)) {
            openUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.ixvezo.sunmao");
        }
    }

    @OnClick(R.id.id_setting_download_zheshan)
    public void openZheShan() {
        // Launches the installed app, or otherwise opens its download page.
        if (isAppInstalled(ZHESHAN_PACKAGE)) {
            launchApp(ZHESHAN_PACKAGE);
        } else if (!isAppInstalled(ZHESHAN_PACKAGE)) {
            openUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.ixvezo.zheshan");
        }
    }

    /**
     * A package counts as installed only if it has a launch intent. An installed package without a
     * launcher activity is reported as missing, so its entry offers the download.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pkManager = context.getPackageManager();
        Intent intent = pkManager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        return true;
    }

    private void launchApp(String packageName) {
        PackageManager pkManager = context.getPackageManager();
        Intent intent = pkManager.getLaunchIntentForPackage(packageName);
        // The launch intent is looked up again because the app may have been removed since the
        // label was set.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * No handler check is made here, unlike in assess.
     */
    private void openUrl(String url) {
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    @OnClick(R.id.id_tag)
    public void openTag() {
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://studio.example/")));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
