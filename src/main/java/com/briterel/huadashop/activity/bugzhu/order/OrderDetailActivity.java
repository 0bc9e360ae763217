/*
 * Shows one order's details and lets the user act on that order according to its status. The order
 * id and points flag come from the launching Intent, or from saved state after recreation. Each
 * onResume reloads the order, and setOrderData then rebuilds the address, timestamps, prices,
 * status icon and the two bottom buttons. Button clicks branch on the same status code: some open
 * other screens, and others go through a confirmation dialog to postLoad, which posts the action
 * and then reloads or closes. A pay countdown timer runs only while the activity is visible and
 * reloads the order when it asks for a refresh.
 */
package com.briterel.huadashop.activity.bugzhu.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.adapter.MyOrderDetailComment2ListAdapter;
import com.briterel.huadashop.adapter.OrderDetailListViewAdapter;
import com.briterel.huadashop.browser.BrowserActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhelper.OrderPayCodeDownTimer;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.MListView;
import com.briterel.huadashop.vo.OrderDetailBean;
import com.briterel.huadashop.vo.ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {


    /**
     * The icon chosen in setOrderData depends on the status code: the "in" image for WAITPAY,
     * WAITSEND and unknown codes, the "ing" image for WAITRECEIVE, and the "end" image for the
     * other handled codes.
     */
    @BindView(R.id.iv_order_status)//订单状态图标
            ImageView ivOrderStatus;
    @BindView(R.id.tv_name)
    TextView tvName;//收件人姓名
    @BindView(R.id.tv_phone)
    TextView tvPhone;//收件人手机
    @BindView(R.id.tv_address)
    TextView tvAddress;//收件人地址
    @BindView(R.id.tv_order_sn)//订单编号
            TextView tvOrderSn;
    @BindView(R.id.tv_order_time_creat)
    TextView tvOrderTimeCreat;
    @BindView(R.id.tv_order_time_pay)
    TextView tvOrderTimePay;
    @BindView(R.id.tv_order_time_send)
    TextView tvOrderTimeSend;
    @BindView(R.id.tv_order_time_sure)
    TextView tvOrderTimeSure;
    @BindView(R.id.tv_order_time_finish)
    TextView tvOrderTimeFinish;
    @BindView(R.id.mlv)
    MListView mlv;
    @BindView(R.id.tv_delivery)//查看物流
            TextView tvDelivery;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_fre)
    TextView tvPriceFre;
    @BindView(R.id.tv_price_conpon)
    TextView tvPriceConpon;
    @BindView(R.id.tv_price_points)
    TextView tvPricePoints;
    @BindView(R.id.tv_price_order)
    TextView tvPriceOrder;
    @BindView(R.id.tv_points_get)
    TextView tvPointsGet;
    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;
    /**
     * The text and click action of both buttons change with the order status. setOrderData sets
     * the text, and the listeners in mListener branch again on the same status code.
     */
    @BindView(R.id.tv_btn_0)
    TextView tvBtn0;//按钮
    @BindView(R.id.tv_btn_1)
    TextView tvBtn1;//按钮
    /**
     * Bar holding both buttons. It is hidden for RETURNED and unknown statuses, so neither button
     * can be reached then.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_addr)
    ImageView ivAddr;
    @BindView(R.id.iv_delivery_go)
    ImageView ivDeliveryGo;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_time_pay)
    TextView tvTimePay;
    @BindView(R.id.rl_addr)
    RelativeLayout rlAddr;

    private OrderDetailBean orderDetailBean;
    /**
     * Holds at most one running countdown. It is cancelled before a new one is made and when the
     * activity stops, so reloads never leave two timers writing to tvTimePay.
     */
    private OrderPayCodeDownTimer payCodeDownTimer;
    /**
     * Seconds left to pay, as the server sends it as a string. It only drives the timer while the
     * order is WAITPAY.
     */
    private String downTime;
    /**
     * Saved from the loaded order so the pay screen can be given the order number.
     */
    private String orderSn;
    /**
     * The same list instance is shared with orderDetailListViewAdapter and later with the comment
     * dialog adapter. Reloads therefore change it in place instead of replacing it.
     */
    private List<OrderDetailBean.ResultBean.GoodsListBean> list;
    private OrderDetailListViewAdapter orderDetailListViewAdapter;
    /**
     * Null until the first load that returns a non-empty goods list. Both button listeners read
     * its status code.
     */
    private OrderDetailBean.ResultBean detailBean;
    /**
     * Raw order amount string, passed unformatted to the pay screen as "payables".
     */
    private String mPay;
    private MyOrderDetailComment2ListAdapter goodsListAdapter;
    /**
     * Key for every request made here: the detail fetch, the post actions, the logistics page and
     * the review screen.
     */
    private String order_id;
    /**
     * Set to 1 for a points order. It then shows the amount due as points instead of money and is
     * also passed to the goods adapter.
     */
    private int is_integral = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.look_order_detail));
    }


    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }


    /**
     * Saved state wins over the Intent, so a recreated activity keeps the same order even if the
     * Intent extras are gone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            order_id = savedInstanceState.getString("order_id");
            is_integral = savedInstanceState.getInt("is_integral");
        } else {
            getIntentData();
        }
        // The adapter must be attached before any load, because the load callback only notifies
        // it. The first fetch happens in onResume, not here.
        mInit();
        mListener();
    }

    /**
     * 一般的变量获取
     */
    private void getIntentData() {
        is_integral = getIntent().getIntExtra("is_integral", 0);
        order_id = getIntent().getStringExtra("order_id");
    }

    /**
     * Keeps the two values onCreate reads back, so the screen can reload the same order after the
     * process is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("order_id", order_id);
        outState.putInt("is_integral", is_integral);
        super.onSaveInstanceState(outState);
    }


    /**
     * The adapter keeps a reference to list. Clearing it and refilling it, then calling
     * notifyDataSetChanged, is enough to update the goods rows.
     */
    private void mInit() {
        list = new ArrayList<>();
        orderDetailListViewAdapter = new OrderDetailListViewAdapter(this, list, is_integral);
        mlv.setAdapter(orderDetailListViewAdapter);
    }

    /**
     * Fetches the order and refreshes the screen. Besides onResume, it runs after cancel or
     * confirm succeeds, from the timer's refresh hook, and when a button finds a status it does
     * not handle.
     */
    public void mLoad() {
        dialogShow();
        // ORDER_DETAIL is followed directly by the user id, then the order id and token are added
        // as query parameters.
        String url = URLAPI.ORDER_DETAIL + LoginHelper.getUserId() + "&id=" + order_id + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // A null bean, a null result, or a null or empty goods list all end here without
                // touching the screen, so the previous display stays.
                orderDetailBean = JsonUtil.getInstance().jsonObj(result, OrderDetailBean.class);
                if (orderDetailBean != null) {
                    if (orderDetailBean.getResult() != null) {
                        List<OrderDetailBean.ResultBean.GoodsListBean> mList = orderDetailBean.getResult().getGoods_list();
                        if (mList != null && mList.size() != 0) {
                            // The list is replaced, not appended to, so repeated reloads never
                            // duplicate goods rows.
                            list.clear();
                            list.addAll(mList);
                            orderDetailListViewAdapter.notifyDataSetChanged();
                            detailBean = orderDetailBean.getResult();
                            setOrderData();
                        }
                    }
                }

            }


            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }


    /**
     * Fills every view from detailBean and derives the bottom buttons from the status code. It
     * must only run after detailBean is set.
     */
    private void setOrderData() {
        tvName.setText(detailBean.getConsignee());
        tvPhone.setText(detailBean.getMobile());
        // A blank town is left as an empty string, so only that piece is skipped. For example,
        // with no town the text reads "Prov City Dist  Street", with two spaces.
        String twon = "";
        if (!SomeUtil.isStrNull(detailBean.getTownName())) {
            twon = detailBean.getTownName();
        }
        tvAddress.setText(detailBean.getProvinceName() + " " + detailBean.getCityName() + " " + detailBean.getDistrictName() + " " + twon + " " + detailBean.getAddress());
        orderSn = detailBean.getOrder_sn();
        tvOrderSn.setText(orderSn);
        // The server sends "0" for a step not reached yet. For example, an unpaid order has
        // pay_time "0", which shows as an empty field.
        tvOrderTimeCreat.setText("0".equals(detailBean.getAdd_time()) ? "" : detailBean.getAdd_time());
        tvOrderTimePay.setText("0".equals(detailBean.getPay_time()) ? "" : detailBean.getPay_time());
        tvOrderTimeSend.setText("0".equals(detailBean.getShipping_time()) ? "" : detailBean.getShipping_time());
        tvOrderTimeSure.setText("0".equals(detailBean.getConfirm_time()) ? "" : detailBean.getConfirm_time());
        tvOrderTimeFinish.setText("0".equals(detailBean.getEnd_time()) ? "" : detailBean.getEnd_time());
        tvOrderStatus.setText(detailBean.getOrder_status_desc());
        // Everything optional is hidden first and the delivery text reset. Each status branch then
        // shows only what it needs, so nothing from a previous status lingers after a reload.
        tvTimePay.setVisibility(View.GONE);
        tvBtn0.setVisibility(View.GONE);
        tvBtn1.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        ivDeliveryGo.setVisibility(View.GONE);
        tvDelivery.setText("暂无配送信息");

        // Pay and cancel are offered. The countdown only starts when down_time is numeric and not
        // "0"; otherwise a static waiting message is shown.
        if ("WAITPAY".equals(detailBean.getOrder_status_code())) {
            ivOrderStatus.setImageResource(R.mipmap.icon_order_detail_in);
            downTime = detailBean.getDown_time();
            if ("0".equals(downTime) || !SomeUtil.isNumeric(downTime)) {
                tvTimePay.setText("等待支付中");
                tvTimePay.setVisibility(View.VISIBLE);
            } else {
                tvTimePay.setVisibility(View.VISIBLE);
                // A reload while the timer is running would otherwise start a second timer on the
                // same TextView.
                if (payCodeDownTimer != null) {
                    payCodeDownTimer.cancel();
                    payCodeDownTimer = null;
                }
                // Seconds become milliseconds with a one-second tick. For example, down_time "90"
                // gives 90000 ms and about ninety ticks.
                payCodeDownTimer = new OrderPayCodeDownTimer(Long.valueOf(downTime) * 1000, 1000, OrderDetailActivity.this, tvTimePay);
                payCodeDownTimer.setDoActionInterface(new OrderPayCodeDownTimer.DoActionInterface() {
                    @Override
                    public void doRefreshAction() {
                        // When the timer asks for a refresh, the order is fetched again so the
                        // screen shows the status the server now holds.
                        mLoad();
                    }
                });
                payCodeDownTimer.start();
            }
            tvBtn0.setText(getString(R.string.order_pay));
            tvBtn1.setText(getString(R.string.cancel));
            tvBtn0.setVisibility(View.VISIBLE);
            tvBtn1.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        } else if ("WAITSEND".equals(detailBean.getOrder_status_code())) {
            ivOrderStatus.setImageResource(R.mipmap.icon_order_detail_in);
            tvBtn0.setText("提醒发货");
            tvBtn1.setText(getString(R.string.cancel));
            // Tells the goods adapter which type of rows to draw for this status: "0" here, and
            // "1" for WAITRECEIVE.
            orderDetailListViewAdapter.setGoodType("0");
            tvBtn0.setVisibility(View.VISIBLE);
            tvBtn1.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        } else if ("WAITRECEIVE".equals(detailBean.getOrder_status_code())) {
            ivOrderStatus.setImageResource(R.mipmap.icon_order_detail_ing);
            tvBtn0.setText(getString(R.string.order_btn_sure));
            tvBtn1.setText(getString(R.string.order_btn_look));
            orderDetailListViewAdapter.setGoodType("1");
            ivDeliveryGo.setVisibility(View.VISIBLE);
            // The logistics text replaces the placeholder only when it is non-blank. ivDeliveryGo
            // is shown only in this status.
            if (!SomeUtil.isStrNull(detailBean.getLogistics()))
                tvDelivery.setText(detailBean.getLogistics());
            tvBtn0.setVisibility(View.VISIBLE);
            tvBtn1.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        } else if ("WAITCCOMMENT".equals(detailBean.getOrder_status_code())) {
            ivOrderStatus.setImageResource(R.mipmap.icon_order_detail_end);
            tvBtn0.setText(getString(R.string.order_btn_commit));
            tvDelivery.setText("感谢您的支持,欢迎再次光临!");
            tvBtn0.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        } else if ("FINISH".equals(detailBean.getOrder_status_code())) {
            ivOrderStatus.setImageResource(R.mipmap.icon_order_detail_end);
            tvBtn0.setText(getString(R.string.order_btn_delete));
            tvDelivery.setText("感谢您的支持,欢迎再次光临!");
            tvBtn0.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        } else if ("RETURNED".equals(detailBean.getOrder_status_code())) {
            ivOrderStatus.setImageResource(R.mipmap.icon_order_detail_end);
            llBottom.setVisibility(View.GONE);
        } else if ("CANCEL".equals(detailBean.getOrder_status_code())) {
            ivOrderStatus.setImageResource(R.mipmap.icon_order_detail_end);
            tvBtn0.setText(getString(R.string.order_btn_delete));
            tvBtn0.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        } else {
            ivOrderStatus.setImageResource(R.mipmap.icon_order_detail_in);
            llBottom.setVisibility(View.GONE);
        }
        // Every amount goes through the same two-decimal helper and the price_format string. The
        // points earned line also uses price_format.
        tvPrice.setText(String.format(getString(R.string.price_format), SomeUtil.get2PointDoubleString(detailBean.getGoods_price())));
        tvPriceFre.setText(String.format(getString(R.string.price_format), SomeUtil.get2PointDoubleString(detailBean.getShipping_price())));
        tvPriceConpon.setText(String.format(getString(R.string.price_format), SomeUtil.get2PointDoubleString(detailBean.getCoupon_price())));
        tvPricePoints.setText(String.format(getString(R.string.price_format), SomeUtil.get2PointDoubleString(detailBean.getIntegral_money())));
        tvPriceOrder.setText(String.format(getString(R.string.price_format), SomeUtil.get2PointDoubleString(detailBean.getOrder_prom_amount())));
        tvPointsGet.setText(String.format(getString(R.string.price_format), SomeUtil.get2PointDoubleString(detailBean.getAll_give_integral())));
        // Kept raw for the pay screen, separate from the formatted text below.
        mPay = detailBean.getOrder_amount();
        // For a points order, integral_money is shown unformatted with a points suffix. Otherwise
        // order_amount is shown as a two-decimal price.
        if (is_integral == 1) {
            tvShouldPay.setText(detailBean.getIntegral_money() + "积分");
        } else {
            tvShouldPay.setText(String.format(getString(R.string.price_format), SomeUtil.get2PointDoubleString(detailBean.getOrder_amount())));
        }

    }

    /**
     * Wires the click handlers once. Each handler reads detailBean when clicked, so it always acts
     * on the latest loaded status.
     */
    private void mListener() {
        tvDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(OrderDetailActivity.this, BrowserActivity.class);
                it.putExtra("title", "查看物流");
                // The order id is added to the logistics web address as a query parameter.
                it.putExtra("url", URLAPI.WEB_order_logistics + "&order_id=" + order_id);
                startActivity(it);
            }
        });
        // Maps each status to an action: WAITPAY opens payment, WAITSEND sends a reminder,
        // WAITRECEIVE asks to confirm receipt (flag 0), WAITCCOMMENT starts a review, and CANCEL
        // or FINISH asks to delete (flag -1).
        tvBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("WAITPAY".equals(detailBean.getOrder_status_code())) {
                    Intent intent = new Intent(OrderDetailActivity.this, OrderPayActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("orderSn", orderSn);
                    intent.putExtra("payables", mPay);
                    intent.putExtra("pointables", detailBean.getIntegral_money());
                    startActivity(intent);
                } else if ("WAITSEND".equals(detailBean.getOrder_status_code())) {
                    // The reminder is posted at once with flag 3, with no confirmation dialog.
                    postLoad(order_id, 3);
                } else if ("WAITRECEIVE".equals(detailBean.getOrder_status_code())) {
                    disPlayTwoDialog(0);
                } else if ("WAITCCOMMENT".equals(detailBean.getOrder_status_code())) {
                    doChoseAssess();
                } else if ("CANCEL".equals(detailBean.getOrder_status_code()) || "FINISH".equals(detailBean.getOrder_status_code())) {
                    disPlayTwoDialog(-1);
                } else {
                    // A status with no action here means the shown buttons are out of date, so the
                    // order is reloaded.
                    displayMessage("无效操作,正在刷新订单...");
                    mLoad();
                }

            }
        });
        // For WAITPAY and WAITSEND this asks to cancel (flag 1). For WAITRECEIVE it opens the same
        // logistics page as tvDelivery.
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("WAITPAY".equals(detailBean.getOrder_status_code())) {
                    disPlayTwoDialog(1);
                } else if ("WAITSEND".equals(detailBean.getOrder_status_code())) {
                    disPlayTwoDialog(1);
                } else if ("WAITRECEIVE".equals(detailBean.getOrder_status_code())) {
                    //查看物流
                    Intent it = new Intent(OrderDetailActivity.this, BrowserActivity.class);
                    it.putExtra("title", "查看物流");
                    it.putExtra("url", URLAPI.WEB_order_logistics + "&order_id=" + order_id);
                    startActivity(it);
                } else {
                    displayMessage("无效操作,正在刷新订单...");
                    mLoad();
                }
            }
        });
    }

    /**
     * With one item it opens the review screen for that item. With several it lets the user pick
     * one first. With none it does nothing.
     */
    private void doChoseAssess() {
        if (list == null || list.size() == 0) {
            return;
        } else if (list.size() > 1) {
            disPlayListDialog();
        } else {
            //跳转到评价页面
            Intent it2 = new Intent(this, AssessActivity.class);
            it2.putExtra("rec_id", list.get(0).getRec_id());
            it2.putExtra("order_id", order_id);
            it2.putExtra("goods_id", list.get(0).getGoods_id());
            it2.putExtra("goods_url", list.get(0).getOriginal_img());
            startActivity(it2);
        }
    }


    private void disPlayListDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_list);

        TextView view1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv0);
        ListView md_lv = (ListView) myDialog.getWindow().findViewById(R.id.md_lv);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        goodsListAdapter = new MyOrderDetailComment2ListAdapter(this, list);
        md_lv.setAdapter(goodsListAdapter);
        // Position i indexes straight into list, which is valid because the dialog adapter was
        // built from that same list.
        md_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转到评价页面
                Intent it2 = new Intent(OrderDetailActivity.this, AssessActivity.class);
                it2.putExtra("rec_id", list.get(i).getRec_id());
                it2.putExtra("order_id", order_id);
                it2.putExtra("goods_id", list.get(i).getGoods_id());
                it2.putExtra("goods_url", list.get(i).getOriginal_img());
                startActivity(it2);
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
     * Sends one order action chosen by nflag: -1 delete, 0 confirm receipt, 1 cancel, 3 remind to
     * ship. Any other value leaves url empty.
     */
    private void postLoad(String order_id, final int nflag) {
        dialogShow();
        String url = "";
        switch (nflag) {
            case -1:
                url = URLAPI.DEL_ORDER;
                break;
            case 0:
                url = URLAPI.ORDER_CONFIRM;
                break;
            case 1:
                url = URLAPI.ORDER_CANCE;
                break;
            case 3:
                url = URLAPI.ORDER_remindMsg;//提醒订单
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, url, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // A delete closes the screen because the order no longer exists. A reminder shows
                // the server's message. Cancel and confirm reload the order to show its new
                // status.
                if (nflag == -1) {
                    displayMessage("删除成功");
                    finish();
                } else if (nflag == 3) {
                    ResultBean resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                    displayMessage(resultBean.getMsg().toString());
                } else {
                    // Only confirm receipt shows the success dialog. It is shown before the
                    // reload, which runs either way.
                    if (nflag == 0) {
                        disPlayOneDialog();
                    }
                    mLoad();
                }
            }

            @Override
            public void onLogin(String result) {
                // Unlike mLoad's handler, this shows the server's text before switching to the
                // login screen.
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });


    }

    /**
     * Builds the confirm dialog for flags -1 (delete), 0 (confirm receipt) and 1 (cancel). The
     * flag picks the prompt text and is passed unchanged to postLoad on confirm.
     */
    private void disPlayTwoDialog(final int nflag) {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_two);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        switch (nflag) {
            case -1:
                md_tv1.setText(getResources().getString(R.string.order_delete_str));
                md_tv2.setText(getResources().getString(R.string.wait_again));
                md_tv3.setText(getResources().getString(R.string.sure));
                break;
            case 0:
                md_tv1.setText(getResources().getString(R.string.order_shouhuo_str));
                md_tv2.setText(getResources().getString(R.string.wait_again));
                md_tv3.setText(getResources().getString(R.string.sure));
                break;
            case 1:
                md_tv1.setText(getResources().getString(R.string.order_cancel_str));
                md_tv2.setText(getResources().getString(R.string.wait_again));
                md_tv3.setText(getResources().getString(R.string.sure));
                break;
        }

        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // The request is started before the dialog is dismissed. Its result arrives later through
        // postLoad's callbacks.
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postLoad(order_id, nflag);
                myDialog.dismiss();
            }
        });
    }

    /**
     * Tells the user receipt was confirmed. It is shown after a successful confirm, while mLoad
     * refreshes the order behind it.
     */
    private void disPlayOneDialog() {

        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        // Back and outside taps cannot close it; only md_tv2 dismisses it.
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_one);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        md_tv1.setText(getResources().getString(R.string.order_shouhuo_success));
        md_tv2.setText(getResources().getString(R.string.cancel));
        md_tv2.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Reloading on every resume also refreshes the screen after returning from payment or review,
     * and restarts the countdown that onStop cancelled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLoad();
    }

    /**
     * Stops countdown ticks and refresh requests while the activity is not visible. onResume
     * starts a fresh timer from the server's current down_time.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (payCodeDownTimer != null) {
            payCodeDownTimer.cancel();
            payCodeDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
