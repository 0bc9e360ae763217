/*
 * Shows the signed-in user's orders in a list with five status tabs, pages through them from the
 * server, and runs per-order actions. The selected tab index lives in currentItem: it comes from
 * the launching intent or saved state, the tab strip's callback changes it, and it picks the type
 * filter in each request. Every load goes through mLoad, which reads the shared page counter. The
 * refresh, load-more, tab-change and resume paths each set that counter before calling mLoad.
 * Confirm, cancel and delete ask for confirmation first, then post through postLoad and reload
 * page 1; a reminder posts at once and only shows the server message.
 */
package com.briterel.huadashop.activity.bugzhu.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.activity.zhangning.UplineShop.UplineOrderActivity;
import com.briterel.huadashop.adapter.MyOrderDetailCommentListAdapter;
import com.briterel.huadashop.adapter.MyOrderRecyclerAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.HorizontalSlidingTabStrip;
import com.briterel.huadashop.vo.OrderBean;
import com.briterel.huadashop.vo.ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 我的-我的订单
 */
public class MyOrderActivity extends BaseActivity implements MyOrderRecyclerAdapter.DoOrderInterface {

    @BindView(R.id.tabs)
    HorizontalSlidingTabStrip tabs;
    private List<String> cateNames;

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Backing list shared with the recycler adapter; the adapter's positions index straight into
     * it, so it is cleared and refilled in place rather than replaced.
     */
    private List<OrderBean.ResultBean> list;
    private MyOrderRecyclerAdapter orderRecyclerAdapter;
    private MyOrderDetailCommentListAdapter goodsListAdapter;
    /**
     * Last parsed order response; set to null when each request starts so a stale result is never
     * read after a failed parse.
     */
    private OrderBean orderBean;
    /**
     * One-based page number sent as the p query parameter; a failed load-more steps it back, and a
     * refresh, tab change or resume resets it to 1.
     */
    private int page = 1;
    private int page_size = 10;
    private int total_pages = 1;
    /**
     * Selected tab index, 0 to 4, in the same order as the labels built in mInit.
     */
    private int currentItem = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.order_title));
        mTvRight.setText(R.string.up_line_shop);
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        startActivity(new Intent(MyOrderActivity.this, UplineOrderActivity.class));
    }

    /**
     * Saved state wins over the intent extra, so after recreation the user stays on the tab they
     * last picked; no request is made here because onResume always follows and loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentItem = savedInstanceState.getInt("currentItem", 0);
        } else {
            mIntent();
        }
        mInit();
        mListener();
    }

    /**
     * Only the tab is kept; the page is not saved because onResume reloads from page 1 anyway.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentItem", currentItem);
        super.onSaveInstanceState(outState);
    }

    private void mIntent() {
        currentItem = getIntent().getIntExtra("currentItem", 0);
    }

    /**
     * Builds the five tab labels and the list; the label order must match the indices mapped in
     * getTypeStr.
     */
    private void mInit() {
        // tab
        cateNames = new ArrayList<String>();
        cateNames.add("全部");
        cateNames.add("待付款");
        cateNames.add("待发货");
        cateNames.add("待收货");
        cateNames.add("待评价");

        tabs.setPhoneWidth(AppInfoHelper.getPhoneWidth(this));
        tabs.setIndicatorHeight(SomeUtil.convertToDp(this, 3));
        tabs.setUnderlineHeight(0);
        tabs.setParam(true);
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        tabs.setTextColor(getResources().getColor(R.color.word_color1));
        tabs.setActionInterface(new HorizontalSlidingTabStrip.ActionInterface() {

            @Override
            public void doChosePosition(int position) {

                currentItem = position;
                page = 1;
                mLoad();
            }

        });
        tabs.setCurrentItem(currentItem);
        tabs.setNotifyDataSetChanged(cateNames);
        // rlv
        list = new ArrayList<>();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(false);
        rlv.setRefresh(true);

        // The adapter receives the tab index once, at construction; later tab changes do not pass
        // the new index to it.
        orderRecyclerAdapter = new MyOrderRecyclerAdapter(this, list, currentItem);
        orderRecyclerAdapter.setDoOrderInterface(this);
        rlv.setAdapter(orderRecyclerAdapter);
    }

    /**
     * Fetches one page of orders for the current tab and merges it into list; dialogShow here is
     * matched by dialogDismiss in each of the three callbacks.
     */
    private void mLoad() {
        dialogShow();
        String url = URLAPI.ORDER + LoginHelper.getUserId() + "&type=" + getTypeStr(currentItem) + "&token=" + LoginHelper.getToken()
                + "&p=" + page;
        orderBean = null;
        HttpActionImpl.getInstance().get_ActionLogin(MyOrderActivity.this, url, true,
                new ResponseLoginListener() {

                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        rlv.stopRefresh(true);
                        rlv.stopLoadMore();
                        // Load-more is switched on first and then switched off when the response
                        // is unparseable or the page is empty, so paging ends only when a page
                        // comes back with no orders.
                        orderBean = JsonUtil.getInstance().jsonObj(result, OrderBean.class);
                        List<OrderBean.ResultBean> mList = orderBean == null ? null : orderBean.getResult();
                        rlv.setLoadMore(true);
                        llEmpty.setVisibility(View.GONE);
                        if (orderBean == null) {
                            rlv.setLoadMore(false);
                            // The empty view appears only for page 1; an empty later page, say
                            // page 3, just stops load-more and keeps the orders already shown.
                            if (page == 1) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                        if (mList == null || mList.size() == 0) {
                            rlv.setLoadMore(false);
                            if (page == 1) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        // Page 1 replaces the list; later pages append. For example, a refresh
                        // after two pages of 10 orders leaves only the new first page's orders.
                        if (page == 1) {
                            list.clear();
                        }
                        if (mList != null) {
                            list.addAll(mList);
                        }
                        orderRecyclerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        rlv.stopRefresh(false);
                        rlv.stopLoadMore();
                        startActivity(new Intent(MyOrderActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        rlv.stopRefresh(false);
                        rlv.stopLoadMore();
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Maps a tab index to the type value the order endpoint expects; an index outside 0 to 4
     * yields an empty string.
     */
    private String getTypeStr(int type) {
        String typeStr = "";
        switch (type) {
            case 0:
                typeStr = "All";
                break;
            case 1:
                typeStr = "WAITPAY";
                break;
            case 2:
                typeStr = "WAITSEND";
                break;
            case 3:
                typeStr = "WAITRECEIVE";
                break;
            case 4:
                typeStr = "WAITCCOMMENT";
                break;
        }
        return typeStr;
    }

    private void mListener() {

        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; onFailure in mLoad lowers it again so a
                // retry asks for the same page.
                page++;
                mLoad();
            }
        });
    }

    /**
     * Posts one order action chosen by nflag: 0 confirm receipt, 1 cancel, 2 delete, 3 remind
     * shipment. Each request sends the order id and the session token.
     */
    private void postLoad(String order_id, final int nflag) {
        dialogShow();
        String url = "";
        switch (nflag) {
            case 0:
                url = URLAPI.ORDER_CONFIRM;
                break;
            case 1:
                url = URLAPI.ORDER_CANCE;
                break;
            case 2:
                url = URLAPI.DEL_ORDER;
                break;
            case 3:
                url = URLAPI.ORDER_remindMsg;
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(MyOrderActivity.this, url, params, false,
                new ResponseLoginListener() {

                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        // A reminder does not change the order, so only the server's message is
                        // shown. The other actions reload from page 1 to show the new order state.
                        if (nflag == 3) {
                            ResultBean resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                            displayMessage(resultBean.getMsg().toString());
                        } else {
                            page = 1;
                            mLoad();
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        startActivity(new Intent(MyOrderActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        // The failure text from the HTTP layer is shown as is and the list is left
                        // unchanged.
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });
    }

    // 取消订单
    @Override
    public void doCancelOrder(int position) {
        // Cancel, delete and confirm receipt each go through a confirmation dialog first; the code
        // passed here is forwarded unchanged to postLoad.
        disPlayTwoDialog(list.get(position).getOrder_id(), 1);
    }

    // 删除订单
    @Override
    public void doDeleteOrder(int position) {
        disPlayTwoDialog(list.get(position).getOrder_id(), 2);
    }

    // 支付订单
    @Override
    public void doPayOrder(int position) {
        // Payment happens on a separate screen; the list reloads in onResume when the user comes
        // back, so a paid order moves out of the unpaid tab.
        Intent it = new Intent(MyOrderActivity.this, OrderPayActivity.class);
        it.putExtra("order_id", list.get(position).getOrder_id());
        it.putExtra("orderSn", list.get(position).getOrder_sn());
        it.putExtra("payables", list.get(position).getOrder_amount());
        startActivity(it);
    }

    // 提醒发货
    @Override
    public void doRemindOrder(int position) {
        // A reminder is sent with no confirmation dialog.
        postLoad(list.get(position).getOrder_id(), 3);
    }

    // 确认收货
    @Override
    public void doSureOrder(int position) {
        disPlayTwoDialog(list.get(position).getOrder_id(), 0);
    }

    // 评价
    @Override
    public void doChoseAssess(int position) {
        // With one item the review screen opens directly; with several the user picks one from a
        // list dialog; an order with a null or empty goods list does nothing.
        final List<OrderBean.ResultBean.OrderGoodsBean> goodsList = list.get(position).getOrder_goods();
        if (goodsList != null && goodsList.size() != 0) {
            if (goodsList.size() > 1) {
                disPlayListDialog(goodsList);
            } else {
                Intent it2 = new Intent(MyOrderActivity.this, AssessActivity.class);
                it2.putExtra("order_id", goodsList.get(0).getOrder_id());
                it2.putExtra("rec_id", goodsList.get(0).getRec_id());
                it2.putExtra("goods_id", goodsList.get(0).getGoods_id());
                it2.putExtra("goods_url", goodsList.get(0).getOriginal_img());
                startActivity(it2);
            }
        }
    }

    /**
     * Lists the order's items so one can be picked for review; a tap opens the review screen for
     * that item and closes the dialog.
     */
    private void disPlayListDialog(final List<OrderBean.ResultBean.OrderGoodsBean> goodsList) {
        final Dialog myDialog = new Dialog(MyOrderActivity.this, R.style.myDialogStyle);
        myDialog.show();
        // The dialog is shown before its content view is set, and its views are looked up through
        // its window rather than the activity.
        myDialog.getWindow().setContentView(R.layout.mydialog_list);
        TextView view1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv0);
        ListView md_lv = (ListView) myDialog.getWindow().findViewById(R.id.md_lv);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);

        goodsListAdapter = new MyOrderDetailCommentListAdapter(MyOrderActivity.this, goodsList);
        md_lv.setAdapter(goodsListAdapter);
        md_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent it = new Intent(MyOrderActivity.this, AssessActivity.class);
                it.putExtra("order_id", goodsList.get(i).getOrder_id());
                it.putExtra("rec_id", goodsList.get(i).getRec_id());
                it.putExtra("goods_id", goodsList.get(i).getGoods_id());
                it.putExtra("goods_url", goodsList.get(i).getOriginal_img());
                startActivity(it);
                myDialog.dismiss();
            }
        });
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Asks the user to confirm an action for one order; the message line is chosen by nflag (0, 1
     * or 2), and other codes leave it unset.
     */
    private void disPlayTwoDialog(final String order_id, final int nflag) {
        final Dialog myDialog = new Dialog(MyOrderActivity.this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_two);

        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        switch (nflag) {
            case 0:
                md_tv1.setText(getResources().getString(R.string.order_shouhuo_str));
                break;
            case 1:
                md_tv1.setText(getResources().getString(R.string.order_cancel_str));
                break;
            case 2:
                md_tv1.setText(getResources().getString(R.string.order_delete_str));
                break;
        }
        md_tv2.setText(getResources().getString(R.string.cancel));
        md_tv3.setText(getResources().getString(R.string.sure));

        // Cancel only closes the dialog, so no request is sent.
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handled code sends the same postLoad call; any other code sends nothing,
                // and the dialog is closed either way.
                switch (nflag) {
                    case 0:
                        postLoad(order_id, nflag);
                        break;
                    case 1:
                        postLoad(order_id, nflag);
                        break;
                    case 2:
                        postLoad(order_id, nflag);
                        break;
                }
                myDialog.dismiss();
            }
        });
    }

    /**
     * Every return to this screen reloads the current tab from page 1, so the first load happens
     * here rather than in onCreate, and results from the pay or review screens show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        mLoad();
    }

}
