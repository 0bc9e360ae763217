/*
 * Binds nine profile-row views of a MineInfoActivity from a source view and clears them on unbind.
 * Most come in pairs: a value view (ivHead, tvNick, tvSex, tvArea) followed by its LinearLayout
 * row (llHead, llNick, llSex, llArea). tvId has no row layout bound. unbind nulls the fields in
 * constructor order and then the activity reference.
 */
package com.briterel.huadashop.activity.bugzhu.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class MineInfoActivity_ViewBinding<T extends MineInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The first required lookup; if iv_head is missing or not an ImageView, construction stops
    // before any other field is set.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.llNick = Utils.findRequiredViewAsType(source, R.id.ll_nick, "field 'llNick'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    // A lone TextView with no matching LinearLayout, unlike the four pairs above it.
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a repeated unbind from proceeding against an already-cleared binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.llHead = null;
    target.tvNick = null;
    target.llNick = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvArea = null;
    target.llArea = null;
    target.tvId = null;

    // Leaves this binder unable to unbind again or reach the activity.
    this.target = null;
  }
}
