/*
 * Sends one payment request to the server when the screen opens and turns the outcome into a
 * result code for the caller. mInit reads the order, scene, password and method extras. doPayment
 * then uses isFrom to pick one of three endpoints. Each success callback switches on pay_way:
 * balance finishes at once, and WeChat, Alipay or VISA opens a second screen with request code
 * 100. onActivityResult passes codes 802, 816 and 824 from that screen up to the caller and
 * closes. All three request paths read the fields that mInit fills, so mInit must run before any
 * request is built.
 */
package com.briterel.huadashop.activity.bugzhu.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bugzhu.thirdpay.paymodule.AlipayClientActivity;
import com.bugzhu.thirdpay.paymodule.VISAHtmlActivity;
import com.bugzhu.thirdpay.paymodule.Wechat;
import com.bugzhu.thirdpay.paymodule.WechatPayActivity;
import com.briterel.huadashop.R;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.vo.ResultBean;
import com.briterel.huadashop.vo.WechatBean;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends Activity {

    /**
     * Payment method code from the "pay_way" extra, with values as in the case labels (1 WeChat, 2
     * Alipay, 3 balance, 4 VISA). Every success callback switches on it. doDirectPay also sends it
     * as "pay_type", and doConfirmPay sends it as "type".
     */
    private int pay_way;

    private Wechat wechat;
    /**
     * Chooses the endpoint in doPayment: 0 confirms an existing order, 2 takes the direct recharge
     * call, and any other value takes the gather call. It stays 0 when the extra is absent.
     */
    private int isFrom = 0;

    private String payMoney;
    private String shop_id,paypoint,order_sn;
    /**
     * Sent as "pay_type" only by doOtherPay, and it defaults to 3 when the extra is absent. The
     * reply is still handled by pay_way, so the two values are read independently.
     */
    private int pay_type;
    private String scene;
    private String scene_id;
    /**
     * mInit replaces the "0" default with the extra, which is null when the extra is missing. In
     * the failure callbacks, null fails the "0" check, so the server's own message is shown.
     */
    private String is_member = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_dialog);
        // mInit either finishes the activity at once or starts the network call straight away. The
        // dialog layout is all that is visible while the request runs.
        mInit();
    }

    /**
     * Sent as "paypwd" on all three paths. mInit overwrites it with the extra, which can be null.
     */
    private String paypwd = "";
    private void mInit() {
        Intent intent = getIntent();
        // With no intent there is nothing to pay, so a generic error toast is shown and the screen
        // closes without setting a result.
        if (intent == null) {
            Toast.makeText(this, getString(R.string.operation_error), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            pay_way = getIntent().getIntExtra("pay_way", -1);
            // -1 marks a missing "pay_way" extra. This exit closes silently, with no toast and no
            // result code.
            if (pay_way == -1) {
                finish();
            } else {
                isFrom = intent.getIntExtra("isFrom", 0);
                paypwd = intent.getStringExtra("paypwd");
                payMoney = intent.getStringExtra("payMoney");
                shop_id = intent.getStringExtra("shop_id");
                paypoint = intent.getStringExtra("paypoint");

                // This line runs only when the extra exists with a value other than -1, so the
                // default 3 never applies and the value is unchanged. For example, an extra of 2
                // reads as 2 both times.
                pay_way = intent.getIntExtra("pay_way", 3);
                order_sn = intent.getStringExtra("order_sn");

                pay_type = intent.getIntExtra("pay_type", 3);
                scene = intent.getStringExtra("scene");
                scene_id = intent.getStringExtra("scene_id");
                is_member = intent.getStringExtra("is_member");

                // Runs after every field has been read, because each request path builds its
                // parameters from these fields.
                doPayment();
            }
        }
    }

    private void doPayment() {
        // For example, isFrom 2 calls doDirectPay, while 1 or 5 both fall through to doOtherPay.
        if (isFrom == 0) {
            doConfirmPay();
        } else if (isFrom == 2) {
            doDirectPay();
        } else {
            doOtherPay();
        }
    }

    /***
     * 充值
     */
    private void doDirectPay() {
        // The recharge request carries the method, scene, password and login token only, with no
        // order_sn or scene_id.
        Map<String, String> params = new HashMap<>();
        params.put("pay_type", String.valueOf(pay_way));
        params.put("scene", scene);
        params.put("paypwd", paypwd);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(PaymentActivity.this,
                URLAPI.PAY_WAY_directPay, params, false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i("cacc", "onSuccess: " + result);
                        // The branch follows pay_way, not anything in the reply, so the reply must
                        // have the shape that branch parses.
                        switch (pay_way) {
                            case 1:// 微信
                                JsonUtil jsonUtil = JsonUtil.getInstance();
                                // The parsed reply's result object supplies every WeChat field.
                                // Each value is copied one-to-one into the Wechat object handed to
                                // the payment screen.
                                WechatBean wechatBean = (WechatBean) jsonUtil.jsonObj(result, WechatBean.class);
                                wechat = new Wechat();
                                wechat.setAppid(wechatBean.getResult().getAppid());
                                wechat.setPartnerid(wechatBean.getResult().getPartnerid());
                                wechat.setPrepayid(wechatBean.getResult().getPrepayid());
                                wechat.setPackages(wechatBean.getResult().getPackageX());
                                wechat.setNoncestr(wechatBean.getResult().getNoncestr());
                                wechat.setTimestamp(wechatBean.getResult().getTimestamp());
                                wechat.setSign(wechatBean.getResult().getSign());
                                Intent it = new Intent();
                                it.setClass(PaymentActivity.this, WechatPayActivity.class);
                                it.putExtra("wechat", wechat);
                                // Request code 100 is the only code onActivityResult acts on, so
                                // every payment screen must be started with it.
                                startActivityForResult(it, 100);
                                break;
                            case 2:// 支付宝
                                JsonUtil jsonUtil2 = JsonUtil.getInstance();
                                ResultBean bean = (ResultBean) jsonUtil2.jsonObj(result, ResultBean.class);
                                // The Alipay branch needs the reply's result to be a plain string,
                                // which is passed on unchanged as the "alipay" extra.
                                String alipay = (String) bean.getResult();
                                Intent itAlipay = new Intent();
                                itAlipay.setClass(PaymentActivity.this, AlipayClientActivity.class);
                                itAlipay.putExtra("alipay", alipay);
                                startActivityForResult(itAlipay, 100);
                                break;
                            case 3:// 余额
                                // Balance payment needs no second screen. Server success alone
                                // sets 802 and closes.
                                setResult(802);
                                finish();
                                break;
                            case 4:// VISA
                                JsonUtil aliJsonUtil = JsonUtil.getInstance();
                                ResultBean aliBean = (ResultBean) aliJsonUtil.jsonObj(result, ResultBean.class);
                                String visaHtml = (String) aliBean.getResult();
                                Intent it2 = new Intent();
                                it2.setClass(PaymentActivity.this, VISAHtmlActivity.class);
                                // The VISA screen receives order_sn here and in doOtherPay, but
                                // not from doConfirmPay.
                                it2.putExtra("order_sn", order_sn);
                                it2.putExtra("visa_html", visaHtml);
                                startActivityForResult(it2, 100);
                                break;
                            // Any other pay_way gets no result and no finish() call, so the screen
                            // stays open after the request.
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        // The listener reports a login problem through onLogin. That maps to 816,
                        // and the screen closes without showing a message.
                        setResult(816);
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        Log.i("cacc", "onSuccess: " + strMsg);
                        // When is_member is "0", a fixed refill-failure string replaces the
                        // server's message. Any other value, including null, shows the server
                        // text.
                        if ("0".equals(is_member)){
                            Toast.makeText(PaymentActivity.this, getString(R.string.balance_refill_fail), Toast.LENGTH_SHORT).show();

                        }else {
                            Toast.makeText(PaymentActivity.this, strMsg, Toast.LENGTH_SHORT).show();

                        }
                        // Every failure ends with 824 and closes, whichever message was shown.
                        setResult(824);
                        finish();
                    }
                });
    }


    /***
     * 其它支付
     */
    private void doOtherPay() {
        Map<String, String> params = new HashMap<>();
        // The method sent here comes from pay_type, while the switch below uses pay_way. For
        // example, pay_way 1 with no pay_type extra sends "3" but parses the reply as WeChat data.
        params.put("pay_type", String.valueOf(pay_type));
        params.put("paypwd", paypwd);
        params.put("scene", scene);
        // scene_id is sent only on this path, alongside scene.
        params.put("scene_id", scene_id);
        params.put("token", LoginHelper.getToken());

        Log.i("caazc", "initdata: " + scene + "----" + scene_id+"---"+pay_type);
        HttpActionImpl.getInstance().post_ActionLogin(PaymentActivity.this,
                URLAPI.PAY_WAY_gather, params, false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i("caazc", "initdata: " + result);
                        switch (pay_way) {
                            case 1:// 微信
                                JsonUtil jsonUtil = JsonUtil.getInstance();
                                WechatBean wechatBean = (WechatBean) jsonUtil.jsonObj(result, WechatBean.class);
                                wechat = new Wechat();
                                wechat.setAppid(wechatBean.getResult().getAppid());
                                wechat.setPartnerid(wechatBean.getResult().getPartnerid());
                                wechat.setPrepayid(wechatBean.getResult().getPrepayid());
                                wechat.setPackages(wechatBean.getResult().getPackageX());
                                wechat.setNoncestr(wechatBean.getResult().getNoncestr());
                                wechat.setTimestamp(wechatBean.getResult().getTimestamp());
                                wechat.setSign(wechatBean.getResult().getSign());
                                Intent it = new Intent();
                                it.setClass(PaymentActivity.this, WechatPayActivity.class);
                                it.putExtra("wechat", wechat);
                                startActivityForResult(it, 100);
                                // As in doDirectPay, opening the screen with code 100 defers the
                                // final result to onActivityResult.
                                break;
                            case 2:// 支付宝
                                JsonUtil jsonUtil2 = JsonUtil.getInstance();
                                ResultBean bean = (ResultBean) jsonUtil2.jsonObj(result, ResultBean.class);
                                String alipay = (String) bean.getResult();
                                Intent itAlipay = new Intent();
                                itAlipay.setClass(PaymentActivity.this, AlipayClientActivity.class);
                                itAlipay.putExtra("alipay", alipay);
                                startActivityForResult(itAlipay, 100);
                                break;
                            case 3:// 余额
                                setResult(802);
                                // Balance again completes on server success alone, with code 802.
                                finish();
                                break;
                            case 4:// VISA
                                JsonUtil aliJsonUtil = JsonUtil.getInstance();
                                ResultBean aliBean = (ResultBean) aliJsonUtil.jsonObj(result, ResultBean.class);
                                String visaHtml = (String) aliBean.getResult();
                                Intent it2 = new Intent();
                                it2.setClass(PaymentActivity.this, VISAHtmlActivity.class);
                                it2.putExtra("order_sn", order_sn);
                                it2.putExtra("visa_html", visaHtml);
                                startActivityForResult(it2, 100);
                                break;
                            default:
                                // Unknown pay_way values leave the screen open with no result, as
                                // in doDirectPay.
                                break;
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        // Same login handling as doDirectPay: 816, then close.
                        setResult(816);
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        Log.i("caazc", "initdata: " + strMsg);
                        // Same membership-based message choice as in doDirectPay.
                        if ("0".equals(is_member)){
                            Toast.makeText(PaymentActivity.this, getString(R.string.balance_refill_fail), Toast.LENGTH_SHORT).show();

                        }else {
                            Toast.makeText(PaymentActivity.this, strMsg, Toast.LENGTH_SHORT).show();

                        }
                        setResult(824);
                        finish();
                    }
                });
    }

    /**
     * Pays an existing order identified by order_sn. The method goes out as "type", and trade_type
     * is always the literal "APP". Scene fields are not sent.
     */
    private void doConfirmPay() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("type", String.valueOf(pay_way));
        params.put("paypwd", paypwd);
        params.put("order_sn", order_sn);
        params.put("trade_type", "APP");
        HttpActionImpl.getInstance().post_ActionLogin(PaymentActivity.this, URLAPI.PAY_WAY, params, false,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("monkey", "...result==" + result);
                        switch (pay_way) {
                            case 1:// 微信
                                JsonUtil jsonUtil = JsonUtil.getInstance();
                                WechatBean wechatBean = (WechatBean) jsonUtil.jsonObj(result, WechatBean.class);
                                wechat = new Wechat();
                                wechat.setAppid(wechatBean.getResult().getAppid());
                                wechat.setPartnerid(wechatBean.getResult().getPartnerid());
                                wechat.setPrepayid(wechatBean.getResult().getPrepayid());
                                wechat.setPackages(wechatBean.getResult().getPackageX());
                                wechat.setNoncestr(wechatBean.getResult().getNoncestr());
                                wechat.setTimestamp(wechatBean.getResult().getTimestamp());
                                wechat.setSign(wechatBean.getResult().getSign());
                                Intent it = new Intent();
                                it.setClass(PaymentActivity.this, WechatPayActivity.class);
                                it.putExtra("wechat", wechat);
                                // The WeChat screen's result comes back through onActivityResult
                                // with code 100.
                                startActivityForResult(it, 100);
                                break;
                            case 2:// 支付宝
                                JsonUtil jsonUtil2 = JsonUtil.getInstance();
                                ResultBean bean = (ResultBean) jsonUtil2.jsonObj(result, ResultBean.class);
                                String alipay = (String) bean.getResult();
                                Intent itAlipay = new Intent();
                                itAlipay.setClass(PaymentActivity.this, AlipayClientActivity.class);
                                itAlipay.putExtra("alipay", alipay);
                                startActivityForResult(itAlipay, 100);
                                break;
                            case 3:// 余额
                                setResult(802);
                                // Balance succeeds directly with 802, with no second screen.
                                finish();
                                break;
                            case 4:// VISA
                                JsonUtil aliJsonUtil = JsonUtil.getInstance();
                                ResultBean aliBean = (ResultBean) aliJsonUtil.jsonObj(result, ResultBean.class);
                                String visaHtml = (String) aliBean.getResult();
                                Intent it2 = new Intent();
                                it2.setClass(PaymentActivity.this, VISAHtmlActivity.class);
                                // Unlike the other two paths, the VISA screen gets only the HTML,
                                // with no order_sn extra.
                                it2.putExtra("visa_html", visaHtml);
                                startActivityForResult(it2, 100);
                                break;
                            default:
                                // Other pay_way values leave the screen open without a result.
                                break;
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        setResult(816);
                        // A login problem maps to 816 and closes the screen.
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        // Unlike the other paths, this path always shows the server's message,
                        // whatever is_member holds.
                        Toast.makeText(PaymentActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                        setResult(824);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies from the payment screens started above are handled. Any other request code
        // is ignored and the screen stays open.
        if (requestCode == 100) {
            // 802 and 816 are passed on to the caller unchanged, with no message.
            if (resultCode == 802) {
                setResult(resultCode);
            } else if (resultCode == 816) {
                setResult(resultCode);
            } else if (resultCode == 824) {
                // 824 shows an order error toast before it is forwarded.
                Toast.makeText(PaymentActivity.this, getString(R.string.alipay_order_error), Toast.LENGTH_SHORT).show();
                setResult(resultCode);
            }
            // The screen closes for every result code under request 100. For a code other than the
            // three handled ones, no result is set here, so the caller gets the activity's default
            // result.
            finish();
        }
    }
}
