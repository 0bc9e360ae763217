/*
 * Binds two parallel sets of views of a MineSexUpdateActivity found in a source view. One set is
 * tv1, iv1 and rl1 from ids tv_1, iv_1 and rl_1; the other is tv2, iv2 and rl2 from the matching
 * _2 ids. Each set holds a TextView, an ImageView and a RelativeLayout. unbind nulls all six, then
 * the activity reference, and throws if already run.
 */
package com.briterel.huadashop.activity.bugzhu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class MineSexUpdateActivity_ViewBinding<T extends MineSexUpdateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineSexUpdateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Names drop the underscore of their ids (tv1 from tv_1); the field name and the id are given
    // separately, so they need not match.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any later call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv1 = null;
    target.iv1 = null;
    target.rl1 = null;
    target.tv2 = null;
    target.iv2 = null;
    target.rl2 = null;

    this.target = null;
  }
}
