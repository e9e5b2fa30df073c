/*
 * Generated view binding that looks up the photo view and progress bar in a root view and nulls
 * both fields on unbind.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.view.photoview.PhotoView;

public class BigImageActivity_ViewBinding<T extends BigImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BigImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class.
    target.mPV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPV'", PhotoView.class);
    target.mPB = Utils.findRequiredViewAsType(source, R.id.id_pb, "field 'mPB'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPV = null;
    target.mPB = null;

    this.target = null;
  }
}
