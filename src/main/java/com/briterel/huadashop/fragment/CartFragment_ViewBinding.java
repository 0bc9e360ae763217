/*
 * Fills CartFragment's view fields from an inflated layout and later clears them. The constructor
 * resolves each id against source and writes the typed view straight into the target's field, so
 * those fields must be reachable from this package. unbind nulls every field and then drops
 * target, which makes a second unbind call fail.
 */
package com.briterel.huadashop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards; unbind uses that null to detect
   * a repeated call.
   */
  protected T target;

  @UiThread
  public CartFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted string names the field in that error.
    target.llNoBasket = Utils.findRequiredViewAsType(source, R.id.ll_no_basket, "field 'llNoBasket'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.exListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'exListView'", ExpandableListView.class);
    target.checkallBtn = Utils.findRequiredViewAsType(source, R.id.checkall_btn, "field 'checkallBtn'", CheckBox.class);
    target.llTotalPrice = Utils.findRequiredViewAsType(source, R.id.ll_total_price, "field 'llTotalPrice'", LinearLayout.class);
    target.delBtn = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'delBtn'", Button.class);
    target.tvSee = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tvSee'", TextView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buyBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llNoBasket = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvTotal = null;
    target.exListView = null;
    target.checkallBtn = null;
    target.llTotalPrice = null;
    target.delBtn = null;
    target.tvSee = null;
    target.buyBtn = null;

    // Clearing target last lets the null check above catch any later unbind.
    this.target = null;
  }
}
