/*
 * Takes a top-up amount and one of three payment methods, then hands both to the payment screen
 * and waits for its result. The pay-type list and the check-mark images share one index order: 0
 * is WeChat, 1 is Alipay, 2 is Visa. currentIndex therefore picks both the icon to check and the
 * type code to send. On confirm, the amount is wrapped in a JSON string and PaymentActivity is
 * started for a result. Result 802 opens OrderPaymentActivity with the same type and amount and
 * closes this screen, and 824 only closes it.
 */
package com.briterel.huadashop.activity.zhangning.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugzhu.thirdpay.paymodule.PaywayType;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPaymentActivity;
import com.briterel.huadashop.activity.bugzhu.pay.PaymentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户充值界面
 */

public class BalanceRechargeActivity extends BaseActivity {

    //--------------------支付相关

    private List<Integer> list;
    /**
     * This request code is checked in onActivityResult to recognise the payment screen's result.
     */
    private static final int CODE_PAY = 108;


    private LinearLayout ll_weixin, ll_alipay, ll_visa;
    private ImageView iv_weixin, iv_zhifubao, iv_visa;
    private TextView tv_sure;
    private EditText balance_number;
    /**
     * Both indexes start at 0, so the first method (WeChat) is the selection until another is
     * tapped.
     */
    private int currentIndex = 0;
    private int beforeIndex = 0;
    /**
     * The images are in the same order as the pay-type codes in list, so one index selects both.
     */
    private List<ImageView> imageViews;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_recharge);
        initviews();
    }

    //初始化视图
    private void initviews() {
        //支付
        list = new ArrayList<>();
        list.add(PaywayType.WECHAT_PAY.getType());
        list.add(PaywayType.ALI_PAY.getType());
        list.add(PaywayType.VISA_PAY.getType());
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        // The activity itself is the click listener, and its onClick switches on the view id.
        ll_weixin.setOnClickListener(this);
        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        ll_alipay.setOnClickListener(this);
        ll_visa = (LinearLayout) findViewById(R.id.ll_visa);
        iv_visa = (ImageView) findViewById(R.id.iv_visa);
        ll_visa.setOnClickListener(this);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        balance_number = (EditText) findViewById(R.id.balance_number);


        imageViews = new ArrayList<>();
        imageViews.add(iv_weixin);
        imageViews.add(iv_zhifubao);
        imageViews.add(iv_visa);


    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("账户充值");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * Checks the icon at i and unchecks the previous one. For example, from 0, tapping Visa gives
     * i=2: image 2 is checked, image 0 is unchecked, and both indexes become 2. Tapping the
     * current method does nothing.
     */
    private void setImageData(int i) {
        if (i != currentIndex) {
            currentIndex = i;
            imageViews.get(currentIndex).setImageResource(R.drawable.icon_checked);
            imageViews.get(beforeIndex).setImageResource(R.drawable.icon_checkno);
            beforeIndex = currentIndex;
        }
    }

    @Override
    public void onClick(View view) {
        // The base class sees each click before the ids below are matched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_weixin:
                setImageData(0);
                break;
            case R.id.ll_alipay:
                setImageData(1);
                break;
            case R.id.ll_visa:
                setImageData(2);
                break;
            case R.id.tv_sure:
                // Only emptiness is checked, and the text is trimmed first, so an entry of only
                // spaces counts as empty.
                if (TextUtils.isEmpty(balance_number.getText().toString().trim())) {
                    displayMessage("请输入金额");
                    return;
                }
                Intent intent = new Intent(this, PaymentActivity.class);
                // pay_way is the pay-type code at the chosen index, not the index itself.
                intent.putExtra("pay_way", list.get(currentIndex));
                intent.putExtra("scene", addjson());
                intent.putExtra("isFrom",2);
                startActivityForResult(intent, CODE_PAY);
                break;
        }
    }

    /**
     * Wraps the trimmed amount as a string value, so entering 50 gives {"recharge":"50"}. If put
     * throws, the object stays empty and "{}" is returned.
     */
    public String addjson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("recharge", balance_number.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    //支付回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for CODE_PAY with code 802 or 824 are acted on. Any other code leaves this
        // screen open.
        if (requestCode == CODE_PAY) {
            switch (resultCode) {
                case 802:
                    // The type and amount are read again from currentIndex and the input field
                    // when the result arrives, so they match what was sent only if neither changed
                    // meanwhile.
                    Intent intent = new Intent(this, OrderPaymentActivity.class);
                    intent.putExtra("orderType", list.get(currentIndex));
                    intent.putExtra("payMoney", balance_number.getText().toString().trim());
                    startActivity(intent);
                    // The screen closes after handing off, so going back skips the recharge form.
                    finish();
                    break;
                case 824:
                    finish();
                    break;
            }
        }
    }
}
