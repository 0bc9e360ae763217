/*
 * Finds the views of the after-sale application screen and stores each in
 * AfterSaleServiceActivity: the goods image, the description, type, spec, price and quantity
 * texts, the reason input, the apply button and its bar, a RecyclerView and the outer container.
 * unbind sets all of them back to null and drops the target.
 */
package com.briterel.huadashop.activity.bugzhu.aftersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class AfterSaleServiceActivity_ViewBinding<T extends AfterSaleServiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AfterSaleServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, throws with the field
    // name in the message, so the layout must keep all of these ids.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSpecKeyName = Utils.findRequiredViewAsType(source, R.id.tv_spec_key_name, "field 'tvSpecKeyName'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
    target.editReason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'editReason'", EditText.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", Button.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is nulled here, so the activity keeps no reference to
    // the old view tree; adding a binding above needs a matching line here.
    target.iv = null;
    target.tvDesc = null;
    target.tvType = null;
    target.tvSpecKeyName = null;
    target.tvGoodPrice = null;
    target.tvGoodNum = null;
    target.editReason = null;
    target.btnApply = null;
    target.llBtn = null;
    target.recyclerView = null;
    target.llAll = null;

    this.target = null;
  }
}
