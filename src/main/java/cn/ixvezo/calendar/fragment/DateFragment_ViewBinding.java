/*
 * Connects a DateFragment to its inflated layout. The constructor finds each required view by id
 * in the source view and stores it in the matching field of the target, and unbind drops those
 * references again. The target sits in a protected field, so a subclass binding can add its own
 * views after this constructor runs and clear them around this unbind.
 */
package cn.ixvezo.calendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.view.AppTextView;
import cn.ixvezo.calendar.view.DividingLineView;

public class DateFragment_ViewBinding<T extends DateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has
    // another type. The layout must therefore contain every one of these ids.
    target.mBackToday = Utils.findRequiredViewAsType(source, R.id.id_main_back_today, "field 'mBackToday'", TextView.class);
    target.mJieQiTV = Utils.findRequiredViewAsType(source, R.id.id_word_jieqi, "field 'mJieQiTV'", TextView.class);
    target.mMonthTV = Utils.findRequiredViewAsType(source, R.id.id_word_date_month, "field 'mMonthTV'", TextView.class);
    target.mDayTV = Utils.findRequiredViewAsType(source, R.id.id_word_date_day, "field 'mDayTV'", TextView.class);
    target.mHouTV = Utils.findRequiredViewAsType(source, R.id.id_word_hou, "field 'mHouTV'", TextView.class);
    target.mLunarYearTV = Utils.findRequiredViewAsType(source, R.id.id_word_lunar_year, "field 'mLunarYearTV'", TextView.class);
    target.mDividingLineView = Utils.findRequiredViewAsType(source, R.id.id_date_divide, "field 'mDividingLineView'", DividingLineView.class);
    target.mZodiacTV = Utils.findRequiredViewAsType(source, R.id.id_word_zodiac, "field 'mZodiacTV'", AppTextView.class);
    target.mLunarDateTVDay = Utils.findRequiredViewAsType(source, R.id.id_word_lunar_date_day, "field 'mLunarDateTVDay'", AppTextView.class);
    // detailBtn is stored as a plain View, with no type check.
    target.detailBtn = Utils.findRequiredView(source, R.id.detailBtn, "field 'detailBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackToday = null;
    target.mJieQiTV = null;
    target.mMonthTV = null;
    target.mDayTV = null;
    target.mHouTV = null;
    target.mLunarYearTV = null;
    target.mDividingLineView = null;
    target.mZodiacTV = null;
    target.mLunarDateTVDay = null;
    target.detailBtn = null;

    this.target = null;
  }
}
