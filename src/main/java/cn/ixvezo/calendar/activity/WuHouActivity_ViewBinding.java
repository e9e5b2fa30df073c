/*
 * Connects WuHouActivity's fields and click methods to a layout: the constructor looks up three
 * required views into the activity and wires three buttons to saveCurrentPic, onSetWallPaperClick
 * and share, keeping each button so unbind can remove its listener. unbind clears every reference
 * and may run only once.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;

public class WuHouActivity_ViewBinding<T extends WuHouActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a second unbind is detected.
   */
  protected T target;

  private View viewDownload;

  private View viewSetWallpaper;

  private View viewShare;

  @UiThread
  public WuHouActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_vp, "field 'mViewPager'", ViewPager.class);
    target.mLoadingPB = Utils.findRequiredViewAsType(source, R.id.id_pb, "field 'mLoadingPB'", ProgressBar.class);
    target.mBtnLL = Utils.findRequiredViewAsType(source, R.id.id_ll, "field 'mBtnLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_download, "method 'saveCurrentPic'");
    viewDownload = view;
    // The debouncing listener ignores a repeat tap that arrives before the first has been handled,
    // so a quick double tap runs saveCurrentPic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveCurrentPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_set_wallpaper, "method 'onSetWallPaperClick'");
    viewSetWallpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetWallPaperClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share, "method 'share'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mLoadingPB = null;
    target.mBtnLL = null;

    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewSetWallpaper.setOnClickListener(null);
    viewSetWallpaper = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    this.target = null;
  }
}
