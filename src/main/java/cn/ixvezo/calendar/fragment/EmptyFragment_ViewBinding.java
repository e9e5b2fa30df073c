/*
 * Binds EmptyFragment's two views, the background layout and the alpha layout, by id from the
 * source view. unbind sets both fields and its own target to null.
 */
package cn.ixvezo.calendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

public class EmptyFragment_ViewBinding<T extends EmptyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EmptyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, with the field named in the message.
    target.mBgChangeRL = Utils.findRequiredViewAsType(source, R.id.id_word_root, "field 'mBgChangeRL'", BgChangeRelativeLayout.class);
    target.mChangeLayout = Utils.findRequiredViewAsType(source, R.id.id_alpha_change, "field 'mChangeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBgChangeRL = null;
    target.mChangeLayout = null;

    this.target = null;
  }
}
