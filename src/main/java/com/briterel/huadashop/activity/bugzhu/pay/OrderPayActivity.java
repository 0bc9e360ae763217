/*
 * Lets the user pick how to pay an order, asks for a payment password when paying from balance,
 * and hands the order to PaymentActivity for a result. Order data arrives as Intent extras in
 * mInit; the four payment rows share one click pattern that sets payType and moves the check mark
 * through setImageData. The confirm button either opens PawsswordDialog, whose inputFinish
 * callback launches PaymentActivity, or launches it directly. onActivityResult then opens
 * OrderPaymentActivity on the success code, passing along the same order extras.
 */
package com.briterel.huadashop.activity.bugzhu.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bugzhu.thirdpay.paymodule.PaywayType;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.bugzhu.safe.ChangePhoneActivity;
import com.briterel.huadashop.constant.AppConfig;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.PawsswordDialog;
import com.briterel.huadashop.vo.JumpCortronBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择支付
 */
public class OrderPayActivity extends BaseActivity implements PawsswordDialog.OnPasswordInputFinish {

    /**
     * Request code for PaymentActivity; onActivityResult only acts on results carrying it, so both
     * launch paths (tvSure and inputFinish) must use this value.
     */
    private static final int CODE_PAY = 108;

    @BindView(R.id.iv_balance)
    ImageView ivBalance;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.iv_zhifubao)
    ImageView ivZhifubao;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.iv_visa)
    ImageView ivVisa;
    @BindView(R.id.ll_visa)
    LinearLayout llVisa;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    /**
     * Check-mark icons in the order they are added in mInit: 0 balance, 1 WeChat, 2 Alipay, 3
     * Visa; the indices the click listeners pass to setImageData must match this order.
     */
    private List<ImageView> imageViews;
    private String order_id;
    private String orderSn;
    private String payables;
    /**
     * Starts as balance to agree with currentIndex 0; mInit switches it to WeChat when the balance
     * row is hidden.
     */
    private int payType = PaywayType.BALANCE_PAY.getType();
    /**
     * currentIndex is the checked icon; beforeIndex is the one to uncheck on the next change, kept
     * equal to currentIndex after each switch.
     */
    private int currentIndex = 0;
    private int beforeIndex = 0;

    private String pointables = "0";
    private String order_prom_amount = "0.00";
    private String is_member = "0";
    /**
     * Sent to PaymentActivity under the "isFrom" key, while the isFrom field below goes only to
     * OrderPaymentActivity.
     */
    private int formStyle;
    private String scene_id;
    private String scene;
    private int isFrom = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(R.string.order_pay_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        order_id = getIntent().getStringExtra("order_id");
        orderSn = getIntent().getStringExtra("orderSn");
        payables = getIntent().getStringExtra("payables");
        // getStringExtra returns null when the extra is absent, so these assignments can replace
        // the "0.00" and "0" defaults with null.
        order_prom_amount = getIntent().getStringExtra("order_prom_amount");
        formStyle = getIntent().getIntExtra("formStyle", 0);
        scene_id = getIntent().getStringExtra("scene_id");
        scene = getIntent().getStringExtra("scene");
        is_member = getIntent().getStringExtra("is_member");
        isFrom = getIntent().getIntExtra("isFrom", 0);
        imageViews = new ArrayList<>();
        imageViews.add(ivBalance);
        imageViews.add(ivWeixin);
        imageViews.add(ivZhifubao);
        imageViews.add(ivVisa);

        tvPrice.setText(String.format(getString(R.string.price_format), payables));

        // For is_member "1" or "2" balance payment is not offered: the row is hidden and WeChat
        // (index 1) is preselected instead.
        if ("1".equals(is_member) || "2".equals(is_member)) {
            llBalance.setVisibility(View.GONE);
            payType = PaywayType.WECHAT_PAY.getType();
            currentIndex = 1;
            imageViews.get(currentIndex).setImageResource(R.drawable.icon_checked);
            // beforeIndex is still 0 here, so this clears the balance check mark.
            imageViews.get(beforeIndex).setImageResource(R.drawable.icon_checkno);
            beforeIndex = currentIndex;

        } else {
            llBalance.setVisibility(View.VISIBLE);
        }
        AppConfig.setIsMine(true);
    }

    /**
     * Runs on every onResume, so the balance shown is refreshed from LoginHelper after returning
     * from another screen.
     */
    private void mLoad() {
        tvBalance.setText(LoginHelper.getUserInfo().getUser_money());
    }

    private void mListener() {

        // Each method is wired twice, on its icon and its row, with identical handlers; a change
        // to one must be copied to the other.
        ivBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.BALANCE_PAY.getType();
                setImageData(0);
            }
        });
        llBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.BALANCE_PAY.getType();
                setImageData(0);
            }
        });

        ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.WECHAT_PAY.getType();
                setImageData(1);
            }
        });
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.WECHAT_PAY.getType();
                setImageData(1);
            }
        });

        ivZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.ALI_PAY.getType();
                setImageData(2);
            }
        });
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.ALI_PAY.getType();
                setImageData(2);
            }
        });

        ivVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.VISA_PAY.getType();
                setImageData(3);
            }
        });
        llVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.VISA_PAY.getType();
                setImageData(3);
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Balance payment needs a password first; other methods go straight to
                // PaymentActivity.
                if (payType == PaywayType.BALANCE_PAY.getType()) {
                    // Without a stored payment password the user is offered the set-password
                    // dialog instead of the input dialog.
                    if (TextUtils.isEmpty(LoginHelper.getUserInfo().getPaypwd())) {
                        disPlayDialog();
                    } else {
                        // Kept in a field so inputFinish can read the entered password from this
                        // instance.
                        confingCodeDialog = new PawsswordDialog(OrderPayActivity.this);
                        confingCodeDialog.show();
                        confingCodeDialog.setOnFinishInput(OrderPayActivity.this);
                        confingCodeDialog.getnowcan_usemoneyTextView().setText("当前可用余额:" + LoginHelper.getUserInfo().getUser_money());
                    }
                } else {
                    Intent intent = new Intent(OrderPayActivity.this, PaymentActivity.class);
                    intent.putExtra("order_sn", orderSn);
                    intent.putExtra("payMoney", payables);
                    // When isStrNull(payables) holds or the amount is zero, pay_way is forced to
                    // balance while pay_type keeps the user's choice; e.g. "0.00" with WeChat
                    // selected sends balance as pay_way and WeChat as pay_type. A non-empty
                    // payables must parse as a double here.
                    if (SomeUtil.isStrNull(payables) || Double.valueOf(payables) == 0) {
                        intent.putExtra("pay_way", PaywayType.BALANCE_PAY.getType());
                    } else {
                        intent.putExtra("pay_way", payType);
                    }
                    intent.putExtra("pay_type", payType);
                    intent.putExtra("isFrom", formStyle);
                    intent.putExtra("scene_id", scene_id);
                    intent.putExtra("scene", scene);
                    intent.putExtra("is_member", is_member);
                    Log.i("cacc", "onClick: " + payType);
                    startActivityForResult(intent, CODE_PAY);
                }
            }
        });

    }

    /**
     * Moves the check mark to index i. Example: from balance to Alipay, icon 2 is checked, icon 0
     * unchecked, and beforeIndex becomes 2.
     */
    private void setImageData(int i) {
        // Reselecting the current method does nothing, which keeps the checked and unchecked
        // writes from hitting the same icon.
        if (i != currentIndex) {
            currentIndex = i;
            imageViews.get(currentIndex).setImageResource(R.drawable.icon_checked);
            imageViews.get(beforeIndex).setImageResource(R.drawable.icon_checkno);
            beforeIndex = currentIndex;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_PAY) {
            // Posted for every result of the payment request, before the result code is examined,
            // so listeners are notified even when payment did not succeed.
            EventBus.getDefault().post(new JumpCortronBean(1));
            switch (resultCode) {
                // On success the order details move on to the result screen, and this screen
                // closes so Back does not return to payment selection.
                case 802:
                    //成功
                    Intent intent = new Intent(this, OrderPaymentActivity.class);
                    intent.putExtra("orderType", payType);
                    intent.putExtra("payMoney", payables);
                    intent.putExtra("orderSn", orderSn);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("order_prom_amount", order_prom_amount);
                    intent.putExtra("is_member", is_member);
                    // Forwards the isFrom extra received here, not formStyle.
                    intent.putExtra("isFrom", isFrom);
                    startActivity(intent);
                    finish();
                    break;
                // Result 824 closes this screen without showing the result page.
                case 824:
                    finish();
                    break;
                // Any other result leaves this screen open so a method can be picked again.
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLoad();
    }

    private PawsswordDialog confingCodeDialog;

    /**
     * Called by PawsswordDialog once the password is entered; builds the same extras as the direct
     * path in tvSure, plus paypwd.
     */
    @Override
    public void inputFinish() {
        String password = confingCodeDialog.getStrPassword();
        Intent intent = new Intent(OrderPayActivity.this, PaymentActivity.class);
        intent.putExtra("order_sn", orderSn);
        intent.putExtra("payMoney", payables);
        if (SomeUtil.isStrNull(payables) || Double.valueOf(payables) == 0) {
            intent.putExtra("pay_way", PaywayType.BALANCE_PAY.getType());
        } else {
            intent.putExtra("pay_way", payType);
        }
        intent.putExtra("pay_type", payType);
        intent.putExtra("isFrom", formStyle);
        intent.putExtra("scene_id", scene_id);
        intent.putExtra("paypwd", password);
        intent.putExtra("scene", scene);
        intent.putExtra("is_member", is_member);
        startActivityForResult(intent, CODE_PAY);
    }

    /**
     * Password recovery goes to ChangePhoneActivity with the same "isFrom" string extra as the
     * set-password dialog.
     */
    @Override
    public void forgetPassword() {
        Intent it = new Intent(OrderPayActivity.this, ChangePhoneActivity.class);
        it.putExtra("isFrom", "1");
        startActivity(it);
    }

    /**
     * Prompt shown when no payment password exists; md_tv1 leads to ChangePhoneActivity, md_tv2
     * and md_tv3 only dismiss.
     */
    private void disPlayDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        // The content view is set after show(), so findViewById is called on the dialog window
        // once it holds this layout.
        myDialog.getWindow().setContentView(R.layout.setpatword);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

                Intent it = new Intent(OrderPayActivity.this, ChangePhoneActivity.class);
                it.putExtra("isFrom", "1");
                startActivity(it);
            }
        });
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


    }
}
