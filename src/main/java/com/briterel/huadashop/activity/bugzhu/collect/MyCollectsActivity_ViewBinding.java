/*
 * Wires the seven annotated fields of a MyCollectsActivity to views found by id under a source
 * view, and later clears them. The constructor stores the target and assigns each field. unbind
 * nulls every field and then the target, so a second unbind call hits the null check and throws.
 */
package com.briterel.huadashop.activity.bugzhu.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class MyCollectsActivity_ViewBinding<T extends MyCollectsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only appears in the error Butter Knife raises when the id is missing
    // or the view has the wrong type.
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.view0 = Utils.findRequiredView(source, R.id.view_0, "field 'view0'");
    target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.rlArticle = Utils.findRequiredViewAsType(source, R.id.rl_article, "field 'rlArticle'", RelativeLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGoods = null;
    target.view0 = null;
    target.rlGoods = null;
    target.tvStore = null;
    target.view1 = null;
    target.rlArticle = null;
    target.vPager = null;

    this.target = null;
  }
}
