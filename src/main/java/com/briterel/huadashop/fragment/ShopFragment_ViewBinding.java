/*
 * Binds ShopFragment's empty-state views, the LFRecyclerView list, the title bar and the
 * search-bar views from an inflated layout, and releases them again in unbind. The constructor
 * must run on the UI thread with a fully inflated source, because each required lookup throws if
 * an id is missing or belongs to a view of another class.
 */
package com.briterel.huadashop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import com.briterel.huadashop.R;

public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // The list is a third-party LFRecyclerView, so the layout must declare that class or a
    // subclass for the type check to pass.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.ivSousou = Utils.findRequiredViewAsType(source, R.id.iv_sousou, "field 'ivSousou'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.rlSearchBg = Utils.findRequiredViewAsType(source, R.id.rl_search_bg, "field 'rlSearchBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEmpty = null;
    target.llEmpty = null;
    target.rlv = null;
    target.title = null;
    target.ivSousou = null;
    target.tvSearch = null;
    target.ivMessage = null;
    target.rlSearchBg = null;

    // After this the binder holds nothing, and calling unbind again throws.
    this.target = null;
  }
}
