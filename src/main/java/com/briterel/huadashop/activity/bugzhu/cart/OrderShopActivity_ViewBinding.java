/*
 * Looks up the views of an OrderShopActivity inside a source view, stores each in the same-named
 * field of that activity, and later releases them. The constructor resolves thirteen required
 * views by resource id and casts each to its declared type. unbind nulls exactly those fields and
 * then drops its own reference to the activity. The two methods must stay in step: every field
 * assigned in the constructor needs a matching null assignment in unbind, and unbind may run only
 * once per instance.
 */
package com.briterel.huadashop.activity.bugzhu.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.view.MExpandableListView;
import com.briterel.huadashop.R;

public class OrderShopActivity_ViewBinding<T extends OrderShopActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value here is how a repeated unbind call is
   * detected.
   */
  protected T target;

  /**
   * The activity must declare non-private fields with these exact names and assignable types,
   * because the constructor writes them directly.
   */
  @UiThread
  public OrderShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException whose message names the quoted field if the id
    // is missing from source or the view is not of the given class, so a layout that drops one of
    // these ids fails at binding time instead of leaving a null field.
    target.melv = Utils.findRequiredViewAsType(source, R.id.melv, "field 'melv'", MExpandableListView.class);
    target.rlAddr = Utils.findRequiredViewAsType(source, R.id.rl_addr, "field 'rlAddr'", RelativeLayout.class);
    target.tvAddrAdd = Utils.findRequiredViewAsType(source, R.id.tv_addr_add, "field 'tvAddrAdd'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceFre = Utils.findRequiredViewAsType(source, R.id.tv_price_fre, "field 'tvPriceFre'", TextView.class);
    target.tvPriceOrder = Utils.findRequiredViewAsType(source, R.id.tv_price_order, "field 'tvPriceOrder'", TextView.class);
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
    target.ivPointsUse = Utils.findRequiredViewAsType(source, R.id.iv_points_use, "field 'ivPointsUse'", ImageView.class);
    target.tvPointsTxt = Utils.findRequiredViewAsType(source, R.id.tv_points_txt, "field 'tvPointsTxt'", TextView.class);
    target.applyBtn = Utils.findRequiredViewAsType(source, R.id.apply_btn, "field 'applyBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.melv = null;
    target.rlAddr = null;
    target.tvAddrAdd = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvPrice = null;
    target.tvPriceFre = null;
    target.tvPriceOrder = null;
    target.tvPriceAll = null;
    target.ivPointsUse = null;
    target.tvPointsTxt = null;
    target.applyBtn = null;

    // Cleared last, after every view field, so this binder no longer keeps the activity reachable
    // once unbinding is complete.
    this.target = null;
  }
}
