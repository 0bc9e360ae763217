/*
 * Looks up AddressEditActivity's form views under the source view and stores them in the
 * activity's fields: the name, phone and address inputs, the area text, the default-flag image,
 * and the apply button with its container. unbind nulls every field so the activity no longer
 * holds those views.
 */
package com.briterel.huadashop.activity.bugzhu.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails fast with an exception naming the field if the layout lacks the id or the
    // view has another type. Layout ids and field types must therefore change together.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.ivDef = Utils.findRequiredViewAsType(source, R.id.iv_def, "field 'ivDef'", ImageView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", Button.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; after the first call, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etPhone = null;
    target.tvArea = null;
    target.etAddress = null;
    target.ivDef = null;
    target.btnApply = null;
    target.llBtn = null;

    // Clearing the target last makes any later unbind on this binder throw.
    this.target = null;
  }
}
