/*
 * Binds each view field of AssessActivity from the inflated layout by id and clears them all again
 * on unbind.
 */
package com.briterel.huadashop.activity.bugzhu.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class AssessActivity_ViewBinding<T extends AssessActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing or the view has a different type, so a layout change
   * fails here rather than later.
   */
  @UiThread
  public AssessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    target.rbAssess = Utils.findRequiredViewAsType(source, R.id.rb_assess, "field 'rbAssess'", RatingBar.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivAnonymous = Utils.findRequiredViewAsType(source, R.id.iv_anonymous, "field 'ivAnonymous'", ImageView.class);
    target.llAnonymous = Utils.findRequiredViewAsType(source, R.id.ll_anonymous, "field 'llAnonymous'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGood = null;
    target.rbAssess = null;
    target.editContent = null;
    target.recyclerView = null;
    target.ivAnonymous = null;
    target.llAnonymous = null;
    target.llAll = null;

    // Dropping the reference lets the activity be collected and marks the bindings as cleared.
    this.target = null;
  }
}
