/*
 * Runs the partner application form: it reads the holder passed in the "mGetShareHolder" intent
 * extra and, when that holder has a non-empty apply_order_sn, prefills the four fields and keeps
 * its id. On submit, submitMessage checks the fields and then takes one of three paths: it sends
 * an existing unpaid application straight to OrderPayActivity, it refuses a resubmit whose status
 * is not 2, or it posts the form to URLAPI.Get_Partner. A successful post either closes the screen
 * or opens payment with scene "shareholder". A login-required response opens LoginActivity and
 * closes the form.
 */
package com.briterel.huadashop.activity.zhangning.partner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.browser.BrowserActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.CommonUtil;
import com.briterel.huadashop.vo.ApplyPartnerBean;
import com.briterel.huadashop.vo.GetShareHolder;

import java.util.HashMap;
import java.util.Map;

public class ApplyPartnerActivity extends BaseActivity {
    /**
     * apply_1 to apply_4 hold, in order, contact person, contact phone, certificate and
     * recommender phone; submitMessage reads them and chargeview fills them in that same order.
     */
    private EditText apply_1;
    private EditText apply_2;
    private EditText apply_3;
    private EditText apply_4;
    /**
     * The existing application handed in by the caller; it is null when the extra is absent, and
     * every check below then treats the form as a new application.
     */
    private GetShareHolder mGetShareHolder;
    private GetShareHolder mGetShareHolder1;
    /**
     * Set only by chargeview from shareholder.id, so it stays 0 for a new application; it is sent
     * as share_id only when a holder with an order sn exists.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_partner);
        // initview reads this field, so it must be assigned before initview runs.
        mGetShareHolder = (GetShareHolder) getIntent().getSerializableExtra("mGetShareHolder");
        initview();
    }

    private void initview() {
        findViewById(R.id.sign_login_button).setOnClickListener(this);
        findViewById(R.id.tv_message_1).setOnClickListener(this);
        apply_1 = ((EditText) findViewById(R.id.apply_1));
        apply_2 = ((EditText) findViewById(R.id.apply_2));
        apply_3 = ((EditText) findViewById(R.id.apply_3));
        apply_4 = ((EditText) findViewById(R.id.apply_4));
        // Without a holder the click listeners are still registered above, and only the prefill is
        // skipped.
        if (mGetShareHolder == null) {
            return;
        }
        // Only a non-empty apply_order_sn counts as an existing application, and submitMessage
        // uses the same test to decide whether to send share_id.
        if (!TextUtils.isEmpty(mGetShareHolder.result.shareholder.apply_order_sn)) {
            chargeview(mGetShareHolder);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, so the title is applied again each time the activity becomes visible.
        mTvTitle.setText("创业合伙人申请");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_message_1:
                // Opens the agreement page in BrowserActivity, passing its title and URL as
                // extras.
                Intent intent_2 = new Intent(this, BrowserActivity.class);
                intent_2.putExtra("title", "创业合伙人协议");
                intent_2.putExtra("url", URLAPI.PartnerPresmess);
                startActivity(intent_2);
                break;
            case R.id.sign_login_button:
                submitMessage();
                break;
        }
    }

    /**
     * Trims all four inputs and validates them in order, stopping at the first failure; for
     * example, an empty certificate shows the fill-in message and neither phone check runs.
     */
    private void submitMessage() {
        String contactPeople = apply_1.getText().toString().trim();
        String contactPhone = apply_2.getText().toString().trim();
        String certificate = apply_3.getText().toString().trim();
        String recommendPhone = apply_4.getText().toString().trim();
        if (TextUtils.isEmpty(contactPeople) || TextUtils.isEmpty(contactPhone) || TextUtils.isEmpty(certificate) || TextUtils.isEmpty(recommendPhone)) {
            displayMessage("请完整填写信息");
        } else if (!CommonUtil.checkPhone(contactPhone)) {
            String errorText = "手机号码输入有误";
            // setError only marks the field; nothing is posted until both phones pass
            // CommonUtil.checkPhone.
            apply_2.setError(errorText);
        } else if (!CommonUtil.checkPhone(recommendPhone)) {
            String errorText = "手机号码输入有误";
            apply_4.setError(errorText);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", LoginHelper.getToken());
            params.put("certificate", certificate);
            params.put("contact_people", contactPeople);
            params.put("contact_phone", contactPhone);
            params.put("recommend_phone", recommendPhone);
            // An existing application is referenced by the id stored in chargeview, sent as
            // share_id. Without the holder extra the form is a new application.
            if (mGetShareHolder != null && !TextUtils.isEmpty(mGetShareHolder.result.shareholder.apply_order_sn)) {
                params.put("share_id", id + "");
                // pay_status 0 skips the post entirely and opens OrderPayActivity with the stored
                // bail_cash and id as strings, so edits to the fields are not sent.
                if (mGetShareHolder.result.shareholder.pay_status == 0) {
                    Intent intent = new Intent(this, OrderPayActivity.class);
                    intent.putExtra("payables", mGetShareHolder.result.shareholder.bail_cash + "");
                    intent.putExtra("scene_id", mGetShareHolder.result.shareholder.id + "");
                    intent.putExtra("scene", "shareholder");
                    intent.putExtra("formStyle", 1);
                    intent.putExtra("is_member", "2");
                    startActivity(intent);
                    return;
                }
                // Once paid, only status 2 may be resubmitted; any other status shows a message
                // and returns before posting.
                if (mGetShareHolder.result.shareholder.status != 2) {
                    displayMessage("当前状态无法重新提交");
                    return;
                }
            }
            // Every callback below answers this one post; onSuccess and onFailure dismiss the
            // progress dialog before showing a message.
            HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.Get_Partner, params, false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    Log.i("aaqqqq", "onSuccess: " + result);
                    dialogDismiss();
                    displayMessage(getString(R.string.succeed_add));
                    Gson gson = new Gson();
                    ApplyPartnerBean mApplyPartnerBean = gson.fromJson(result, ApplyPartnerBean.class);
                    // A holder with a non-empty order sn always has a nonzero pay_status here,
                    // because pay_status 0 returned before posting, so that case always finishes;
                    // only a new form, or a holder with an empty order sn, goes on to payment.
                    if (mGetShareHolder != null && mGetShareHolder.result.shareholder.pay_status != 0) {
                        finish();
                        return;
                    }
                    Intent intent = new Intent(ApplyPartnerActivity.this, OrderPayActivity.class);
                    // Status 0, or no holder, pays the amount and share_id returned by the
                    // server. Any other status reuses the stored bail_cash and id.
                    if (mGetShareHolder == null || mGetShareHolder.result.shareholder.status == 0) {
                        intent.putExtra("payables", mApplyPartnerBean.result.amount + "");
                        intent.putExtra("scene_id", mApplyPartnerBean.result.share_id + "");
                        intent.putExtra("scene", "shareholder");
                        intent.putExtra("formStyle", 1);
                        intent.putExtra("is_member", "2");
                    } else {
                        intent.putExtra("payables", mGetShareHolder.result.shareholder.bail_cash + "");
                        intent.putExtra("scene_id", mGetShareHolder.result.shareholder.id + "");
                        intent.putExtra("scene", "shareholder");
                        intent.putExtra("formStyle", 1);
                        intent.putExtra("is_member", "2");
                    }
                    startActivity(intent);
                }

                @Override
                public void onLogin(String result) {
                    // The server reported that login is required, so the form closes and
                    // LoginActivity opens in its place.
                    startActivity(new Intent(ApplyPartnerActivity.this, LoginActivity.class));
                    finish();
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        // Returns 0; the layout is set with setContentView in onCreate instead.
        return 0;
    }

    /**
     * Repeats the order-sn check so a call with a holder that has no order sn changes nothing; the
     * parameter shadows the field of the same name.
     */
    private void chargeview(GetShareHolder mGetShareHolder) {
        if (TextUtils.isEmpty(mGetShareHolder.result.shareholder.apply_order_sn)) {
            return;
        }
        apply_1.setText(mGetShareHolder.result.shareholder.contact_people);
        apply_2.setText(mGetShareHolder.result.shareholder.contact_phone);
        apply_3.setText(mGetShareHolder.result.shareholder.certificate);
        apply_4.setText(mGetShareHolder.result.shareholder.recommend_phone);
        id = mGetShareHolder.result.shareholder.id;
    }


}
