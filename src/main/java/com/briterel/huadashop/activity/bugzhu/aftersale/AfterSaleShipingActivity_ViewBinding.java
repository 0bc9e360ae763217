/*
 * Binds AfterSaleShipingActivity's RecyclerView and its IndexNewBar from the source view. unbind
 * nulls both fields and the target.
 */
package com.briterel.huadashop.activity.bugzhu.aftersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.view.IndexNewBar;
import com.briterel.huadashop.R;

public class AfterSaleShipingActivity_ViewBinding<T extends AfterSaleShipingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AfterSaleShipingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The indexBar element in the layout must be the app's IndexNewBar class; any other class
    // makes this required lookup throw.
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexNewBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeated unbind throws, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.indexBar = null;

    this.target = null;
  }
}
