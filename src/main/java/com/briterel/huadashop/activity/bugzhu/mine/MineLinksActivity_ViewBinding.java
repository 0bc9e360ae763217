/*
 * ButterKnife binder for MineLinksActivity. The constructor looks up each bound id in the source
 * view and assigns it to the activity's package-private field, typed where needed. unbind sets
 * every one of those fields and the stored target to null. Utils.findRequiredView and
 * findRequiredViewAsType throw if an id is missing or has the wrong type, so the layout must
 * contain all fourteen ids.
 */
package com.briterel.huadashop.activity.bugzhu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class MineLinksActivity_ViewBinding<T extends MineLinksActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, after the activity's layout containing these ids is available in
   * source.
   */
  @UiThread
  public MineLinksActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvIdWx = Utils.findRequiredViewAsType(source, R.id.tv_id_wx, "field 'tvIdWx'", TextView.class);
    target.tvBtnWx = Utils.findRequiredViewAsType(source, R.id.tv_btn_wx, "field 'tvBtnWx'", TextView.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    // The separator views are used as plain View, so no cast is needed.
    target.viewWx = Utils.findRequiredView(source, R.id.view_wx, "field 'viewWx'");
    target.tvIdQq = Utils.findRequiredViewAsType(source, R.id.tv_id_qq, "field 'tvIdQq'", TextView.class);
    target.viewQq = Utils.findRequiredView(source, R.id.view_qq, "field 'viewQq'");
    target.tvIdAli = Utils.findRequiredViewAsType(source, R.id.tv_id_ali, "field 'tvIdAli'", TextView.class);
    target.tvBtnAli = Utils.findRequiredViewAsType(source, R.id.tv_btn_ali, "field 'tvBtnAli'", TextView.class);
    target.llAli = Utils.findRequiredViewAsType(source, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
    target.viewAli = Utils.findRequiredView(source, R.id.view_ali, "field 'viewAli'");
    target.tvBtnQq = Utils.findRequiredViewAsType(source, R.id.tv_btn_qq, "field 'tvBtnQq'", TextView.class);
    target.llQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  /**
   * Overriding subclasses must call super so the fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIdWx = null;
    target.tvBtnWx = null;
    target.llWx = null;
    target.viewWx = null;
    target.tvIdQq = null;
    target.viewQq = null;
    target.tvIdAli = null;
    target.tvBtnAli = null;
    target.llAli = null;
    target.viewAli = null;
    target.tvBtnQq = null;
    target.llQq = null;
    target.tvEmpty = null;
    target.llEmpty = null;

    // Dropping the target reference marks the bindings as cleared for the check above.
    this.target = null;
  }
}
