/*
 * Binds a GoodsDetailActivity's view fields to the views inside a given root view, and later
 * releases them. The constructor finds each view by its resource id under source and stores it,
 * cast to the field's class, into the matching field on the target. unbind nulls those same fields
 * and then drops the target. The fields can be used only after the constructor has run, and unbind
 * succeeds only once for each binding.
 */
package com.briterel.huadashop.activity.bugzhu.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bleu.widget.slidedetails.SlideDetailsLayout;

import com.briterel.huadashop.R;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind. A null value marks the binding as cleared,
   * and the guard in unbind relies on that.
   */
  protected T target;

  /**
   * Runs on the UI thread because it reads views. Each lookup throws if the id is missing under
   * source or if the view is not of the requested class. The quoted string names the field in that
   * error message.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.slidedetails = Utils.findRequiredViewAsType(source, R.id.slidedetails, "field 'slidedetails'", SlideDetailsLayout.class);
    target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
    target.ll_attention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'll_attention'", LinearLayout.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.btn_nothing = Utils.findRequiredViewAsType(source, R.id.btn_nothing, "field 'btn_nothing'", Button.class);
    target.llIntegral0 = Utils.findRequiredViewAsType(source, R.id.ll_integral_0, "field 'llIntegral0'", LinearLayout.class);
    target.btnBuyIntegral = Utils.findRequiredViewAsType(source, R.id.btn_buy_integral, "field 'btnBuyIntegral'", Button.class);
    target.btnNothingIntegral = Utils.findRequiredViewAsType(source, R.id.btn_nothing_integral, "field 'btnNothingIntegral'", Button.class);
    target.llIntegral1 = Utils.findRequiredViewAsType(source, R.id.ll_integral_1, "field 'llIntegral1'", LinearLayout.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
  }

  /**
   * Because of CallSuper, any subclass that overrides this must call it, or these fields stay
   * bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the activity from keeping references to these views after
    // unbinding.
    target.llAll = null;
    target.ivBack = null;
    target.ivCart = null;
    target.iv_share = null;
    target.slidedetails = null;
    target.ll_service = null;
    target.ll_attention = null;
    target.tvCollect = null;
    target.btnAdd = null;
    target.btnBuy = null;
    target.btn_nothing = null;
    target.llIntegral0 = null;
    target.btnBuyIntegral = null;
    target.btnNothingIntegral = null;
    target.llIntegral1 = null;
    target.tvCustomer = null;
    target.tvStore = null;
    target.llStore = null;
    target.tvCartNum = null;

    // This is cleared last so that a repeat call reaches the guard above instead of nulling the
    // fields again.
    this.target = null;
  }
}
