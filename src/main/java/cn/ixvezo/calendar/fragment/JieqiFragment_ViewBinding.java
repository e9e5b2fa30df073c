/*
 * Binds JieqiFragment's four views by id from the source view: the alpha and background layouts,
 * the picture and the detail button. unbind sets each field and then target to null, so a second
 * call throws.
 */
package cn.ixvezo.calendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

public class JieqiFragment_ViewBinding<T extends JieqiFragment> implements Unbinder {
  protected T target;

  @UiThread
  public JieqiFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mChangeLayout = Utils.findRequiredViewAsType(source, R.id.id_alpha_change, "field 'mChangeLayout'", RelativeLayout.class);
    target.mBgChangeRL = Utils.findRequiredViewAsType(source, R.id.id_word_root, "field 'mBgChangeRL'", BgChangeRelativeLayout.class);
    target.mJieqiIV = Utils.findRequiredViewAsType(source, R.id.id_jieqi_img, "field 'mJieqiIV'", ImageView.class);
    // detailBtn is bound as a plain View, so any view with that id is accepted. The other three
    // lookups throw if the view is missing or has another type.
    target.detailBtn = Utils.findRequiredView(source, R.id.detailBtn, "field 'detailBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChangeLayout = null;
    target.mBgChangeRL = null;
    target.mJieqiIV = null;
    target.detailBtn = null;

    this.target = null;
  }
}
