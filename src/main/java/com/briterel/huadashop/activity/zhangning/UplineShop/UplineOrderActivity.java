/*
 * Lists the user's offline-shop orders, filtered by a status tab, and lets the user cancel or pay
 * an order from the list. A tab choice sets currentItem, and mLoad fetches the orders for that
 * status, refills the list that the adapter shares, and shows or hides the empty view.
 * Pull-to-refresh and every onResume run the same load. The adapter calls back cancelOrder or
 * payAtnow, and both go through a confirm dialog: cancelling calls the cancel endpoint and
 * reloads, while paying opens OrderPayActivity with the order id and amount.
 */
package com.briterel.huadashop.activity.zhangning.UplineShop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.adapter.MyUpOrder_RecyclerAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.HorizontalSlidingTabStrip;
import com.briterel.huadashop.vo.SubmitPartnerBean;
import com.briterel.huadashop.vo.UplineOrderBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

public class UplineOrderActivity extends BaseActivity implements MyUpOrder_RecyclerAdapter.OrderListener {

    private TabLayout up_tabLayout;
    private LFRecyclerView mLFRecyclerView;
    private MyUpOrder_RecyclerAdapter orderRecyclerAdapter;
    /**
     * The same list instance is handed to the adapter, so mLoad clears and refills it in place and
     * then notifies the adapter instead of replacing it.
     */
    private List<SubmitPartnerBean.Result> list;
    /**
     * Status code sent as the status query parameter: "-1" for the first tab and "0" to "2" for
     * the next three.
     */
    private String currentItem;
    private LinearLayout llEmpty;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upline_order);

        initviews();
    }

    private void initviews() {
        List<String> cateNames = new ArrayList<String>();
        cateNames.add("全部");
        cateNames.add("待付款");
        cateNames.add("已付款");
        cateNames.add("已取消");
        HorizontalSlidingTabStrip tabs = ((HorizontalSlidingTabStrip) findViewById(R.id.up_tabLayout));
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mLFRecyclerView = (LFRecyclerView) findViewById(R.id.up_online_rlv);
        tabs.setPhoneWidth(AppInfoHelper.getPhoneWidth(this));
        tabs.setIndicatorHeight(SomeUtil.convertToDp(this, 3));
        tabs.setUnderlineHeight(0);
        tabs.setParam(true);
        tabs.setDividerColor(getResources().getColor(R.color.transparent));
        tabs.setTextColor(getResources().getColor(R.color.word_color1));
        tabs.setActionInterface(new HorizontalSlidingTabStrip.ActionInterface() {
            @Override
            public void doChosePosition(int chose) {
                // Maps the tab position to a status; for example, position 2 sends status=1. A
                // position outside 0 to 3 keeps the previous status and still reloads.
                switch (chose) {
                    case 0:
                        currentItem = "-1";
                        break;
                    case 1:
                        currentItem = "0";
                        break;
                    case 2:
                        currentItem = "1";
                        break;
                    case 3:
                        currentItem = "2";
                        break;
                }
                mLoad();
            }
        });
        tabs.setCurrentItem(0);
        tabs.setNotifyDataSetChanged(cateNames);
        // With one column, the grid acts as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mLFRecyclerView.setLayoutManager(manager);
        // Only pull-to-refresh is used; onLoadMore below is empty, so each load fetches the whole
        // list at once.
        mLFRecyclerView.setLoadMore(false);
        mLFRecyclerView.setRefresh(true);
        list = new ArrayList<>();
        orderRecyclerAdapter = new MyUpOrder_RecyclerAdapter(this, list);
        orderRecyclerAdapter.setOrderListenr(this);
        mLFRecyclerView.setAdapter(orderRecyclerAdapter);

        mLFRecyclerView.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                mLoad();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mLFRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(UplineOrderActivity.this, OrderDetilesActivity.class);
                // The tapped order object is passed whole as the "Result" extra to the detail
                // screen.
                intent.putExtra("Result", list.get(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("线下店订单");

    }

    private void mLoad() {
        dialogShow();
        String url = URLAPI.GetShopOrderList + "&token=" + LoginHelper.getToken() + "&status=" + currentItem;

        Log.i("caa", "mLoad: " + URLAPI.GetShopOrderList + "&status=" + currentItem);
        // Each callback dismisses the progress dialog and ends the refresh animation; only success
        // calls stopRefresh(true).
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String strMsg) {
                dialogDismiss();
                mLFRecyclerView.stopRefresh(true);
                mLFRecyclerView.stopLoadMore();
                Log.i("caaaqqaa", "onSuccess: " + strMsg);
                Gson gson = new Gson();
                UplineOrderBean mUplineOrderBean = gson.fromJson(strMsg, UplineOrderBean.class);
                // Clearing before adding makes a tab switch replace the rows instead of appending
                // to them; the empty view then follows the new size.
                list.clear();
                list.addAll(mUplineOrderBean.result);
                orderRecyclerAdapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLogin(String strMsg) {
                dialogDismiss();
                mLFRecyclerView.stopRefresh(false);
                mLFRecyclerView.stopLoadMore();
                startActivity(new Intent(UplineOrderActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                mLFRecyclerView.stopRefresh(false);
                mLFRecyclerView.stopLoadMore();
                // A failure shows the empty view but leaves the previous rows in the adapter.
                llEmpty.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void cancelOrder(String shop_pay_id) {
        // Flag 1 selects the cancel wording and action; money is not used on that path, so an
        // empty string is passed.
        disPlayTwoDialog(shop_pay_id, 1, "");
    }

    @Override
    public void payAtnow(String shop_pay_id, String money) {
        disPlayTwoDialog(shop_pay_id, 2, money);

    }

    private void disPlayTwoDialog(final String shop_pay_id, final int nflag, final String money) {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        // The dialog is shown first, and its views are looked up only after its window's content
        // is set to mydialog_two, where those ids are defined.
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_two);//设置弹出框加载的布局

        TextView md_tv1 = ((TextView) myDialog.getWindow().findViewById(R.id.md_tv1));
        TextView md_tv2 = ((TextView) myDialog.getWindow().findViewById(R.id.md_tv2));
        TextView md_tv3 = ((TextView) myDialog.getWindow().findViewById(R.id.md_tv3));
        // Only md_tv1's text depends on the flag; the cancel and confirm buttons read the same in
        // both cases.
        switch (nflag) {
            case 1:
                md_tv1.setText(getResources().getString(R.string.order_cancel_str));
                break;
            case 2:
                md_tv1.setText("现在支付");
                break;
        }
        md_tv2.setText(getResources().getString(R.string.cancel));
        md_tv3.setText(getResources().getString(R.string.sure));
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm runs the action for the flag and then dismisses the dialog in either
                // case.
                switch (nflag) {
                    case 1:
                        postLoad(shop_pay_id);
                        break;
                    case 2:
                        // These are the same extras SubmitPartActivity sends after a submit, with
                        // scene "undershop"; here payables is the order's own money value.
                        Intent intent = new Intent(UplineOrderActivity.this, OrderPayActivity.class);
                        intent.putExtra("payables", money);
                        intent.putExtra("scene_id", shop_pay_id);
                        intent.putExtra("scene", "undershop");
                        intent.putExtra("formStyle", 1);
                        intent.putExtra("isFrom", 1);
                        startActivity(intent);
                        break;
                }
                myDialog.dismiss();
            }
        });

    }

    private void postLoad(String shop_pay_id) {
        dialogShow();

        // Cancellation is a GET with the token and order id in the query; on success a message is
        // shown and mLoad refetches the current tab, so the order's new status appears.
        String url = URLAPI.CancelPay + "&token=" + LoginHelper.getToken() + "&shop_pay_id=" + shop_pay_id;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String strMsg) {
                dialogDismiss();
                displayMessage("取消成功");
                mLoad();
            }

            @Override
            public void onLogin(String strMsg) {
                startActivity(new Intent(UplineOrderActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String message) {
                dialogDismiss();
                // On failure the list is left as it was.
                displayMessage(message);

            }
        });
    }

    @Override
    public void onResume() {
        // Reloads each time the screen returns to the front, so a payment or cancellation made
        // elsewhere shows up; onResume also follows onCreate, which makes it the first load.
        super.onResume();
        mLoad();
    }
}
