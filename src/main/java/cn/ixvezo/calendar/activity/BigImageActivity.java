/*
 * Full-screen viewer for one image whose URL arrives in the intent under EXTRA_IMAGE. Glide loads
 * it as a bitmap into the zoomable photo view and hides the spinner once it arrives; with no URL
 * nothing loads and the spinner stays. A tap closes the screen. A long press opens a one-item
 * dialog that saves what the view draws to a file and reports the outcome in a toast.
 */
package cn.ixvezo.calendar.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.utils.BitmapFileUtils;
import cn.ixvezo.calendar.view.photoview.PhotoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;

import java.io.File;

public class BigImageActivity extends BaseActivity {

    public static final String EXTRA_IMAGE = "img";

    @BindView(R.id.iv_photo)
    PhotoView mPV;
    @BindView(R.id.id_pb)
    ProgressBar mPB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off, leaving drag gestures to the photo view.
        getSwipeBackLayout().setEnableGesture(false);
        mPV.enable();
        String imgUrl = getIntent().getStringExtra(EXTRA_IMAGE);
        if (!TextUtils.isEmpty(imgUrl)) {
            loadImage(imgUrl);
        }

        mPV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mPV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveDialog();
                return false;
            }
        });
    }

    private void loadImage(String url) {
        Glide.with(this)
                .load(url)
                .asBitmap()
                .into(new ImageViewTarget<Bitmap>(mPV) {
                    // Only a successful load reaches setResource, so the progress bar is hidden
                    // only when a bitmap is actually delivered and stays visible after a failure.
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        mPV.setImageBitmap(bitmap);
                        mPB.setVisibility(View.GONE);
                    }
                });
    }


    @Override
    public boolean useFadeTransition() {
        return true;
    }

    @Override
    public boolean shouldInitStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image;
    }

    private void showSaveDialog() {
        String[] items = {getString(R.string.save_file)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The drawing cache is a bitmap of the view as rendered, so the saved file holds
                // the on-screen image rather than the downloaded bitmap.
                mPV.buildDrawingCache(true);
                mPV.buildDrawingCache();
                String savedPath = BitmapFileUtils.saveBitmap(context, mPV.getDrawingCache());
                // saveBitmap signals failure with an empty string; the success toast names the app
                // and an image folder rather than echoing savedPath.
                if (!savedPath.equals("")) {
                    Toast.makeText(context, getString(R.string.save_success) + "：" + getString(R.string.app_name) + File.separator + "image", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                }
            }

        });
        builder.show();
    }

}
