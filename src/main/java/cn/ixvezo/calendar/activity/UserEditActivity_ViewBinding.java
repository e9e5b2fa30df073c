/*
 * Connects UserEditActivity to its layout. The constructor looks up each required view in source,
 * stores the views into the activity's bound fields, and attaches debounced click listeners that
 * call the activity's handler methods. The view fields here keep every clicked view so that unbind
 * can detach its listener, null the activity's fields, and mark the binding as cleared.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;

public class UserEditActivity_ViewBinding<T extends UserEditActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each of these fields holds one view that has a click listener, so unbind can later remove it.
   */
  private View view2131296550;

  private View view2131296542;

  private View view2131296553;

  private View view2131296552;

  private View view2131296557;

  private View view2131296544;

  private View view2131296548;

  private View view2131296546;

  private View view2131296404;

  private View view2131296426;

  @UiThread
  public UserEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the view is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.id_user_edit_nick_et, "field 'mNickET' and method 'editNick'");
    target.mNickET = Utils.castView(view, R.id.id_user_edit_nick_et, "field 'mNickET'", EditText.class);
    view2131296550 = view;
    // DebouncingOnClickListener passes the click to doClick, which calls the matching handler on
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNick();
      }
    });
    target.mGenderTV = Utils.findRequiredViewAsType(source, R.id.id_user_edit_gender_tv, "field 'mGenderTV'", TextView.class);
    target.mBirthdayTV = Utils.findRequiredViewAsType(source, R.id.id_user_edit_birthday_tv, "field 'mBirthdayTV'", TextView.class);
    target.mAddressTV = Utils.findRequiredViewAsType(source, R.id.id_user_edit_address_picker_tv, "field 'mAddressTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_user_edit_address_et, "field 'mAddressET' and method 'editAddress'");
    target.mAddressET = Utils.castView(view, R.id.id_user_edit_address_et, "field 'mAddressET'", EditText.class);
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAddress();
      }
    });
    // The phone row and the phone field each get a listener, and both call editPhone.
    view = Utils.findRequiredView(source, R.id.id_user_edit_phone_layout, "field 'mPhoneRL' and method 'editPhone'");
    target.mPhoneRL = Utils.castView(view, R.id.id_user_edit_phone_layout, "field 'mPhoneRL'", LinearLayout.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_user_edit_phone_et, "field 'mPhoneET' and method 'editPhone'");
    target.mPhoneET = Utils.castView(view, R.id.id_user_edit_phone_et, "field 'mPhoneET'", EditText.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_user_pic, "field 'mAvatarIV' and method 'editUser'");
    target.mAvatarIV = Utils.castView(view, R.id.id_user_pic, "field 'mAvatarIV'", ImageView.class);
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUser();
      }
    });
    // This view is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.id_user_edit_address_picker_layout, "method 'editAddressPicker'");
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAddressPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_user_edit_gender_layout, "method 'editGender'");
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_user_edit_birthday_layout, "method 'editBirth'");
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editBirth();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_back, "method 'back'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The confirm button calls updateInfo, which validates the fields and sends them on.
    view = Utils.findRequiredView(source, R.id.id_confirm, "method 'updateInfo'");
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing quietly on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields keeps it from holding on to the views after unbinding.
    target.mNickET = null;
    target.mGenderTV = null;
    target.mBirthdayTV = null;
    target.mAddressTV = null;
    target.mAddressET = null;
    target.mPhoneRL = null;
    target.mPhoneET = null;
    target.mAvatarIV = null;

    // Each listener is removed before the stored view is dropped, so no click can reach the
    // activity after unbinding.
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;

    // Marks the binding as cleared; any later unbind call hits the check above.
    this.target = null;
  }
}
