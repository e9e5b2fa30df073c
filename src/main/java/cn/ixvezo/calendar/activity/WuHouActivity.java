/*
 * Shows one picture per entry in a swipeable pager, opening at the entry named in the launching
 * intent, and lets the user save the current picture, set it as wallpaper or share a screenshot.
 * onCreate reads the key, attaches the presenter and calls refresh; the presenter hands the data
 * to showWuHou, which builds the pages and picks the start page. picUrl is the state the actions
 * share: showWuHou sets it and the pager updates it whenever it comes to rest. The loading bar
 * shown in onCreate is hidden once a page fragment calls onImageLoaded.
 */
package cn.ixvezo.calendar.activity;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.bean.wuhou.WuHou;
import cn.ixvezo.calendar.callback.WuHouView;
import cn.ixvezo.calendar.fragment.WuHouFragment;
import cn.ixvezo.calendar.presenter.impl.WuHouPresenterImpl;
import cn.ixvezo.calendar.utils.BitmapFileUtils;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class WuHouActivity extends BaseActivity implements WuHouView, WuHouFragment.OnWuHouClickListener {
    /**
     * Created and attached in onCreate, detached in onDestroy.
     */
    private WuHouPresenterImpl presenter;

    /**
     * Intent extra that callers must use for the entry name. It is matched against both the
     * traditional and the simplified name, so either opens the entry in any locale.
     */
    public static String extraKey = "wuhou";
    /**
     * Name from the intent. If the extra is absent it is null, equals(null) is false for every
     * entry, and the first page opens.
     */
    private String wuhouKey;
    /**
     * URL of the picture on the page now shown, read by saveCurrentPic and setWallpaper. It stays
     * null until showWuHou runs, and stays null if the data list is empty.
     */
    private String picUrl;

    @BindView(R.id.id_vp)
    ViewPager mViewPager;
    @BindView(R.id.id_pb)
    ProgressBar mLoadingPB;
    @BindView(R.id.id_ll)
    LinearLayout mBtnLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off for this screen, leaving horizontal drags to the pager.
        getSwipeBackLayout().setEnableGesture(false);

        // Read before refresh so the key is in place whenever showWuHou is called.
        wuhouKey = getIntent().getStringExtra(extraKey);
        presenter = new WuHouPresenterImpl(this);
        // The view is attached before refresh so the result has somewhere to go.
        presenter.attachView(this);
        presenter.refresh();
        // Stays visible until a page fragment reports onImageLoaded; showLoading and hideLoading
        // do nothing here.
        mLoadingPB.setVisibility(View.VISIBLE);
    }


    @Override
    public void showWuHou(final WuHou wuHou) {
        // i lives outside the loop because its final value is the page to open. If entry 3
        // matches, page 3 opens and picUrl is set; with no match the loop ends at size() and falls
        // back to 0, with that page's picture.
        int i=0;
        for (i = 0; i < wuHou.getData().size(); i++) {
            if (wuHou.getData().get(i).getWuhouTra().equals(wuhouKey) || wuHou.getData().get(i).getWuhou().equals(wuhouKey)) {
                // Same language flag the adapter gets, so picUrl names the picture that page
                // actually shows.
                picUrl = isTraditionalChinese ? wuHou.getData().get(i).getPicTra() : wuHou.getData().get(i).getPicture();
                break;
            }
        }
        if (i >= wuHou.getData().size()) { // 未找到对应物候时显示第一页
            i = 0;
            if (!wuHou.getData().isEmpty()) {
                picUrl = isTraditionalChinese ? wuHou.getData().get(0).getPicTra() : wuHou.getData().get(0).getPicture();
            }
        }
        WuHouPagerAdapter pagerAdapter = new WuHouPagerAdapter(getSupportFragmentManager(), wuHou, isTraditionalChinese);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(i);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // picUrl follows the page only once the pager settles, not during a drag. Dragging
                // from page 2 to page 3 leaves picUrl on page 2 until the state turns idle, when
                // getCurrentItem gives 3 and the URL of entry 3 is stored.
                if (state == ViewPager.SCROLL_STATE_IDLE) { // viewpage无状态时刷新图片地址
                    picUrl = isTraditionalChinese ? wuHou.getData().get(mViewPager.getCurrentItem()).getPicTra() :
                            wuHou.getData().get(mViewPager.getCurrentItem()).getPicture();
                }
            }
        });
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
        return R.layout.activity_wu_hou;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * A presenter error is ignored: nothing is shown, and the loading bar stays until an image
     * loads.
     */
    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @OnClick(R.id.id_download)
    public void saveCurrentPic() {
        // Loads picUrl as a center-cropped bitmap, then stores it through
        // BitmapFileUtils.saveBitmap.
        Glide.with(context)
                .load(picUrl)
                .asBitmap()
                .centerCrop()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        String path = BitmapFileUtils.saveBitmap(context, resource);
                        if (!path.equals("")) // 地址存在则保存成功
                            Toast.makeText(context, getString(R.string.save_success) + "："
                                    + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    @OnClick(R.id.id_set_wallpaper)
    public void onSetWallPaperClick() {
        // Asks for confirmation first; only the positive button goes on to setWallpaper, and
        // cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.tips_set_wallpaper_warning));
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setWallpaper();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void setWallpaper() {
        final WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Glide.with(context)
                .load(picUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // ACTION_ATTACH_DATA with an image URI lets the user pick an app that
                        // accepts the picture, such as a wallpaper setter, rather than this class
                        // setting it directly.
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        // The bitmap is written into the shared image store to get a content URI
                        // for the intent, so each attempt adds a copy of the picture there.
                        String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), resource, null, null);
                        // insertImage answers null when the picture could not be stored.
                        if (inserted == null) {
                            Toast.makeText(context, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Uri uri = Uri.parse(inserted);
                        wallpaperIntent.setData(uri);
                        startActivityForResult(wallpaperIntent, 12121);
                    }
                });
    }

    @OnClick(R.id.id_share)
    public void share() {
        // The button row is hidden before the capture so it is not in the screenshot, and shown
        // again after startActivity. If any step throws, the catch only prints the trace and the
        // row stays hidden.
        mBtnLL.setVisibility(View.INVISIBLE);
        try {
            Bitmap bitmap = ScreenUtils.captureView(findViewById(android.R.id.content));
            // The screenshot goes through CacheHelper under the key main_shoot rather than in the
            // intent; the receiving activity has to read the same key.
            CacheHelper.get(context).put("main_shoot", bitmap);
            Bundle bundle = new Bundle();
            bundle.putBoolean("wuhou", true);
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtras(bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop the pager is the shared element, matched to the target by the
                // transition_share name; older versions start with no animation at all.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, mViewPager, getString(R.string.transition_share));
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
            mBtnLL.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the fade replaces the default exit animation of the
        // finishing activity.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }


    @Override
    public void onBackClick() {
        // Routed through onBackPressed so a back tap on a page gets the same fade as the system
        // back key.
        onBackPressed();
    }

    @Override
    public void onImageLoaded() {
        // The first image any page loads hides the bar; later calls set it GONE again with no
        // other effect.
        mLoadingPB.setVisibility(View.GONE);
    }

    /**
     * Viewpager适配器
     */
    private static class WuHouPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the whole data object and the language flag fixed at construction; the page count
         * is the list size, so an empty list gives no pages.
         */
        WuHou wuHou;
        boolean traditional;

        WuHouPagerAdapter(FragmentManager fm, WuHou wuHou, boolean traditional) {
            super(fm);
            this.wuHou = wuHou;
            this.traditional = traditional;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets only its picture URL. FragmentStatePagerAdapter destroys fragments of
            // distant pages and calls getItem again to rebuild them.
            return WuHouFragment.newInstance(traditional ? wuHou.getData().get(position).getPicTra() : wuHou.getData().get(position).getPicture());
        }

        @Override
        public int getCount() {
            return wuHou.getData().size();
        }
    }
}
