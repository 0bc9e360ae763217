/*
 * Binds a PaypwdSetActivity's fields to views found by id in a source view, and releases them. The
 * constructor fills six password-digit TextViews, a grid, a description label and a button. unbind
 * nulls the same fields. Each binding must be created once and unbound at most once.
 */
package com.briterel.huadashop.activity.bugzhu.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;
import com.briterel.huadashop.view.MGridView;

public class PaypwdSetActivity_ViewBinding<T extends PaypwdSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaypwdSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class. The quoted string names the field in that error.
    target.tvPwd0 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_0, "field 'tvPwd0'", TextView.class);
    target.tvPwd1 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_1, "field 'tvPwd1'", TextView.class);
    target.tvPwd2 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_2, "field 'tvPwd2'", TextView.class);
    target.tvPwd3 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_3, "field 'tvPwd3'", TextView.class);
    target.tvPwd4 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_4, "field 'tvPwd4'", TextView.class);
    target.tvPwd5 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_5, "field 'tvPwd5'", TextView.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", MGridView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so a binding can only be released
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPwd0 = null;
    target.tvPwd1 = null;
    target.tvPwd2 = null;
    target.tvPwd3 = null;
    target.tvPwd4 = null;
    target.tvPwd5 = null;
    target.mgv = null;
    target.tvDesc = null;
    target.btnApply = null;

    // Clearing the reference here is what makes the null check above fire on a repeat call.
    this.target = null;
  }
}
