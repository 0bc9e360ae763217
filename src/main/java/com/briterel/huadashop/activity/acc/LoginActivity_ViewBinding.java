/*
 * Connects a LoginActivity to its views with ButterKnife: the constructor finds each button,
 * field, checkbox and icon in the source view by ID and writes it into the activity's
 * package-private fields, and unbind nulls them so the activity no longer holds those views. The
 * constructor comes first, then at most one unbind.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    // Remembered so unbind clears exactly the activity it filled; it is set to null at the end of
    // unbind.
    this.target = target;

    target.iv_loginclose = Utils.findRequiredViewAsType(source, R.id.iv_loginclose, "field 'iv_loginclose'", ImageView.class);
    // Field name and ID differ here: et_phone is filled from R.id.edit_phone, so renaming either
    // side must keep this pairing.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'et_phone'", EditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    target.iv_psw = Utils.findRequiredViewAsType(source, R.id.iv_psw, "field 'iv_psw'", ImageView.class);
    target.cb_psw = Utils.findRequiredViewAsType(source, R.id.cb_psw, "field 'cb_psw'", CheckBox.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.txt_forget = Utils.findRequiredViewAsType(source, R.id.txt_forget, "field 'txt_forget'", TextView.class);
    target.txt_register = Utils.findRequiredViewAsType(source, R.id.txt_register, "field 'txt_register'", TextView.class);
    target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    target.iv_qq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'iv_qq'", ImageView.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; once cleared, the binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_loginclose = null;
    target.et_phone = null;
    target.edit_password = null;
    target.iv_psw = null;
    target.cb_psw = null;
    target.btnLogin = null;
    target.txt_forget = null;
    target.txt_register = null;
    target.iv_wx = null;
    target.iv_qq = null;
    target.iv_phone = null;

    this.target = null;
  }
}
