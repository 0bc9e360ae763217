/*
 * Binds three views of a MallCategroyActivity found in a source view: an LFRecyclerView and the
 * LinearLayouts llEmpty and llAllGood. unbind nulls them in the same order and then forgets the
 * activity, and it throws if run twice.
 */
package com.briterel.huadashop.activity.bugzhu.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import com.briterel.huadashop.R;

public class MallCategroyActivity_ViewBinding<T extends MallCategroyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MallCategroyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // The third lookup; if ll_all_good is missing, rlv and llEmpty are already assigned when the
    // exception leaves the constructor.
    target.llAllGood = Utils.findRequiredViewAsType(source, R.id.ll_all_good, "field 'llAllGood'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlv = null;
    target.llEmpty = null;
    target.llAllGood = null;

    this.target = null;
  }
}
