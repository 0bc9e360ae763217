/*
 * Binds eleven views of an OrderPayActivity from a source view and clears them on unbind. Four
 * payment choices are bound as ImageView and LinearLayout pairs: ivBalance with llBalance,
 * ivWeixin with llWeixin, ivZhifubao with llAlipay, and ivVisa with llVisa. tvSure, tvPrice and
 * tvBalance follow them. unbind nulls all eleven in the same order and then the activity
 * reference.
 */
package com.briterel.huadashop.activity.bugzhu.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each pair binds the ImageView before its LinearLayout, so a missing row id is reported after
    // its image is already assigned.
    target.ivBalance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'ivBalance'", ImageView.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    // The ImageView and the row it pairs with use different stems (zhifubao against alipay); each
    // is looked up by its own id, as written.
    target.ivZhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'ivZhifubao'", ImageView.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.ivVisa = Utils.findRequiredViewAsType(source, R.id.iv_visa, "field 'ivVisa'", ImageView.class);
    target.llVisa = Utils.findRequiredViewAsType(source, R.id.ll_visa, "field 'llVisa'", LinearLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBalance = null;
    target.llBalance = null;
    target.ivWeixin = null;
    target.llWeixin = null;
    target.ivZhifubao = null;
    target.llAlipay = null;
    target.ivVisa = null;
    target.llVisa = null;
    target.tvSure = null;
    target.tvPrice = null;
    target.tvBalance = null;

    // After this, the binder holds no activity and cannot be unbound again.
    this.target = null;
  }
}
