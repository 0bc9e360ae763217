/*
 * Binds ChoseCouponActivity's LFRecyclerView list and empty-state layout from the source view.
 * unbind nulls both fields and the target.
 */
package com.briterel.huadashop.activity.bugzhu.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import com.briterel.huadashop.R;

public class ChoseCouponActivity_ViewBinding<T extends ChoseCouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChoseCouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw with the field name if an id is missing or its class differs.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlv = null;
    target.llEmpty = null;

    this.target = null;
  }
}
