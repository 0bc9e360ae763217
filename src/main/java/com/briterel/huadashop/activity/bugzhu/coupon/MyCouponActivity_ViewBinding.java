/*
 * Binds nine views from a source view into a MyCouponActivity and clears them on unbind. Three
 * TextViews (tvUseUn, tvUseEd, tvUseOv) alternate with three plain Views (view0, view1, view2).
 * These are followed by an LFRecyclerView and the two empty-state views tvEmpty and llEmpty.
 * unbind nulls the same nine fields and then the activity reference, and it throws if called a
 * second time.
 */
package com.briterel.huadashop.activity.bugzhu.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import com.briterel.huadashop.R;

public class MyCouponActivity_ViewBinding<T extends MyCouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvUseUn = Utils.findRequiredViewAsType(source, R.id.tv_use_un, "field 'tvUseUn'", TextView.class);
    // Bound as plain View, so any widget type at view_0 passes the cast; the same holds for view1
    // and view2.
    target.view0 = Utils.findRequiredViewAsType(source, R.id.view_0, "field 'view0'", View.class);
    target.tvUseEd = Utils.findRequiredViewAsType(source, R.id.tv_use_ed, "field 'tvUseEd'", TextView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view_1, "field 'view1'", View.class);
    target.tvUseOv = Utils.findRequiredViewAsType(source, R.id.tv_use_ov, "field 'tvUseOv'", TextView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view_2, "field 'view2'", View.class);
    // Cast to the library's LFRecyclerView, so the layout must place that class, or a subclass of
    // it, at rlv.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise run with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUseUn = null;
    target.view0 = null;
    target.tvUseEd = null;
    target.view1 = null;
    target.tvUseOv = null;
    target.view2 = null;
    target.rlv = null;
    target.tvEmpty = null;
    target.llEmpty = null;

    // Once this is null, this binder refuses any further unbind.
    this.target = null;
  }
}
