/*
 * Connects a CommentPopup to its layout: the constructor looks up the progress bar, empty-state
 * layout and list by id into the target's fields, failing if any is missing, and routes the close
 * and edit buttons to close() and editComment(). unbind undoes all of it and may run only once,
 * because it clears target.
 */
package cn.ixvezo.calendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;

public class CommentPopup_ViewBinding<T extends CommentPopup> implements Unbinder {
  protected T target;

  private View closeButton;
  private View editButton;

  @UiThread
  public CommentPopup_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCommentPB = Utils.findRequiredViewAsType(source, R.id.id_comment_pb, "field 'mCommentPB'", ProgressBar.class);
    target.mCommentNoData = Utils.findRequiredViewAsType(source, R.id.id_comment_no_data, "field 'mCommentNoData'", LinearLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.id_comment_rv, "field 'mRV'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_close, "method 'close'");
    closeButton = view;
    // A DebouncingOnClickListener ignores a click that follows another too closely, so one quick
    // double tap does not call close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_title_bt, "method 'editComment'");
    editButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommentPB = null;
    target.mCommentNoData = null;
    target.mRV = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
    editButton.setOnClickListener(null);
    editButton = null;

    this.target = null;
  }
}
