/*
 * Connects each view field of a RegisterActivity to the view with the matching id under source,
 * and later releases those references. The constructor fills all twelve fields, and unbind clears
 * them.
 */
package com.briterel.huadashop.activity.acc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind can later clear the same object.
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view is not
    // of the expected class.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", EditText.class);
    target.iv_psw = Utils.findRequiredViewAsType(source, R.id.iv_psw, "field 'iv_psw'", ImageView.class);
    target.cb_psw = Utils.findRequiredViewAsType(source, R.id.cb_psw, "field 'cb_psw'", CheckBox.class);
    target.et_inviterphone = Utils.findRequiredViewAsType(source, R.id.et_inviterphone, "field 'et_inviterphone'", EditText.class);
    target.iv_inviterphone = Utils.findRequiredViewAsType(source, R.id.iv_inviterphone, "field 'iv_inviterphone'", ImageView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.et_phone = null;
    target.iv_phone = null;
    target.et_code = null;
    target.tv_code = null;
    target.et_psw = null;
    target.iv_psw = null;
    target.cb_psw = null;
    target.et_inviterphone = null;
    target.iv_inviterphone = null;
    target.btnRegister = null;
    target.tv_agreement = null;

    // Clearing target marks this binding as used and drops its hold on the activity.
    this.target = null;
  }
}
