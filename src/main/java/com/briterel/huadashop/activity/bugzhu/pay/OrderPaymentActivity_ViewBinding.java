/*
 * Binds four TextViews of an OrderPaymentActivity (tvType, tvPrice, tvPayCoupon and tvOrder) from
 * a source view. unbind clears them and then the activity reference, and it throws if called a
 * second time.
 */
package com.briterel.huadashop.activity.bugzhu.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class OrderPaymentActivity_ViewBinding<T extends OrderPaymentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderPaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field if its id is missing
    // or is not a TextView.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPayCoupon = Utils.findRequiredViewAsType(source, R.id.tv_pay_coupon, "field 'tvPayCoupon'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvType = null;
    target.tvPrice = null;
    target.tvPayCoupon = null;
    target.tvOrder = null;

    // Clearing this last ends the binder's reference to the activity.
    this.target = null;
  }
}
