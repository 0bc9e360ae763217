/*
 * Connects AccountLinkActivity's annotated fields to views in its layout. The constructor looks up
 * each id in the source view, checks its type and assigns it to the matching target field. unbind
 * sets the same fields back to null and drops the target, so each instance can be unbound only
 * once.
 */
package com.briterel.huadashop.activity.acc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class AccountLinkActivity_ViewBinding<T extends AccountLinkActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AccountLinkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.tv_phonewords = Utils.findRequiredViewAsType(source, R.id.tv_phonewords, "field 'tv_phonewords'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_codewords = Utils.findRequiredViewAsType(source, R.id.tv_codewords, "field 'tv_codewords'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_newpswwords = Utils.findRequiredViewAsType(source, R.id.tv_newpswwords, "field 'tv_newpswwords'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.cb_psw = Utils.findRequiredViewAsType(source, R.id.cb_psw, "field 'cb_psw'", CheckBox.class);
    target.etPhoneInviter = Utils.findRequiredViewAsType(source, R.id.et_phone_inviter, "field 'etPhoneInviter'", EditText.class);
    target.btnLink = Utils.findRequiredViewAsType(source, R.id.btn_link, "field 'btnLink'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_phonewords = null;
    target.et_phone = null;
    target.tv_codewords = null;
    target.et_code = null;
    target.tv_code = null;
    target.tv_newpswwords = null;
    target.et_password = null;
    target.cb_psw = null;
    target.etPhoneInviter = null;
    target.btnLink = null;

    // Clearing target is what marks this binding as already unbound.
    this.target = null;
  }
}
