/*
 * Fills nineteen view fields of a CategoryListActivity from a source view and empties them on
 * unbind. Field names mix two styles, such as iv_back and tv_clear beside etSearch and llEmpty2.
 * Each assignment and its quoted description must use the name exactly as the activity declares
 * it. Custom widgets (MLabelView, TagFlowLayout, LFRecyclerView) are cast like the platform ones,
 * so each id must hold an instance of that class. unbind mirrors the constructor field for field
 * before dropping the activity.
 */
package com.briterel.huadashop.activity.bugzhu.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.view.MLabelView;
import com.zhy.view.flowlayout.TagFlowLayout;
import me.leefeng.lfrecyclerview.LFRecyclerView;
import com.briterel.huadashop.R;

public class CategoryListActivity_ViewBinding<T extends CategoryListActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; that null state makes a repeated unbind
   * throw.
   */
  protected T target;

  /**
   * Must run on the main thread; any missing or mistyped id throws an IllegalStateException naming
   * the field, and fields bound before it stay assigned.
   */
  @UiThread
  public CategoryListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field keeps its underscore name while the id is iv_back; only the quoted text is used in
    // error messages, so it should match the field for clear reports.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.iv_stylechange = Utils.findRequiredViewAsType(source, R.id.iv_stylechange, "field 'iv_stylechange'", ImageView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvCom = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'tvCom'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rl_price = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rl_price'", RelativeLayout.class);
    target.tvHotNo = Utils.findRequiredViewAsType(source, R.id.tv_hot_no, "field 'tvHotNo'", TextView.class);
    // The view at id mllv must be an MLabelView or a subclass of it, or the cast check throws.
    target.mllv = Utils.findRequiredViewAsType(source, R.id.mllv, "field 'mllv'", MLabelView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.llSearchPop = Utils.findRequiredViewAsType(source, R.id.ll_search_pop, "field 'llSearchPop'", LinearLayout.class);
    // TagFlowLayout comes from an external library; the layout must use that exact class, or a
    // subclass, at flowlayout.
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    // Field and id names differ here (llEmpty2 against ll_empty_2), which is allowed because the
    // id and the field are given separately.
    target.llEmpty2 = Utils.findRequiredViewAsType(source, R.id.ll_empty_2, "field 'llEmpty2'", LinearLayout.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target below, so this check turns a second call into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.etSearch = null;
    target.tv_back = null;
    target.llAll = null;
    target.llList = null;
    target.iv_stylechange = null;
    target.tvNew = null;
    target.tvNum = null;
    target.tvCom = null;
    target.tvPrice = null;
    target.rl_price = null;
    target.tvHotNo = null;
    target.mllv = null;
    target.llEmpty = null;
    target.rlv = null;
    target.llSearchPop = null;
    target.flowlayout = null;
    target.llEmpty2 = null;
    target.tv_clear = null;

    // Cleared only after all nineteen fields, leaving no path from this binder to the activity.
    this.target = null;
  }
}
