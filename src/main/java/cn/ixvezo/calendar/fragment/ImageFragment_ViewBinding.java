/*
 * Extends the DateFragment binding for ImageFragment. The parent constructor binds the shared date
 * views first, then five image-page views are looked up by id. unbind clears these five after the
 * parent has cleared its own.
 */
package cn.ixvezo.calendar.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.view.AppTextView;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

public class ImageFragment_ViewBinding<T extends ImageFragment> extends DateFragment_ViewBinding<T> {
  @UiThread
  public ImageFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mChangeLayout = Utils.findRequiredViewAsType(source, R.id.id_alpha_change, "field 'mChangeLayout'", RelativeLayout.class);
    target.mBgChangeRL = Utils.findRequiredViewAsType(source, R.id.id_word_root, "field 'mBgChangeRL'", BgChangeRelativeLayout.class);
    target.mImgPV = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'mImgPV'", ImageView.class);
    target.mPersonTV = Utils.findRequiredViewAsType(source, R.id.id_person, "field 'mPersonTV'", AppTextView.class);
    target.mWorkTV = Utils.findRequiredViewAsType(source, R.id.id_work, "field 'mWorkTV'", AppTextView.class);
  }

  @Override
  public void unbind() {
    // target must be read before super.unbind, which sets this.target to null. A second unbind
    // throws from the parent before any field here is touched.
    T target = this.target;
    super.unbind();

    target.mChangeLayout = null;
    target.mBgChangeRL = null;
    target.mImgPV = null;
    target.mPersonTV = null;
    target.mWorkTV = null;
  }
}
