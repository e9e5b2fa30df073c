/*
 * Binds ShareActivity's views and clicks. The constructor looks up each id in source, stores the
 * toolbar, image and layout views in the activity's fields, and gives each of six buttons a
 * DebouncingOnClickListener that calls the matching share or back method. The button views are
 * kept in fields so that unbind can detach their listeners and clear every reference. A second
 * unbind throws, because target is already null.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.view.ShareImageView;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  /**
   * Clicked views kept only so that unbind can remove their listeners.
   */
  private View viewShareQq;

  private View viewShareWb;

  private View viewShareWx;

  private View viewShareWxf;

  private View viewShareFb;

  private View viewBack;

  @UiThread
  public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from source, or, for the typed form, if
    // the view has another class; the string names the field or method in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mShareIV = Utils.findRequiredViewAsType(source, R.id.id_share_iv, "field 'mShareIV'", ShareImageView.class);
    target.mShareRL = Utils.findRequiredViewAsType(source, R.id.id_share_layout, "field 'mShareRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_share_qq, "method 'shareQQ'");
    viewShareQq = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share_wb_iv, "method 'shareWB'");
    viewShareWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWB();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share_wx, "method 'shareWX'");
    viewShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share_wxf, "method 'shareWXF'");
    viewShareWxf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWXF();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share_fb, "method 'shareFacebook'");
    viewShareFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mShareIV = null;
    target.mShareRL = null;

    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareWb.setOnClickListener(null);
    viewShareWb = null;
    viewShareWx.setOnClickListener(null);
    viewShareWx = null;
    viewShareWxf.setOnClickListener(null);
    viewShareWxf = null;
    viewShareFb.setOnClickListener(null);
    viewShareFb = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
