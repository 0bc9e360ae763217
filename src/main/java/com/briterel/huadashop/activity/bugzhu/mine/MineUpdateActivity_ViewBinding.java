/*
 * Binds the single EditText etNick of a MineUpdateActivity from a source view and nulls it, then
 * the activity reference, on a single allowed unbind call.
 */
package com.briterel.huadashop.activity.bugzhu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class MineUpdateActivity_ViewBinding<T extends MineUpdateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineUpdateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if et_nick is missing or not an EditText.
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNick = null;

    this.target = null;
  }
}
