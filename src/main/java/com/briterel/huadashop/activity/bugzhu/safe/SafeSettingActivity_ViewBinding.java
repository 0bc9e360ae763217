/*
 * Binds the security-settings screen's views to the target activity. The constructor finds one
 * TextView and three RelativeLayout rows by id in source and stores them on the target. unbind
 * nulls those fields so the activity no longer holds them, and it then clears target so it cannot
 * be called twice.
 */
package com.briterel.huadashop.activity.bugzhu.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class SafeSettingActivity_ViewBinding<T extends SafeSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SafeSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The three rows are cast to RelativeLayout, so changing any of them to another layout type in
    // the XML makes this lookup fail when the binding is created.
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.rlPhone = null;
    target.rlPassword = null;
    target.rlPay = null;

    this.target = null;
  }
}
