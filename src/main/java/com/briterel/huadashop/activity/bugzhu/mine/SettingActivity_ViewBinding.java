/*
 * Binds ten views of a SettingActivity from a source view and clears them on unbind. Seven
 * LinearLayout rows (llAddress through llOut) are bound alongside three TextViews: tvOut, tvCache
 * and tvVersion. tvOut is bound first, ahead of the row list, and llOut last. unbind nulls the
 * fields in the same order and then forgets the activity.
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

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Order matters only for which failure surfaces first; a missing id aborts construction with
    // the earlier fields already written.
    target.tvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llSafe = Utils.findRequiredViewAsType(source, R.id.ll_safe, "field 'llSafe'", LinearLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    // TextView inside the settings list; the view at tv_cache must be a TextView or a subclass of
    // it.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.llRelate = Utils.findRequiredViewAsType(source, R.id.ll_relate, "field 'llRelate'", LinearLayout.class);
    target.llOut = Utils.findRequiredViewAsType(source, R.id.ll_out, "field 'llOut'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOut = null;
    target.llAddress = null;
    target.llSafe = null;
    target.llAbout = null;
    target.llClear = null;
    target.tvCache = null;
    target.llVersion = null;
    target.tvVersion = null;
    target.llRelate = null;
    target.llOut = null;

    // Dropped last, so this binder holds no activity reference after unbinding.
    this.target = null;
  }
}
