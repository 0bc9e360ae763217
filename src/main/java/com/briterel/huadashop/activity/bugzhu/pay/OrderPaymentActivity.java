/*
 * Shows the outcome of a completed payment and routes the user onward. mInit reads the order
 * extras sent by OrderPayActivity, turns the numeric payment type into a label, and shows the
 * amount either as points or as a formatted price with the promotion amount. The single button's
 * target depends on is_member, isFrom and whether an order id is present, and the screen always
 * closes after it is pressed.
 */
package com.briterel.huadashop.activity.bugzhu.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bugzhu.thirdpay.paymodule.PaywayType;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.bugzhu.order.MyOrderActivity;
import com.briterel.huadashop.activity.bugzhu.order.OrderDetailActivity;
import com.briterel.huadashop.activity.zhangning.UplineShop.UplineOrderActivity;
import com.briterel.huadashop.util.SomeUtil;

/**
 * 选择支付完成
 */

public class OrderPaymentActivity extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay_coupon)
    TextView tvPayCoupon;
    @BindView(R.id.tv_order)
    TextView tvOrder;

    /**
     * Read from the "orderType" extra; -1 marks a points order and changes the label, the price
     * text and the extra sent to the detail screen.
     */
    private int payType = 0;
    private String payables;
    private String orderSn;
    private String order_id;
    private String order_prom_amount = "0.00";
    private String is_member = "0";
    private int isFrom = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_payment;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.zhifu_success));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        payType = getIntent().getIntExtra("orderType", 0);
        payables = getIntent().getStringExtra("payMoney");
        orderSn = getIntent().getStringExtra("orderSn");
        order_id = getIntent().getStringExtra("order_id");
        // getStringExtra yields null when the extra is missing, replacing these defaults.
        order_prom_amount = getIntent().getStringExtra("order_prom_amount");
        is_member = getIntent().getStringExtra("is_member");
        isFrom = getIntent().getIntExtra("isFrom", 0);
        // Labels come from the literal codes -1 to 4; any other value leaves tvType as the layout
        // set it.
        switch (payType) {
            case -1:
                tvType.setText("积分兑换");
                break;
            case 0:
                tvType.setText("星河平台交易");
                break;
            case 1:
                tvType.setText(PaywayType.WECHAT_PAY.getDesc());
                break;
            case 2:
                tvType.setText(PaywayType.ALI_PAY.getDesc());
                break;
            case 3:
                tvType.setText(PaywayType.BALANCE_PAY.getDesc());
                break;
            case 4:
                tvType.setText(PaywayType.VISA_PAY.getDesc());
                break;
            default:
                break;
        }
        // A points order shows the amount with a points suffix and never fills tvPayCoupon;
        // otherwise the price uses price_format and the promotion amount is shown.
        if (payType == -1) {
            tvPrice.setText(payables + "积分");
        } else {
            tvPrice.setText(String.format(getString(R.string.price_format), payables));
            tvPayCoupon.setText(order_prom_amount);
        }
        // Must agree with the click handler below: for is_member "2" the button only closes this
        // screen, so it is labelled as going back.
        if ("2".equals(is_member)) {
            tvOrder.setText("返回上一页");
        } else {
            tvOrder.setText("查看订单");
        }
    }

    private void mListener() {
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in order: is_member "2" wins over isFrom, and isFrom 1 wins over the
                // order id.
                if ("2".equals(is_member)) {
                    finish();
                } else if (isFrom == 1){
                    Intent intent = new Intent(OrderPaymentActivity.this, UplineOrderActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent;
                    // With no order id the user lands on the order list; with one, on that order's
                    // detail, flagged as a points order when payType is -1.
                    if (SomeUtil.isStrNull(order_id)) {
                        intent = new Intent(OrderPaymentActivity.this, MyOrderActivity.class);
                    } else {
                        intent = new Intent(OrderPaymentActivity.this, OrderDetailActivity.class);
                        if (payType == -1) {
                            intent.putExtra("is_integral", 1);
                        }
                        intent.putExtra("order_id", order_id);
                    }
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
