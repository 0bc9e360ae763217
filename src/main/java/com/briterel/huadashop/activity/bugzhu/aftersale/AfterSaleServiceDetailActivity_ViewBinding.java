/*
 * Binds the 22 views of AfterSaleServiceDetailActivity from the source view into its fields. They
 * cover the goods image and summary texts; the reason, time, status and type texts; a shipping
 * group with title, company, an editable number field, a number text, a button and a container;
 * the message texts; an MGridView; and the container layouts. unbind reverses this exactly,
 * nulling every field and then the target.
 */
package com.briterel.huadashop.activity.bugzhu.aftersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.view.MGridView;
import com.briterel.huadashop.R;

public class AfterSaleServiceDetailActivity_ViewBinding<T extends AfterSaleServiceDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AfterSaleServiceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so the constructor throws at the first id that is missing from the
    // layout or has a mismatched class. A partly bound binder is never returned.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.tvSpecKeyName = Utils.findRequiredViewAsType(source, R.id.tv_spec_key_name, "field 'tvSpecKeyName'", TextView.class);
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // The shipping group is bound as a whole, so the layout must provide both the editable
    // etShipSn and the tvShippingSn text, as well as tvShipBtn and llShip.
    target.tvShipTitle = Utils.findRequiredViewAsType(source, R.id.tv_ship_title, "field 'tvShipTitle'", TextView.class);
    target.tvShippingName = Utils.findRequiredViewAsType(source, R.id.tv_shipping_name, "field 'tvShippingName'", TextView.class);
    target.etShipSn = Utils.findRequiredViewAsType(source, R.id.et_ship_sn, "field 'etShipSn'", EditText.class);
    target.tvShippingSn = Utils.findRequiredViewAsType(source, R.id.tv_shipping_sn, "field 'tvShippingSn'", TextView.class);
    target.tvShipBtn = Utils.findRequiredViewAsType(source, R.id.tv_ship_btn, "field 'tvShipBtn'", TextView.class);
    target.llShip = Utils.findRequiredViewAsType(source, R.id.ll_ship, "field 'llShip'", LinearLayout.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", TextView.class);
    // Cast to the app's MGridView class, so the mgv element in the layout must be that class or a
    // subclass of it.
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", MGridView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind; the target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were bound. Any new binding in the constructor
    // needs a matching null line here, or the activity keeps a reference to that view.
    target.iv = null;
    target.tvDesc = null;
    target.tvGoodPrice = null;
    target.tvSpecKeyName = null;
    target.tvGoodNum = null;
    target.tvReason = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvType = null;
    target.tvShipTitle = null;
    target.tvShippingName = null;
    target.etShipSn = null;
    target.tvShippingSn = null;
    target.tvShipBtn = null;
    target.llShip = null;
    target.llMessage = null;
    target.llBtn = null;
    target.llAll = null;
    target.tvImg = null;
    target.mgv = null;
    target.tvSn = null;
    target.tvMessage = null;

    this.target = null;
  }
}
