/*
 * Generated view binding that fills the activity's three annotated view fields from a root view
 * and clears them again on unbind.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;

public class ArticleActivity_ViewBinding<T extends ArticleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing, or, for typed lookups, if the view is of the
    // wrong class.
    target.mArticleWebPage = Utils.findRequiredViewAsType(source, R.id.article_web_page, "field 'mArticleWebPage'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.backBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mArticleWebPage = null;
    target.mProgressBar = null;
    target.backBtn = null;

    this.target = null;
  }
}
