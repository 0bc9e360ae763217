/*
 * Connects twenty-one views found in a source view to the matching fields of an
 * OrderShopIntegralActivity, and clears them again on unbind. The constructor records the
 * activity, then resolves each required id in turn, casting it to an ImageView, TextView,
 * EditText, LinearLayout or RelativeLayout. unbind checks that it has not already run, nulls the
 * same twenty-one fields in the same order, and forgets the activity. Adding or removing a bound
 * view means editing both lists, or a field stays set after unbind or is never filled.
 */
package com.briterel.huadashop.activity.bugzhu.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class OrderShopIntegralActivity_ViewBinding<T extends OrderShopIntegralActivity> implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; later calls rely on it being null to
   * reject a repeated unbind.
   */
  protected T target;

  @UiThread
  public OrderShopIntegralActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups are independent of one another, so their order only decides which missing id is
    // reported first; a failure ends the constructor with the earlier fields already assigned on
    // the activity.
    target.rlAddr = Utils.findRequiredViewAsType(source, R.id.rl_addr, "field 'rlAddr'", RelativeLayout.class);
    target.tvAddrAdd = Utils.findRequiredViewAsType(source, R.id.tv_addr_add, "field 'tvAddrAdd'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivAddr = Utils.findRequiredViewAsType(source, R.id.iv_addr, "field 'ivAddr'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
    target.tvSpecKeyName = Utils.findRequiredViewAsType(source, R.id.tv_spec_key_name, "field 'tvSpecKeyName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Cast to EditText, so the view at et_beizhu must be an EditText or a subclass of it, or
    // binding throws.
    target.etBeizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'etBeizhu'", EditText.class);
    target.llBeizhu = Utils.findRequiredViewAsType(source, R.id.ll_beizhu, "field 'llBeizhu'", LinearLayout.class);
    target.llShipping = Utils.findRequiredViewAsType(source, R.id.ll_shipping, "field 'llShipping'", LinearLayout.class);
    target.tvShipping = Utils.findRequiredViewAsType(source, R.id.tv_shipping, "field 'tvShipping'", TextView.class);
    target.tvPricesingle = Utils.findRequiredViewAsType(source, R.id.tv_pricesingle, "field 'tvPricesingle'", TextView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading the field once into a local lets the null check and all the clears act on the same
    // instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAddr = null;
    target.tvAddrAdd = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ivAddr = null;
    target.tvAddress = null;
    target.ivRight = null;
    target.iv = null;
    target.tvDesc = null;
    target.tvGoodPrice = null;
    target.tvGoodNum = null;
    target.tvSpecKeyName = null;
    target.tvPrice = null;
    target.etBeizhu = null;
    target.llBeizhu = null;
    target.llShipping = null;
    target.tvShipping = null;
    target.tvPricesingle = null;
    target.llBtn = null;
    target.tvExchange = null;
    target.llAll = null;

    // Nulling the reference last marks this binder as spent; any later unbind call hits the check
    // above.
    this.target = null;
  }
}
