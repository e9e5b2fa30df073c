/*
 * Binds LineMusicFragment's annotated fields to views in the given root, routes clicks on two of
 * them to the fragment's handlers, and undoes all of it in unbind.
 */
package cn.ixvezo.calendar.music.lineAnim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.view.AlphaChangeImageView;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

public class LineMusicFragment_ViewBinding<T extends LineMusicFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener attached to this view.
   */
  private View musicDrawView;

  private View controllerView;

  @UiThread
  public LineMusicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // string names the field in that error.
    target.mChangeLayout = Utils.findRequiredViewAsType(source, R.id.id_alpha_change, "field 'mChangeLayout'", RelativeLayout.class);
    target.mBgChangeRL = Utils.findRequiredViewAsType(source, R.id.id_word_root, "field 'mBgChangeRL'", BgChangeRelativeLayout.class);
    // One view both fills mMusicView and receives the toggleController click, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.id_music_draw, "field 'mMusicView' and method 'toggleController'");
    target.mMusicView = Utils.castView(view, R.id.id_music_draw, "field 'mMusicView'", MusicView.class);
    musicDrawView = view;
    // The debouncing listener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleController();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_music_controller, "field 'mMusicController' and method 'togglePlayback'");
    target.mMusicController = Utils.castView(view, R.id.id_music_controller, "field 'mMusicController'", AlphaChangeImageView.class);
    controllerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePlayback();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChangeLayout = null;
    target.mBgChangeRL = null;
    target.mMusicView = null;
    target.mMusicController = null;
    target.mProgressBar = null;

    // Clearing the listeners stops later clicks from reaching a fragment whose fields are now
    // null.
    musicDrawView.setOnClickListener(null);
    musicDrawView = null;
    controllerView.setOnClickListener(null);
    controllerView = null;

    this.target = null;
  }
}
