/*
 * Loads one offline-shop order by its shop_pay_id, fills the form with buyer, shop, amount, coupon
 * and points data, keeps a payable total in tv_price_all, and submits the order before handing off
 * to the payment screen. initDatas fetches the order, and chargeview shows it and sets amount1.
 * The points toggle and the coupon event in onMessage then recompute the total from amount1,
 * points_double and discountdouble through sub. submitPart posts shop_pay_id, coupon_id,
 * is_use_integral and the remark, and passes the displayed total, minus its first character, to
 * OrderPayActivity.
 */
package com.briterel.huadashop.activity.zhangning.UplineShop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.ekikousei.ToggleButton;
import com.briterel.huadashop.vo.SubmitPartnerBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitPartActivity extends BaseActivity {
    private Button apply_btn;
    private EditText et_message;
    private ToggleButton submit_part_tonbutton;
    private ImageView submit_part_iamge;
    private TextView
            submit_part_name,
            submit_part_phone,
            submit_part_shopname,
            submit_part_shopphone,
            submit_part_adress,
            submit_part_money,
            submit_part_cardnumber,
            submit_part_relse_money,
            submit_part_points, tv_price_all;
    /**
     * Order id from the launching intent's "shop_pay_id" extra; it is used both when fetching the
     * order and when submitting it.
     */
    private String shop_pay_id;
    private String money;
    /**
     * 1 while the points toggle is on, 0 otherwise; it is sent as is_use_integral and decides
     * whether onMessage subtracts points_double.
     */
    private int is_use_integral;
    /**
     * amount1 is the order amount rounded by get2PointDouble and is set only in chargeview;
     * discountdouble is the accepted coupon's value and points_double the points deduction, both
     * 0.0 until a coupon or the toggle sets them.
     */
    private Double amount1, discountdouble = 0.0, points_double = 0.0;
    /**
     * Parsed order response; it stays null until the fetch succeeds, and the toggle and the
     * coupon-row click check for that before using it.
     */
    private SubmitPartnerBean mSubmitPartnerBean;
    /**
     * Id of the accepted coupon; it is null until onMessage accepts one and is posted in that
     * state if none was chosen.
     */
    private String coupon_id;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_part);
        shop_pay_id = getIntent().getStringExtra("shop_pay_id");
        money = getIntent().getStringExtra("money");
        initviews();
        initDatas();
    }

    private void initDatas() {
        // The token goes in the query string; the log line below prints the same URL without it.
        String url = URLAPI.GetShopOrder + "&token=" + LoginHelper.getToken() + "&shop_pay_id=" + shop_pay_id;
        Log.i("zczc", "initDatas: " + URLAPI.GetShopOrder + "&shop_pay_id=" + shop_pay_id);
        // On success the response is parsed and shown; a login callback opens LoginActivity and
        // closes this screen, and a failure shows the message and closes the screen as well.
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String strMsg) {
                Gson gson = new Gson();
                // Stored in the field before chargeview so the later toggle, click and coupon
                // handlers can read it.
                mSubmitPartnerBean = gson.fromJson(strMsg, SubmitPartnerBean.class);
                chargeview(mSubmitPartnerBean);

            }

            @Override
            public void onLogin(String strMsg) {
                startActivity(new Intent(SubmitPartActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String message) {
                displayMessage(message);
                finish();

            }
        });
    }

    private void initviews() {
        ImagePicker.getInstance().setMultiMode(false);
        submit_part_name = (TextView) findViewById(R.id.submit_part_name);
        submit_part_phone = (TextView) findViewById(R.id.submit_part_phone);
        submit_part_iamge = (ImageView) findViewById(R.id.submit_part_iamge);
        submit_part_shopname = (TextView) findViewById(R.id.submit_part_shopname);
        submit_part_shopphone = (TextView) findViewById(R.id.submit_part_shopphone);
        submit_part_adress = (TextView) findViewById(R.id.submit_part_adress);
        submit_part_money = (TextView) findViewById(R.id.submit_part_money);
        submit_part_cardnumber = (TextView) findViewById(R.id.submit_part_cardnumber);
        submit_part_relse_money = (TextView) findViewById(R.id.submit_part_relse_money);
        submit_part_points = (TextView) findViewById(R.id.submit_part_points);
        submit_part_tonbutton = (ToggleButton) findViewById(R.id.submit_part_tonbutton);
        tv_price_all = (TextView) findViewById(R.id.tv_price_all);

        apply_btn = (Button) findViewById(R.id.apply_btn_1);
        // The activity itself handles clicks on the submit button and on the coupon row; see
        // onClick.
        apply_btn.setOnClickListener(this);
        et_message = (EditText) findViewById(R.id.et_message);
        findViewById(R.id.submit_linear_youhu).setOnClickListener(this);

        // Does nothing until the order is loaded, so toggling early changes neither
        // is_use_integral nor the total.
        submit_part_tonbutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (mSubmitPartnerBean != null && mSubmitPartnerBean.result != null){
                    if (on) {
                        is_use_integral = 1;
                        // The subtracted value comes from user_info.point_convert_money, rounded
                        // to two decimals, not from the integral_money shown in the points label.
                        points_double = SomeUtil.get2PointDouble(Double.valueOf(mSubmitPartnerBean.result.user_info.point_convert_money));
                        // A negative result is shown as "0": with amount1 50.0, points 10.0 and a
                        // coupon of 45.0, sub gives -5.0 and the total reads 0.
                        if (SomeUtil.get2PointDouble(sub(amount1, points_double, discountdouble)) < 0) {
                            tv_price_all.setText(String.format(getString(R.string.price_format), "0"));
                        } else {
                            tv_price_all.setText(String.format(getString(R.string.price_format),
                                    String.valueOf(SomeUtil.get2PointDouble(sub(amount1, points_double, discountdouble)))));
                        }
                    } else {
                        // Turning points off recomputes from amount1 with zero points but keeps
                        // any coupon discount, clamped to 0 like the points path.
                        is_use_integral = 0;
                        tv_price_all.setText(String.format(getString(R.string.price_format), String.valueOf(
                                Math.max(0.0, SomeUtil.get2PointDouble(sub(amount1, 0.0, discountdouble))))));
                    }
                }

            }
        });
    }

    private void chargeview(SubmitPartnerBean mSubmitPartnerBean) {
        if (mSubmitPartnerBean != null) {
            // amount1 is the base for every later recomputation; the amount string must parse as a
            // number, or Double.valueOf throws NumberFormatException.
            amount1 = SomeUtil.get2PointDouble(Double.valueOf(mSubmitPartnerBean.result.amount));
            submit_part_name.setText(mSubmitPartnerBean.result.user_info.nickname);
            submit_part_phone.setText(mSubmitPartnerBean.result.user_info.mobile);
            submit_part_shopname.setText(mSubmitPartnerBean.result.shop_info.shop_name);
            submit_part_shopphone.setText(mSubmitPartnerBean.result.shop_info.telephone);
            submit_part_adress.setText(mSubmitPartnerBean.result.shop_info.address);
            GlideImageLoader.getInstance().displayImage(this, mSubmitPartnerBean.result.shop_info.shop_img, submit_part_iamge, false, 0, 1);
            submit_part_money.setText("¥" + mSubmitPartnerBean.result.amount);
            // With coupon_num 0 a fixed no-coupon text is shown, and the coupon row click then
            // does nothing; otherwise the count is shown with a suffix.
            submit_part_cardnumber.setText(mSubmitPartnerBean.result.coupon_list.coupon_num == 0 ? "暂无可用" : mSubmitPartnerBean.result.coupon_list.coupon_num + "张可用");
            submit_part_points.setText("可用" + SomeUtil.get2PointDoubleString(mSubmitPartnerBean.result.use_integral)
                    + "积分，可抵扣" + SomeUtil.get2PointDoubleString(mSubmitPartnerBean.result.integral_money) + "元");
            // The initial total is the bare amount; coupon and points deductions are applied only
            // later, by the toggle or by onMessage.
            tv_price_all.setText(String.format(getString(R.string.price_format), String.valueOf(
                    SomeUtil.get2PointDouble(Double.valueOf(mSubmitPartnerBean.result.amount)))));
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("填写订单");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_linear_youhu:
                // The coupon list opens only once the order is loaded and has at least one coupon;
                // the chosen coupon comes back through onMessage.
                if (mSubmitPartnerBean != null && mSubmitPartnerBean.result.coupon_list.coupon_num != 0) {
                    Intent intent = new Intent(this, DiscountActivity.class);
                    intent.putExtra("coupon_list", mSubmitPartnerBean.result.coupon_list);
                    startActivity(intent);
                }
                break;
            case R.id.apply_btn_1:
                submitPart();
                break;
        }
    }

    private void submitPart() {
        // Each of the three callbacks below dismisses this progress dialog.
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("shop_pay_id", shop_pay_id);
        params.put("coupon_id", coupon_id);
        params.put("is_use_integral", "" + is_use_integral);
        // The remark is trimmed, so a remark of only spaces is sent as an empty string.
        params.put("remark", et_message.getText().toString().trim());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.PostShopOrder + "&token=" + LoginHelper.getToken(), params,
                false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String strMsg) {
                        dialogDismiss();

                        Log.i("cacc", "password: " + strMsg);
                        try {
                            JSONObject object = new JSONObject(strMsg);
                            // This local shop_pay_id is the id returned by the server and shadows
                            // the field; it becomes the payment scene_id.
                            int shop_pay_id=object.getJSONObject("result").getInt("shop_pay_id");

                            Intent intent=new Intent(SubmitPartActivity.this,OrderPayActivity.class);
                            // Removes the first character of the displayed total, so a text of
                            // "¥12.5" passes "12.5" as the payable amount.
                            intent.putExtra("payables",tv_price_all.getText().toString().trim().substring(1,tv_price_all.getText().toString().trim().length()));
                            intent.putExtra("scene_id",shop_pay_id+"");
                            intent.putExtra("scene","undershop");
                            intent.putExtra("formStyle",1);
                            intent.putExtra("isFrom",1);

                            Log.i("caccl", "password: " + shop_pay_id);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onLogin(String strMsg) {
                        dialogDismiss();
                        startActivity(new Intent(SubmitPartActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Unlike a failed order fetch, a failed submit shows no message and keeps
                        // the screen open.
                        dialogDismiss();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SubmitPartnerBean.Coupon msg) {
        if (msg != null) {
            String amount = mSubmitPartnerBean.result.amount;
            String condition = msg.condition;
            // The check uses the raw order amount string rounded to two decimals; for example, an
            // amount of 80 with a condition of 100 rejects the coupon.
            Double amountMoney = SomeUtil.get2PointDouble(Double.valueOf(amount));
            Double conditionMoney = SomeUtil.get2PointDouble(Double.valueOf(condition));
            // The coupon is applied only when the amount is at least the coupon's condition.
            // Otherwise only the message changes and the total and the coupon are left as they were.
            if (amountMoney < conditionMoney) {
                submit_part_relse_money.setText("无法使用该优惠券");
            } else {
                // Accepting a coupon replaces any earlier one; this id and value are what
                // submitPart and any later toggle use.
                coupon_id = msg.coupon_id + "";
                discountdouble = SomeUtil.get2PointDouble(Double.valueOf(msg.coupon_money));
                // Points count only while the toggle is on: amount1 100.0, points 5.0 and a coupon
                // of 20.0 give a total of 75.0, and with the toggle off the same coupon gives
                // 80.0.
                submit_part_relse_money.setText("-¥" + msg.coupon_money);
                // A coupon and points that together exceed the amount leave a total of 0.
                tv_price_all.setText(String.format(getString(R.string.price_format), String.valueOf(
                        Math.max(0.0, SomeUtil.get2PointDouble(sub(amount1, is_use_integral == 1 ? points_double : 0.0, discountdouble))))));

            }
        }
    }

    /**
     * 提供（相对）精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @param v3 减数
     * @return v1 - v2 - v3
     */
    public static Double sub(Double v1, Double v2, Double v3) {
        // Each Double goes through toString, so BigDecimal gets the short decimal form rather than
        // the exact binary value; 0.3 - 0.1 - 0.1 then gives 0.1, where plain double arithmetic
        // gives 0.09999999999999998. A null argument throws NullPointerException at toString.
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        BigDecimal b3 = new BigDecimal(v3.toString());
        return new Double(b1.subtract(b2).subtract(b3)
                .doubleValue());
    }

}
