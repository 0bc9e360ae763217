/*
 * Binds twenty-eight views of an OrderDetailActivity from a source view and clears them on unbind.
 * Most are TextViews for names, times and amounts, plus an MListView, several ImageViews, a
 * LinearLayout and a RelativeLayout. The list is not grouped by screen area: ivAddr, ivDeliveryGo,
 * tvStoreName, tvOrderStatus, tvTimePay and rlAddr come last. Lookups do not depend on one
 * another, so that order affects nothing but which missing id is reported first. unbind nulls the
 * same twenty-eight fields and then the activity reference, once only.
 */
package com.briterel.huadashop.activity.bugzhu.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.view.MListView;
import com.briterel.huadashop.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a repeated unbind throw.
   */
  protected T target;

  /**
   * Must run on the main thread; if any of the twenty-eight ids is missing or of another type, an
   * IllegalStateException naming that field leaves the constructor with all earlier fields already
   * assigned on the activity.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'ivOrderStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    // The field and id keep the spelling Creat as they stand; renaming either means changing the
    // layout id, the activity field and this line together.
    target.tvOrderTimeCreat = Utils.findRequiredViewAsType(source, R.id.tv_order_time_creat, "field 'tvOrderTimeCreat'", TextView.class);
    target.tvOrderTimePay = Utils.findRequiredViewAsType(source, R.id.tv_order_time_pay, "field 'tvOrderTimePay'", TextView.class);
    target.tvOrderTimeSend = Utils.findRequiredViewAsType(source, R.id.tv_order_time_send, "field 'tvOrderTimeSend'", TextView.class);
    target.tvOrderTimeSure = Utils.findRequiredViewAsType(source, R.id.tv_order_time_sure, "field 'tvOrderTimeSure'", TextView.class);
    target.tvOrderTimeFinish = Utils.findRequiredViewAsType(source, R.id.tv_order_time_finish, "field 'tvOrderTimeFinish'", TextView.class);
    // The view at mlv must be an MListView or a subclass of it, or the cast check throws.
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MListView.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceFre = Utils.findRequiredViewAsType(source, R.id.tv_price_fre, "field 'tvPriceFre'", TextView.class);
    // Spelled Conpon in both field and id; the quoted description follows the field name.
    target.tvPriceConpon = Utils.findRequiredViewAsType(source, R.id.tv_price_conpon, "field 'tvPriceConpon'", TextView.class);
    target.tvPricePoints = Utils.findRequiredViewAsType(source, R.id.tv_price_points, "field 'tvPricePoints'", TextView.class);
    target.tvPriceOrder = Utils.findRequiredViewAsType(source, R.id.tv_price_order, "field 'tvPriceOrder'", TextView.class);
    target.tvPointsGet = Utils.findRequiredViewAsType(source, R.id.tv_points_get, "field 'tvPointsGet'", TextView.class);
    target.tvShouldPay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'tvShouldPay'", TextView.class);
    target.tvBtn0 = Utils.findRequiredViewAsType(source, R.id.tv_btn_0, "field 'tvBtn0'", TextView.class);
    target.tvBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_btn_1, "field 'tvBtn1'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Late in the list though related to the address views near the top; moving it would change
    // only which error is reported first.
    target.ivAddr = Utils.findRequiredViewAsType(source, R.id.iv_addr, "field 'ivAddr'", ImageView.class);
    target.ivDeliveryGo = Utils.findRequiredViewAsType(source, R.id.iv_delivery_go, "field 'ivDeliveryGo'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvTimePay = Utils.findRequiredViewAsType(source, R.id.tv_time_pay, "field 'tvTimePay'", TextView.class);
    // The last lookup, so a missing rl_addr surfaces after all twenty-seven other fields have been
    // set.
    target.rlAddr = Utils.findRequiredViewAsType(source, R.id.rl_addr, "field 'rlAddr'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears fields in constructor order; every field added to the constructor must be added here
    // too, or the activity keeps that view after unbind.
    target.ivOrderStatus = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvOrderSn = null;
    target.tvOrderTimeCreat = null;
    target.tvOrderTimePay = null;
    target.tvOrderTimeSend = null;
    target.tvOrderTimeSure = null;
    target.tvOrderTimeFinish = null;
    target.mlv = null;
    target.tvDelivery = null;
    target.tvPrice = null;
    target.tvPriceFre = null;
    target.tvPriceConpon = null;
    target.tvPricePoints = null;
    target.tvPriceOrder = null;
    target.tvPointsGet = null;
    target.tvShouldPay = null;
    target.tvBtn0 = null;
    target.tvBtn1 = null;
    target.llBottom = null;
    target.ivAddr = null;
    target.ivDeliveryGo = null;
    target.tvStoreName = null;
    target.tvOrderStatus = null;
    target.tvTimePay = null;
    target.rlAddr = null;

    // Nulling the reference last lets the guard above reject any later unbind.
    this.target = null;
  }
}
