/*
 * Shows the user's shopping cart as an expandable list grouped by store and keeps it in step with
 * the server. Every change (select all, checking a store, checking an item, changing a quantity)
 * is put into cart_form and sent inside the same SHOP_CART request that reloads the cart, so an
 * edit and the refresh that follows are one round trip. Each response rebuilds goodsInfos, the
 * store-keyed children map and the ids of selected items, and the delete confirmation sends those
 * ids. The title-bar toggle switches between checkout mode (buy button and total) and edit mode
 * (delete button).
 */
package com.briterel.huadashop.activity.bugzhu.cart;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.adapter.ShopCartExpandableListViewAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.ResultBean;
import com.briterel.huadashop.vo.ShopCartBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Activity: 购物车
 */
public class CartActivity extends BaseActivity implements ShopCartExpandableListViewAdapter.CheckInterface, ShopCartExpandableListViewAdapter.ModifyCountInterface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.checkall_btn)
    CheckBox checkallBtn;
    @BindView(R.id.exListView)
    ExpandableListView exListView;
    @BindView(R.id.buy_btn)
    Button buyBtn;
    @BindView(R.id.del_btn)
    Button delBtn;
    @BindView(R.id.ll_no_basket)
    LinearLayout llNoBasket;
    @BindView(R.id.tv_see)
    TextView tvSee;
    @BindView(R.id.ll_total_price)
    LinearLayout llTotalPrice;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * Store groups for the list. The adapter holds this same instance from mInit, so it is cleared
     * and refilled in place and never replaced.
     */
    private List<ShopCartBean.ResultBean.StoreListBean> goodsInfos;
    /**
     * Items of each store, keyed by store id and shared with the adapter. The check and count
     * callbacks look up a group's items here through goodsInfos.get(groupPosition).getStore_id().
     */
    private Map<Integer, List<ShopCartBean.ResultBean.StoreListBean.CartListBean>> children = new HashMap<>();
    private ShopCartExpandableListViewAdapter expandableListViewAdapter;
    private ShopCartBean shopCartBean;
    /**
     * Ids of the items the last response marked as selected. It is rebuilt on each load and joined
     * by SomeUtil.setPicListToString for the delete request.
     */
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * Pending item changes. Each map holds cartID, goodsNum, storeCount and selected ("1" or "0"),
     * and mLoad sends them as a JSON array in cart_form_data.
     */
    private List<Map<String, String>> cart_form = new ArrayList<>();
    private List<ShopCartBean.ResultBean.StoreListBean.CartListBean> intentGoodsInfos = new ArrayList<>();

    /**
     * Totals from the last successful response; total_fee is shown in tvTotal.
     */
    private ShopCartBean.ResultBean.TotalPriceBean priceBean;
    /**
     * True while the toggle reads "完成" and the delete button replaces checkout and total.
     */
    private boolean isEdit = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        tvTitle.setText(getString(R.string.shop_cart));
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
        goodsInfos = new ArrayList<>();
        // The adapter gets goodsInfos and children by reference, so refilling them and notifying
        // the adapter is enough to redraw the list.
        expandableListViewAdapter = new ShopCartExpandableListViewAdapter(goodsInfos, children, this);
        expandableListViewAdapter.setCheckInterface(this);//关键步骤1,设置复选框的接口
        expandableListViewAdapter.setModifyCountInterface(this);//关键步骤2,设置数量增减的接口

        exListView.setAdapter(expandableListViewAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so the cart is fresh
        // when the user returns from another screen.
        onShow();
    }

    public void onShow() {
        // Clearing first means a plain resume sends an empty array, which only fetches the cart
        // and changes nothing.
        cart_form.clear();
        mLoad();
    }

    /**
     * Sends the token and the pending changes. For example, raising one item to 3 sends a
     * cart_form_data array with one object whose goodsNum is "3". The response then replaces all
     * local cart state.
     */
    private void mLoad() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("cart_form_data", new JSONArray(cart_form).toString());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.SHOP_CART, params
                , true, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        shopCartBean = JsonUtil.getInstance().jsonObj(result, ShopCartBean.class);
                        // An emptied cart keeps none of the last load's stores or selected ids.
                        goodsInfos.clear();
                        children.clear();
                        ids.clear();
                        expandableListViewAdapter.notifyDataSetChanged();

                        // A null result, missing totals or an empty store list each show the
                        // empty-basket panel and hide the edit toggle. The list was already
                        // cleared above, so no stale rows remain.
                        if (shopCartBean == null || shopCartBean.getResult() == null) {
                            llNoBasket.setVisibility(View.VISIBLE);
                            tvRight.setVisibility(View.GONE);
                            return;
                        }

                        priceBean = shopCartBean.getResult().getTotal_price();
                        if (priceBean == null) {
                            llNoBasket.setVisibility(View.VISIBLE);
                            tvRight.setVisibility(View.GONE);
                            return;
                        }

                        // The total is set before the store-list check, so it is updated even when
                        // the next branch shows the empty panel.
                        tvTotal.setText(priceBean.getTotal_fee());

                        List<ShopCartBean.ResultBean.StoreListBean> mList = shopCartBean.getResult().getStoreList();

                        if (mList == null || mList.size() == 0) {
                            llNoBasket.setVisibility(View.VISIBLE);
                            tvRight.setVisibility(View.GONE);
                            return;
                        }

                        // Shown again here because an earlier empty load may have hidden it.
                        tvRight.setVisibility(View.VISIBLE);

                        List<ShopCartBean.ResultBean.StoreListBean.CartListBean> infos = null;
                        goodsInfos.clear();
                        goodsInfos.addAll(mList);

                        children.clear();
                        ids.clear();
                        boolean allCount = true;

                        // Each store is registered under its id even when its item list is null.
                        // Null lists are skipped for the selection scan.
                        for (int i = 0; i < goodsInfos.size(); i++){
                            infos = goodsInfos.get(i).getCartList();
                            children.put(goodsInfos.get(i).getStore_id(), infos);
                            if (infos == null) {
                                continue;
                            }
                            for (int j = 0; j < infos.size(); j++) {
                                // Any value other than "0" counts as selected. For example, a
                                // store with items marked "1" and "0" puts the first id in ids and
                                // sets allCount to false, so select-all ends up unchecked.
                                if ("0".equals(infos.get(j).getSelected())) {//如果有没有被选中的则全选不选中
                                    allCount = false;
                                } else {//选中的加入ids
                                    ids.add(infos.get(j).getId());
                                }
                            }
                        }

                        llNoBasket.setVisibility(View.GONE);
                        // allCount also stays true when no store has any items, because the inner
                        // loop never runs.
                        if (allCount) {//默认全已经选中,则全选就要被选中
                            checkallBtn.setChecked(true);
                        } else {
                            checkallBtn.setChecked(false);
                        }
                        // Expands every group so the items show without tapping the store headers.
                        for (int i = 0; i < expandableListViewAdapter.getGroupCount(); i++) {
                            exListView.expandGroup(i);
                        }
                        expandableListViewAdapter.refresh();

                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                    }

                    /**
                     * 请求失败
                     *
                     * @param strMsg 失败信息
                     */
                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        // A failed load leaves the list as it was and only shows the message.
                        displayMessage(strMsg);
                    }
                }
        );
    }

    private void mListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching the mode only swaps which views are visible; the selection and ids are
                // unchanged.
                if (isEdit){
                    tvRight.setText("编辑");
                    isEdit = false;
                    delBtn.setVisibility(View.GONE);
                    buyBtn.setVisibility(View.VISIBLE);
                    llTotalPrice.setVisibility(View.VISIBLE);
                }else {
                    tvRight.setText("完成");
                    isEdit = true;
                    buyBtn.setVisibility(View.GONE);
                    delBtn.setVisibility(View.VISIBLE);
                    llTotalPrice.setVisibility(View.GONE);
                }
            }
        });
        // The link in the empty-basket panel closes the cart.
        tvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // By the time onClick runs the CheckBox has already toggled, so isChecked() in doCheckAll
        // gives the new state.
        checkallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stores nothing is sent, and the box keeps its toggled look until the
                // next load sets it.
                if (goodsInfos == null || goodsInfos.size() <= 0){
                    return;
                }
                doCheckAll();
            }
        });

        //删除购物车的按钮
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deleting needs at least one id that the last load reported as selected.
                if (ids.size() == 0) {
                    displayMessage("请先选择要删除的商品.");
                    return;
                }

                disPlayTwoDialog();
            }
        });
        //结算的按钮
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checkout opens the order screen with no extras.
                startActivity(new Intent(CartActivity.this, OrderShopActivity.class));
            }
        });
    }

    /**
     * 全选和反选
     */
    private void doCheckAll() {
        // Builds one change per item, all with the select-all box's new state. For example, two
        // stores with 3 and 1 items give 4 maps, all with selected "1" when the box is checked.
        // The ids collected here are rebuilt from the response anyway.
        ids.clear();
        cart_form.clear();
        intentGoodsInfos.clear();

        for (int i = 0; i < goodsInfos.size(); i++){
            List<ShopCartBean.ResultBean.StoreListBean.CartListBean> childs = goodsInfos.get(i).getCartList();
            // A store with no item list adds no changes.
            if (childs == null) {
                childs = new ArrayList<>();
            }
            for (int j = 0; j < childs.size(); j++) {
                ShopCartBean.ResultBean.StoreListBean.CartListBean product = childs.get(j);
                ids.add(product.getId());
                Map<String, String> map = new HashMap<>();
                map.put("cartID", product.getId());
                map.put("goodsNum", product.getGoods_num());
                map.put("storeCount", product.getStore_count());
                map.put("selected", checkallBtn.isChecked() ? "1" : "0");
                cart_form.add(map);
            }
        }
        mLoad();
    }

    /**
     * 删除确认的弹出框设置
     */
    private void disPlayTwoDialog() {
        // The dialog cannot be cancelled, so only its two text buttons close it.
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_two);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        final TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        // With more than one id the count goes into the formatted message, for example "3" for
        // three ids. A single id uses the plain text.
        if (ids.size() > 1) {
            md_tv1.setText(String.format(getResources().getString(R.string.dialog_delete_goods_format), String.valueOf(ids.size())));
        } else {
            md_tv1.setText(getResources().getString(R.string.dialog_delete_goods_txt));
        }
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends all selected ids joined into one string, then closes the
                // dialog.
                shopDelete(SomeUtil.setPicListToString(ids));
                myDialog.dismiss();
            }
        });
    }

    /**
     * 组复选框状态改变时触发的事件
     * @param groupPosition 组元素位置
     * @param isChecked 组元素选中与否
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Sends every item of the store with the store's new checked state and keeps each item's
        // quantity and store count.
        List<Map<String, String>> carts = new ArrayList<>();

        // Items are found by the store id at this group position, the same key mLoad used to fill
        // children.
        List<ShopCartBean.ResultBean.StoreListBean.CartListBean> childs = children.get(goodsInfos.get(groupPosition).getStore_id());

        if (childs == null) {
            childs = new ArrayList<>();
        }

        for (int j = 0; j < childs.size(); j++) {
            ShopCartBean.ResultBean.StoreListBean.CartListBean product = childs.get(j);
            ids.add(product.getId());
            Map<String, String> map = new HashMap<>();
            map.put("cartID", product.getId());
            map.put("goodsNum", product.getGoods_num());
            map.put("storeCount", product.getStore_count());
            map.put("selected", isChecked ? "1" : "0");
            carts.add(map);
        }
        shopModifyCount(carts);
    }

    /**
     * 单选框状态改变时触发的事件
     * @param groupPosition 组元素位置
     * @param childPosition 孩子元素位置
     * @param isChecked 孩子元素选中与否
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        // Sends only this item, with its quantity and store count unchanged and only the selected
        // flag set from isChecked.
        List<ShopCartBean.ResultBean.StoreListBean.CartListBean> childs = children.get(goodsInfos.get(groupPosition).getStore_id());
        List<Map<String, String>> carts = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("cartID", childs.get(childPosition).getId());
        map.put("goodsNum", childs.get(childPosition).getGoods_num());
        map.put("storeCount", childs.get(childPosition).getStore_count());
        map.put("selected", isChecked ? "1" : "0");
        carts.add(map);
        shopModifyCount(carts);
    }

    @Override
    public void doModifyCount(int groupPosition, int childPosition, int count, boolean isChecked) {
        // Sends the new quantity as goodsNum, together with the checked state the adapter passes
        // in.
        List<ShopCartBean.ResultBean.StoreListBean.CartListBean> childs = children.get(goodsInfos.get(groupPosition).getStore_id());
        List<Map<String, String>> carts = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("cartID", childs.get(childPosition).getId());
        map.put("goodsNum", String.valueOf(count));
        map.put("storeCount", childs.get(childPosition).getStore_count());
        map.put("selected", isChecked ? "1" : "0");
        carts.add(map);
        shopModifyCount(carts);
    }
    /**
     * 删除购物车商品
     */
    private void shopDelete(String ids) {
        // On success shows the server's message and reloads the cart.
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_Action(this, URLAPI.SHOP_CART_DEL, params
                , false, new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();

                        ResultBean resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                        displayMessage(resultBean.getMsg());

                        // cart_form still holds the last edit after its load, so it is cleared
                        // here to keep the reload from sending that edit again.
                        cart_form.clear();
                        mLoad();//更新界面中的数据
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                }
        );
    }

    /**
     * 修改数量
     */
    private void shopModifyCount(List<Map<String, String>> carts) {
        // Replaces the pending changes instead of adding to them, so each load sends only the
        // latest batch.
        cart_form.clear();
        cart_form.addAll(carts);
        mLoad();//更新界面中的数据
    }
}
