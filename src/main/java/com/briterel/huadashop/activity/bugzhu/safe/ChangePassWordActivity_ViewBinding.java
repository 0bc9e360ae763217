/*
 * Binds the password-change screen's views to the target activity's fields. The constructor looks
 * up each view by id inside source, casts it, and stores it on the target. unbind later sets all
 * four fields to null. The binding must be constructed before unbind is called, and unbind can run
 * only once.
 */
package com.briterel.huadashop.activity.bugzhu.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class ChangePassWordActivity_ViewBinding<T extends ChangePassWordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePassWordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails at construction if the id is absent from source or the
    // view is not an EditText, so a layout mismatch shows up here rather than at first use.
    target.editPasswordOld = Utils.findRequiredViewAsType(source, R.id.edit_password_old, "field 'editPasswordOld'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edit_password_confirm, "field 'editPasswordConfirm'", EditText.class);
    target.btnDo = Utils.findRequiredViewAsType(source, R.id.btn_do, "field 'btnDo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second call finds null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPasswordOld = null;
    target.editPassword = null;
    target.editPasswordConfirm = null;
    target.btnDo = null;

    this.target = null;
  }
}
