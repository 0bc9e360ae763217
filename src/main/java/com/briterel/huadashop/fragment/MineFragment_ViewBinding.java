/*
 * Links MineFragment's annotated view fields to the views inside an inflated layout and later
 * releases them. The constructor looks up each id in source and assigns the matching field. unbind
 * nulls those same fields and the stored target, so each binding can be cleared only once.
 */
package com.briterel.huadashop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * This reference stays set until unbind; unbind uses it being null to detect a second call.
   */
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field name appears in that error message. The lookups do not depend
    // on each other, so their order does not matter.
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNameLogin = Utils.findRequiredViewAsType(source, R.id.tv_name_login, "field 'tvNameLogin'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.llWaitpay = Utils.findRequiredViewAsType(source, R.id.ll_waitpay, "field 'llWaitpay'", LinearLayout.class);
    target.llWaitsend = Utils.findRequiredViewAsType(source, R.id.ll_waitsend, "field 'llWaitsend'", LinearLayout.class);
    target.llWaitreceive = Utils.findRequiredViewAsType(source, R.id.ll_waitreceive, "field 'llWaitreceive'", LinearLayout.class);
    target.llWaitcomment = Utils.findRequiredViewAsType(source, R.id.ll_waitcomment, "field 'llWaitcomment'", LinearLayout.class);
    target.llWaitreturn = Utils.findRequiredViewAsType(source, R.id.ll_waitreturn, "field 'llWaitreturn'", LinearLayout.class);
    target.llPoints = Utils.findRequiredViewAsType(source, R.id.ll_points, "field 'llPoints'", LinearLayout.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llQianbao = Utils.findRequiredViewAsType(source, R.id.ll_qianbao, "field 'llQianbao'", LinearLayout.class);
    target.llJiangli = Utils.findRequiredViewAsType(source, R.id.ll_jiangli, "field 'llJiangli'", LinearLayout.class);
    target.llIncome = Utils.findRequiredViewAsType(source, R.id.ll_income, "field 'llIncome'", LinearLayout.class);
    target.llKefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'llKefu'", LinearLayout.class);
    target.ivGo = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'ivGo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the old view tree. Any MineFragment
    // code that touches these fields after unbind will get a NullPointerException.
    target.ivSet = null;
    target.ivMessage = null;
    target.ivHead = null;
    target.tvNameLogin = null;
    target.tvType = null;
    target.llName = null;
    target.llOrder = null;
    target.llWaitpay = null;
    target.llWaitsend = null;
    target.llWaitreceive = null;
    target.llWaitcomment = null;
    target.llWaitreturn = null;
    target.llPoints = null;
    target.llCoupon = null;
    target.llCollect = null;
    target.llShare = null;
    target.llQianbao = null;
    target.llJiangli = null;
    target.llIncome = null;
    target.llKefu = null;
    target.ivGo = null;

    // Clearing target last makes any later unbind call fail at the check above rather than nulling
    // fields a second time.
    this.target = null;
  }
}
