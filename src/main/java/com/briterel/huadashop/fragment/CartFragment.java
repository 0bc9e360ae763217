/*
 * Shows the shopping cart as an expandable list of stores with their items, and turns every user
 * change into a fresh load of the cart from the server. cart_form holds the pending changes; mLoad
 * posts it with the login token, and the response rebuilds goodsInfos, children and ids, which the
 * adapter and the buttons read. The adapter calls back checkGroup, checkChild and doModifyCount,
 * which fill cart_form and reload. The select-all box and the delete dialog follow the same route
 * through doCheckAll and shopDelete. onResume clears cart_form, leaves edit mode and reloads, so a
 * return to the screen sends no changes.
 */
package com.briterel.huadashop.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseFragment;
import com.briterel.huadashop.activity.MainActivity;
import com.briterel.huadashop.activity.bugzhu.cart.OrderShopActivity;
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
 * 购物车
 */
public class CartFragment extends BaseFragment implements ShopCartExpandableListViewAdapter.CheckInterface, ShopCartExpandableListViewAdapter.ModifyCountInterface {

    @BindView(R.id.ll_no_basket)
    LinearLayout llNoBasket;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.exListView)
    ExpandableListView exListView;
    @BindView(R.id.checkall_btn)
    CheckBox checkallBtn;
    @BindView(R.id.ll_total_price)
    LinearLayout llTotalPrice;
    @BindView(R.id.del_btn)
    Button delBtn;
    @BindView(R.id.tv_see)
    TextView tvSee;
    @BindView(R.id.buy_btn)
    Button buyBtn;
    /**
     * Set in onAttach by a cast, so attaching this fragment to any activity other than
     * MainActivity throws ClassCastException.
     */
    private MainActivity context;
    private ShopCartBean shopCartBean;
    /**
     * A response with no total price is treated as an empty cart.
     */
    private ShopCartBean.ResultBean.TotalPriceBean priceBean;
    /**
     * goodsInfos and children are the same objects handed to the adapter in mInit, so they are
     * cleared and refilled in place and never replaced.
     */
    private List<ShopCartBean.ResultBean.StoreListBean> goodsInfos;//商品信息集合
    /**
     * Keyed by store id, not by group position; callbacks map a position to a store id through
     * goodsInfos.
     */
    private Map<Integer, List<ShopCartBean.ResultBean.StoreListBean.CartListBean>> children = new HashMap<>();//子元素数据列表
    private ShopCartExpandableListViewAdapter expandableListViewAdapter;
    /**
     * Cart ids the server reported as selected in the last load; the buy and delete buttons need
     * at least one, and delete sends them all.
     */
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * Changes sent as a JSON array with the next mLoad; each entry holds cartID, goodsNum,
     * storeCount and selected ("1" or "0").
     */
    private List<Map<String, String>> cart_form = new ArrayList<>();
    private List<ShopCartBean.ResultBean.StoreListBean.CartListBean> intentGoodsInfos = new ArrayList<>();
    /**
     * True while the delete button is shown in place of the buy button and the total.
     */
    private boolean isEdit = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit must run first, because mLoad's callback uses the adapter and the lists that mInit
        // creates.
        mInit();
        mLoad();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化
     */
    private void mInit() {
        tvTitle.setText(getString(R.string.tab_item_car));
        tvRight.setVisibility(View.VISIBLE);
        // Created before the adapter so the adapter reads this same list.
        goodsInfos = new ArrayList<>();
        //初始化适配器
        expandableListViewAdapter = new ShopCartExpandableListViewAdapter(goodsInfos, children, getActivity());
        expandableListViewAdapter.setCheckInterface(this);// 关键步骤1,设置复选框接口
        expandableListViewAdapter.setModifyCountInterface(this);//关键步骤2,设置数量增减接口
        exListView.setAdapter(expandableListViewAdapter);// 设置适配器
    }

    /**
     * 购物车加载
     */
    private void mLoad() {
        //加载提示
        dialogShow();
        //拼接参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginHelper.getToken());//TOKEN
        // An empty cart_form is sent as "[]", which asks for the cart with no changes.
        params.put("cart_form_data", new JSONArray(cart_form).toString());//进入购物车的参数
        //使用了工具类中的post方法
        HttpActionImpl.getInstance().post_ActionLogin(getActivity(), URLAPI.SHOP_CART, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // MainActivity is told to refresh on every successful load, before the response is
                // parsed.
                context.mRefreshCart();//刷新
                dialogDismiss();//关闭滚动
                shopCartBean = JsonUtil.getInstance().jsonObj(result, ShopCartBean.class);
                // An emptied cart keeps none of the last load's stores or selected ids.
                goodsInfos.clear();
                children.clear();
                ids.clear();
                expandableListViewAdapter.notifyDataSetChanged();

                // Three cases show the empty-cart view: no parsed result, no total price, or a
                // null or empty store list.
                if (shopCartBean != null && shopCartBean.getResult() != null) {
                    priceBean = shopCartBean.getResult().getTotal_price();
                    if (priceBean == null) {
                        //显示购物车没东西
                        llNoBasket.setVisibility(View.VISIBLE);
                        tvRight.setVisibility(View.GONE);
                    } else {
                        // The total is shown exactly as the server formatted it.
                        tvTotal.setText(priceBean.getTotal_fee());
                        List<ShopCartBean.ResultBean.StoreListBean> mList = shopCartBean.getResult().getStoreList();
                        if (mList != null && mList.size() != 0) {
                            tvRight.setVisibility(View.VISIBLE);
                            goodsInfos.clear();
                            goodsInfos.addAll(mList);
                            children.clear();
                            ids.clear();
                            // allCount starts true and turns false on any item whose selected is
                            // "0"; every other value counts as selected and adds its id. Example:
                            // items "1" and "0" in one store and "1" in another give two ids and
                            // leave select-all unchecked.
                            boolean allCount = true;
                            for (int i = 0; i < goodsInfos.size(); i++) {
                                List<ShopCartBean.ResultBean.StoreListBean.CartListBean> infos = goodsInfos.get(i).getCartList();
                                //以店铺id为键保存商品列表
                                children.put(goodsInfos.get(i).getStore_id(), infos);
                                if (infos != null) {
                                    for (int j = 0; j < infos.size(); j++) {
                                        if ("0".equals(infos.get(j).getSelected())) {
                                            allCount = false;
                                        } else {
                                            ids.add(infos.get(j).getId());
                                        }
                                    }
                                }
                            }
                            llNoBasket.setVisibility(View.GONE);
                            if (allCount) {
                                checkallBtn.setChecked(true);
                            } else {
                                checkallBtn.setChecked(false);
                            }
                            // Every group is expanded so items are visible without tapping a
                            // store.
                            for (int i = 0; i < expandableListViewAdapter.getGroupCount(); i++) {
                                exListView.expandGroup(i);// 关键步骤4,初始化，将ExpandableListView以展开的方式显示
                            }
                            expandableListViewAdapter.notifyDataSetChanged();
                        } else {
                            llNoBasket.setVisibility(View.VISIBLE);
                            tvRight.setVisibility(View.GONE);
                        }
                    }
                } else {
                    llNoBasket.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * 点击事件的监听
     */
    private void mListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between edit mode, with only the delete button, and normal mode, with
                // the buy button and the total.
                if (isEdit) {
                    tvRight.setText("编辑");
                    isEdit = false;
                    delBtn.setVisibility(View.GONE);
                    buyBtn.setVisibility(View.VISIBLE);
                    llTotalPrice.setVisibility(View.VISIBLE);
                } else {
                    tvRight.setText("完成");
                    isEdit = true;
                    buyBtn.setVisibility(View.GONE);
                    delBtn.setVisibility(View.VISIBLE);
                    llTotalPrice.setVisibility(View.GONE);
                }
            }
        });
        tvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks MainActivity to show its fragment at index 0.
                context.setShowFragment(0);
            }
        });
        //全选点击事件
        checkallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stores there is nothing to send, so the click does no request.
                if (goodsInfos != null && goodsInfos.size() > 0) {
                    doCheckAll();
                }
            }
        });
        //删除点击事件
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ids reflects only the selection from the last completed load.
                if (ids.size() == 0) {
                    displayMessage("请先选择要删除的商品.");//选择商品
                } else {
                    disPlayTwoDialog();
                }
            }
        });
        //结算点击事件
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ids.size() == 0) {
                    displayMessage("请先选择商品.");//选择商品
                } else {
                    // No cart data is passed; the started activity gets nothing from this screen.
                    startActivity(new Intent(getActivity(), OrderShopActivity.class));
                }
            }
        });
    }


    /**
     * 全选与反选
     */
    private void doCheckAll() {
        // Every item of every store goes into cart_form with one shared flag. The reload then
        // replaces ids from the response.
        ids.clear();
        cart_form.clear();
        intentGoodsInfos.clear();
        for (int i = 0; i < goodsInfos.size(); i++) {
            List<ShopCartBean.ResultBean.StoreListBean.CartListBean> childs = goodsInfos.get(i).getCartList();
            //判断下这个集合，怕空指针
            if (childs == null) {
                childs = new ArrayList<>();
            }
            for (int j = 0; j < childs.size(); j++) {
                ShopCartBean.ResultBean.StoreListBean.CartListBean product = childs.get(j);
                ids.add(product.getId());
                Map<String, String> map = new HashMap<>();
                map.put("cartID", product.getId());//ID
                map.put("goodsNum", product.getGoods_num());
                map.put("storeCount", product.getStore_count());
                // The box already shows its new state when the click arrives, so a click that
                // checks it sends "1" for every item.
                map.put("selected", checkallBtn.isChecked() ? "1" : "0");//是否选中
                cart_form.add(map);
            }
        }
        mLoad();
    }

    /**
     * 删除弹出框
     */
    private void disPlayTwoDialog() {
        final Dialog myDialog = new Dialog(getActivity(), R.style.myDialogStyle);
        myDialog.show();
        // With cancel turned off, only md_tv2 or md_tv3 closes the dialog; the back key does not.
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_two);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        // Several items use the format string with the count, for example "3" for three ids; a
        // single item uses the fixed text.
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
                // The selected ids are joined into one string for the ids parameter before the
                // request.
                shopDelete(SomeUtil.setPicListToString(ids));
                myDialog.dismiss();
            }
        });
    }

    /**
     * 改变店铺的全选与反选
     *
     * @param groupPosition 组的位置
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Sends one map per item of that store, all with the same selected value. A store whose
        // list is null sends none.
        List<Map<String, String>> carts = new ArrayList<>();
        // The store is found by the id of the group at groupPosition, then its items through
        // children.
        List<ShopCartBean.ResultBean.StoreListBean.CartListBean> childs = children.get(goodsInfos.get(groupPosition).getStore_id());
        if (childs == null) {
            childs = new ArrayList<>();
        }
        for (int j = 0; j < childs.size(); j++) {
            ShopCartBean.ResultBean.StoreListBean.CartListBean product = childs.get(j);
            // ids is updated here, but the reload that follows rebuilds it from the response.
            ids.add(product.getId());
            Map<String, String> map = new HashMap<>();
            map.put("cartID", product.getId());//ID
            map.put("goodsNum", product.getGoods_num());
            map.put("storeCount", product.getStore_count());
            map.put("selected", isChecked ? "1" : "0");//是否选中
            carts.add(map);
        }
        shopModifyCount(carts);
    }

    /**
     * 改变商品的复选框的状态
     *
     * @param groupPosition
     * @param childPosition
     * @param isChecked
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {  //判断复选框是否改变
        List<ShopCartBean.ResultBean.StoreListBean.CartListBean> childs = children.get(goodsInfos.get(groupPosition).getStore_id());
        List<Map<String, String>> carts = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // Only this one item is sent, with its current quantity and stock and the new selected
        // flag.
        map.put("cartID", childs.get(childPosition).getId());//ID
        map.put("goodsNum", childs.get(childPosition).getGoods_num());
        map.put("storeCount", childs.get(childPosition).getStore_count());
        map.put("selected", isChecked ? "1" : "0");//是否选中
        carts.add(map);
        shopModifyCount(carts);
    }

    /**
     * 修改购买的数量
     *
     * @param groupPosition
     * @param childPosition
     * @param count
     * @param isChecked
     */
    @Override
    public void doModifyCount(int groupPosition, int childPosition, int count, boolean isChecked) { //判断增加或是减少
        List<ShopCartBean.ResultBean.StoreListBean.CartListBean> childs = children.get(goodsInfos.get(groupPosition).getStore_id());
        List<Map<String, String>> carts = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("cartID", childs.get(childPosition).getId());//ID
        // count is the new quantity from the adapter; it is sent together with the item's current
        // selection.
        map.put("goodsNum", String.valueOf(count));
        map.put("storeCount", childs.get(childPosition).getStore_count());
        map.put("selected", isChecked ? "1" : "0");//是否选中
        carts.add(map);
        shopModifyCount(carts);
    }

    /**
     * 删除购物车中商品
     *
     * @param ids
     */
    private void shopDelete(String ids) {
        dialogShow();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ids", ids);//IDS
        params.put("token", LoginHelper.getToken());//TOKEN
        HttpActionImpl.getInstance().post_Action(getActivity(), URLAPI.SHOP_CART_DEL, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                ResultBean resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                displayMessage(resultBean.getMsg());
                // cart_form is cleared so the reload after a delete sends no earlier change again.
                cart_form.clear();
                mLoad();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * 修改购物车数量、选择
     *
     * @param carts
     */
    private void shopModifyCount(List<Map<String, String>> carts) {
        // Replaces whatever cart_form held, so each reload sends only the latest change.
        cart_form.clear();
        cart_form.addAll(carts);
        mLoad();
    }

    /**
     * Resets the screen to normal mode with no pending changes, then reloads the cart.
     */
    public void onShow() {
        cart_form.clear();
        tvRight.setText("编辑");
        isEdit = false;
        delBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.VISIBLE);
        llTotalPrice.setVisibility(View.VISIBLE);
        mLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is reloaded each time the fragment resumes, reflecting changes made on other
        // screens.
        onShow();
    }

}
