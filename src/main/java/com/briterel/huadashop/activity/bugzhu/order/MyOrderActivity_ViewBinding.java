/*
 * Binds four views of a MyOrderActivity from a source view: a HorizontalSlidingTabStrip, an
 * LFRecyclerView and the empty-state llEmpty and tvEmpty. unbind clears all four and then the
 * activity reference, and throws on repeat.
 */
package com.briterel.huadashop.activity.bugzhu.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.view.HorizontalSlidingTabStrip;
import me.leefeng.lfrecyclerview.LFRecyclerView;
import com.briterel.huadashop.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Cast to the project's HorizontalSlidingTabStrip, so the view at tabs must be that class or a
    // subclass.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", HorizontalSlidingTabStrip.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.rlv = null;
    target.llEmpty = null;
    target.tvEmpty = null;

    // Cleared after the view fields, ending this binder's link to the activity.
    this.target = null;
  }
}
