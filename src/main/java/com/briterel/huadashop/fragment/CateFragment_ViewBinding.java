/*
 * Binds CateFragment's search text, message icon and the two category lists from an inflated view,
 * and unbind clears them. Every lookup is required, so a layout lacking any of these ids fails
 * during construction rather than leaving a null field.
 */
package com.briterel.huadashop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class CateFragment_ViewBinding<T extends CateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CateFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivMess = Utils.findRequiredViewAsType(source, R.id.iv_mess, "field 'ivMess'", ImageView.class);
    target.categoryLeftLv = Utils.findRequiredViewAsType(source, R.id.category_left_lv, "field 'categoryLeftLv'", ListView.class);
    target.categoryRightLv = Utils.findRequiredViewAsType(source, R.id.category_right_lv, "field 'categoryRightLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;
    target.ivMess = null;
    target.categoryLeftLv = null;
    target.categoryRightLv = null;

    // Released last, so the view fields are nulled through the still-held reference.
    this.target = null;
  }
}
