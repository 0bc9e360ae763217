/*
 * Connects a ForgetPSWActivity to its views with ButterKnife: the constructor finds the phone,
 * code and new-password fields, their labels, the code text, the visibility checkbox and the
 * change button in the source view and writes each into the activity's fields, and unbind clears
 * them again. The constructor must run before the activity touches those fields, and unbind may
 * run only once per binding.
 */
package com.briterel.huadashop.activity.acc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class ForgetPSWActivity_ViewBinding<T extends ForgetPSWActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ForgetPSWActivity_ViewBinding(T target, View source) {
    // Kept so unbind clears the same activity that was filled; it is set to null at the end of
    // unbind, which marks the binding as spent.
    this.target = target;

    // Each lookup fails if the ID is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.tv_phonewords = Utils.findRequiredViewAsType(source, R.id.tv_phonewords, "field 'tv_phonewords'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_codewords = Utils.findRequiredViewAsType(source, R.id.tv_codewords, "field 'tv_codewords'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_newpswwords = Utils.findRequiredViewAsType(source, R.id.tv_newpswwords, "field 'tv_newpswwords'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.cb_psw = Utils.findRequiredViewAsType(source, R.id.cb_psw, "field 'cb_psw'", CheckBox.class);
    target.btn_change = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btn_change'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_phonewords = null;
    target.et_phone = null;
    target.tv_codewords = null;
    target.et_code = null;
    target.tv_code = null;
    target.tv_newpswwords = null;
    target.et_password = null;
    target.cb_psw = null;
    target.btn_change = null;

    this.target = null;
  }
}
