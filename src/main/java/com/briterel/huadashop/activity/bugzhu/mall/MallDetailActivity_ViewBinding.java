/*
 * Connects a MallDetailActivity's view fields to views found under a root view, and clears them
 * again on request. The constructor looks up every field's view by id, and unbind sets each of
 * those fields back to null. Once the target is dropped, any further unbind call fails. The
 * target's fields are populated only while the binding is active.
 */
package com.briterel.huadashop.activity.bugzhu.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MallDetailActivity_ViewBinding<T extends MallDetailActivity> implements Unbinder {
  /**
   * Refers to the bound activity until unbind runs and then becomes null. unbind checks this
   * before doing any work.
   */
  protected T target;

  /**
   * Must run on the UI thread. A missing id, or a view whose class does not match the requested
   * type, throws while the target is still only partly filled in.
   */
  @UiThread
  public MallDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivMallMain = Utils.findRequiredViewAsType(source, R.id.iv_mall_main, "field 'ivMallMain'", ImageView.class);
    target.tvMallMain = Utils.findRequiredViewAsType(source, R.id.tv_mall_main, "field 'tvMallMain'", TextView.class);
    // These separator views are fetched with findRequiredView, which returns a plain View. No
    // class is requested, so no type check is made on them.
    target.view0 = Utils.findRequiredView(source, R.id.view_0, "field 'view0'");
    target.rlMallMain = Utils.findRequiredViewAsType(source, R.id.rl_mall_main, "field 'rlMallMain'", RelativeLayout.class);
    target.tvMallAllNum = Utils.findRequiredViewAsType(source, R.id.tv_mall_all_num, "field 'tvMallAllNum'", TextView.class);
    target.tvMallAll = Utils.findRequiredViewAsType(source, R.id.tv_mall_all, "field 'tvMallAll'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.rlMallAll = Utils.findRequiredViewAsType(source, R.id.rl_mall_all, "field 'rlMallAll'", RelativeLayout.class);
    target.tvMallNewNum = Utils.findRequiredViewAsType(source, R.id.tv_mall_new_num, "field 'tvMallNewNum'", TextView.class);
    target.tvMallNew = Utils.findRequiredViewAsType(source, R.id.tv_mall_new, "field 'tvMallNew'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.rlMallNew = Utils.findRequiredViewAsType(source, R.id.rl_mall_new, "field 'rlMallNew'", RelativeLayout.class);
    // The list is looked up as LFRecyclerView from the me.leefeng library, so the layout must use
    // that class under this id.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rlMallCate = Utils.findRequiredViewAsType(source, R.id.rl_mall_cate, "field 'rlMallCate'", RelativeLayout.class);
    target.rlMallHot = Utils.findRequiredViewAsType(source, R.id.rl_mall_hot, "field 'rlMallHot'", RelativeLayout.class);
    target.rlMallPhone = Utils.findRequiredViewAsType(source, R.id.rl_mall_phone, "field 'rlMallPhone'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMallSearch = Utils.findRequiredViewAsType(source, R.id.tv_mall_search, "field 'tvMallSearch'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llMallCate = Utils.findRequiredViewAsType(source, R.id.ll_mall_cate, "field 'llMallCate'", LinearLayout.class);
    target.ivSousou = Utils.findRequiredViewAsType(source, R.id.iv_sousou, "field 'ivSousou'", ImageView.class);
    target.rlSearchBg = Utils.findRequiredViewAsType(source, R.id.rl_search_bg, "field 'rlSearchBg'", RelativeLayout.class);
  }

  /**
   * Because of CallSuper, subclasses that override this must still call it so every field here
   * gets cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard throws on a repeated call, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null means the activity keeps no references to its views after unbind.
    target.ivMallMain = null;
    target.tvMallMain = null;
    target.view0 = null;
    target.rlMallMain = null;
    target.tvMallAllNum = null;
    target.tvMallAll = null;
    target.view1 = null;
    target.rlMallAll = null;
    target.tvMallNewNum = null;
    target.tvMallNew = null;
    target.view2 = null;
    target.rlMallNew = null;
    target.rlv = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.rlMallCate = null;
    target.rlMallHot = null;
    target.rlMallPhone = null;
    target.ivBack = null;
    target.tvMallSearch = null;
    target.ivMessage = null;
    target.rlTitle = null;
    target.llMallCate = null;
    target.ivSousou = null;
    target.rlSearchBg = null;

    // Dropping the target last is what lets the guard above recognise a binding that has already
    // been cleared.
    this.target = null;
  }
}
