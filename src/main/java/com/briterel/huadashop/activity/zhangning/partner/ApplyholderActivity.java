/*
 * Runs the city partner application form. onCreate binds the views, and initdata then fetches any
 * existing application into mApplyHolder; changview fills the form, the status block and the
 * audit-details link when the loaded id is nonzero. The region comes from AddressSelectActivity
 * (request 1001, result 1002), which sets pid, cid and did, and changview also sets them from the
 * loaded data. addjson validates the form, then pays an existing unpaid application directly,
 * refuses a resubmit whose status is not 2, or posts to URLAPI.APPLY_HOLder and afterwards opens
 * payment with scene "startup" or finishes. A JumpCortronBean event of type 1 reloads the data.
 */
package com.briterel.huadashop.activity.zhangning.partner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.address.AddressSelectActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.browser.BrowserActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.CommonUtil;
import com.briterel.huadashop.vo.ApplyHolder;
import com.briterel.huadashop.vo.ApplyholderBackMessage;
import com.briterel.huadashop.vo.JumpAuditMessage;
import com.briterel.huadashop.vo.JumpCortronBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyholderActivity extends BaseActivity {
    private TextView apply_id;

    /**
     * The status row, order number, amount and audit-details link are filled by changview and
     * shown only for a loaded application.
     */
    private TextView apply_status;
    private LinearLayout apply_status_linear;
    private TextView apply_money;
    private TextView partner_auditdetails;
    private RadioGroup radioGroup;
    private RadioButton radiobutton_1;
    private RadioButton radiobutton_2;
    private EditText applyholder_edittext;
    /**
     * Held as Checkable, so addjson only needs isChecked; submission is refused until it is
     * checked.
     */
    private Checkable applyholder_checkbox;
    private Button applyholder_submit;
    private EditText applyholder_text_1;
    private EditText applyholder_text_2;
    /**
     * A non-editable TextView filled by the address picker or by changview; addjson requires its
     * text to be non-empty, but the ids it sends come from pid, cid and did.
     */
    private TextView applyholder_text_3;
    private EditText applyholder_text_4;
    private EditText applyholder_text_5;
    private EditText applyholder_text_6;
    /**
     * Null until initdata succeeds; if loading fails it stays null and addjson treats the form as
     * a new application.
     */
    private ApplyHolder mApplyHolder;
    /**
     * Region ids sent as province, city and district; they are null until onActivityResult or
     * changview has run.
     */
    private String pid;
    private String cid;
    private String did;
    /**
     * Hidden by changview when the loaded status is 1, which removes the way to submit.
     */
    private LinearLayout bottom_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyholder);
        // initviews must run first, because initdata's callback writes into the views it binds.
        initviews();
        initdata();
    }

    private void initviews() {
        // Tapping the region row opens the address picker; its result arrives in onActivityResult.
        findViewById(R.id.applyholder_lin_3).setOnClickListener(this);
        findViewById(R.id.tv_messge_2).setOnClickListener(this);
        apply_status_linear = (LinearLayout) findViewById(R.id.apply_status_linear);
        bottom_submit = (LinearLayout) findViewById(R.id.bottom_submit);
        apply_id = (TextView) findViewById(R.id.apply_id);
        apply_money = (TextView) findViewById(R.id.apply_money);
        apply_status = (TextView) findViewById(R.id.apply_status);
        partner_auditdetails = (TextView) findViewById(R.id.partner_auditdetails);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radiobutton_1 = (RadioButton) findViewById(R.id.radiobutton_1);
        radiobutton_2 = (RadioButton) findViewById(R.id.radiobutton_2);
        applyholder_edittext = (EditText) findViewById(R.id.applyholder_edittext);
        applyholder_checkbox = (Checkable) findViewById(R.id.applyholder_checkbox);
        applyholder_submit = (Button) findViewById(R.id.applyholder_submit);
        applyholder_submit.setOnClickListener(this);
        applyholder_text_1 = (EditText) findViewById(R.id.applyholder_text_1);
        applyholder_text_2 = (EditText) findViewById(R.id.applyholder_text_2);
        applyholder_text_3 = (TextView) findViewById(R.id.applyholder_text_3);
        applyholder_text_4 = (EditText) findViewById(R.id.applyholder_text_4);
        applyholder_text_5 = (EditText) findViewById(R.id.applyholder_text_5);
        applyholder_text_6 = (EditText) findViewById(R.id.applyholder_text_6);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The title is set here rather than in onStart.
        mTvTitle.setText("城市合伙人");

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.applyholder_lin_3:
                intent = new Intent(this, AddressSelectActivity.class);
                // Request code 1001 is matched in onActivityResult together with result code 1002.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_messge_2:
                intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("title", "入驻协议");
                intent.putExtra("url", URLAPI.PPresmess);
                startActivity(intent);
                break;
            case R.id.applyholder_submit:
                addjson();
                break;
        }

    }

    /**
     * The fields are not trimmed, so whitespace counts as filled. Checks run in order: the three
     * required fields, then the contact phone, the recommender phone and the agreement box.
     * recommendPhone goes through checkPhone although it is not among the required fields, so
     * whether an empty one passes depends on that check.
     */
    private void addjson() {


        String contactPeople = applyholder_text_1.getText().toString();
        String contactPhone = applyholder_text_2.getText().toString();
        String region = applyholder_text_3.getText().toString();
        String recommendPeople = applyholder_text_4.getText().toString();
        String recommendPhone = applyholder_text_5.getText().toString();
        String recommendCompany = applyholder_text_6.getText().toString();
        // "1" when the first radio button is checked and "2" otherwise, including when neither is
        // checked.
        String applyType = radiobutton_1.isChecked() ? "1" : "2";
        String remark = applyholder_edittext.getText().toString();
        if (TextUtils.isEmpty(contactPeople) || TextUtils.isEmpty(contactPhone) || TextUtils.isEmpty(region)) {
            displayMessage("请完整填写必填信息");
        } else if (!CommonUtil.checkPhone(contactPhone)) {
            applyholder_text_2.setError("请输入正确号码");
            displayMessage("请认真核对信息");
        } else if (!CommonUtil.checkPhone(recommendPhone)) {
            applyholder_text_5.setError("请输入正确号码");
            displayMessage("请认真核对信息");
        } else if (!applyholder_checkbox.isChecked()) {
            displayMessage("请阅读和同意《入驻协议》");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", LoginHelper.getToken());
            params.put("contact_people", contactPeople);
            params.put("contact_phone", contactPhone);
            // Logs the three region ids before they are added.
            Log.i("vaaasff", "onSuccess: " + pid + "--" + cid + "--" + did);
            params.put("province", pid);
            params.put("city", cid);
            params.put("district", did);
            params.put("recommend_people", recommendPeople);
            params.put("recommend_phone", recommendPhone);
            params.put("recommend_company", recommendCompany);
            params.put("apply_type", applyType);
            params.put("remark", remark);
            // Until initdata has loaded one, the form is a new application.
            // With an existing application, start_id refers to it. An unpaid one goes directly to
            // payment without posting. A paid one may be resubmitted only when its status is 2.
            if (mApplyHolder != null && !TextUtils.isEmpty(mApplyHolder.result.start_data.apply_order_sn)) {
                params.put("start_id", mApplyHolder.result.start_data.id + "");
                if (mApplyHolder.result.start_data.pay_status == 0) {
                    Intent intent = new Intent(this, OrderPayActivity.class);
                    intent.putExtra("payables", mApplyHolder.result.start_data.bail_cash + "");
                    intent.putExtra("scene_id", mApplyHolder.result.start_data.id + "");
                    intent.putExtra("scene", "startup");
                    intent.putExtra("formStyle", 1);
                    intent.putExtra("is_member", "2");
                    startActivity(intent);
                    return;
                }
                if (mApplyHolder.result.start_data.status != 2) {
                    displayMessage("当前状态无法重新提交，耐心等待审核！");
                    return;
                }
            }
            // Shown only once the early returns above are passed; every callback below dismisses
            // it.
            dialogShow();
            HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.APPLY_HOLder, params, false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    displayMessage("提交成功");
                    Gson gson = new Gson();
                    ApplyholderBackMessage mApplyholderBackMessage = gson.fromJson(result, ApplyholderBackMessage.class);
                    // For a loaded application with an order sn, pay_status 0 already returned
                    // before posting, so this branch always finishes; payment opens only for a new
                    // form or a loaded record without an order sn.
                    if (mApplyHolder != null && mApplyHolder.result.start_data.pay_status != 0) {
                        finish();
                        return;
                    }
                    Intent intent = new Intent(ApplyholderActivity.this, OrderPayActivity.class);
                    // Status 0, or nothing loaded, pays the amount and start_id from the response.
                    // Any other status reuses the loaded bail_cash and id, which are put as their
                    // own field types rather than as strings.
                    if (mApplyHolder == null || mApplyHolder.result.start_data.status == 0) {
                        intent.putExtra("payables", mApplyholderBackMessage.result.amount + "");
                        intent.putExtra("scene_id", mApplyholderBackMessage.result.start_id + "");
                        intent.putExtra("scene", "startup");
                        intent.putExtra("formStyle", 1);
                        intent.putExtra("is_member", "2");
                    } else {
                        intent.putExtra("payables", mApplyHolder.result.start_data.bail_cash);
                        intent.putExtra("scene_id", mApplyHolder.result.start_data.id);
                        intent.putExtra("scene", "startup");
                        intent.putExtra("formStyle", 1);
                        intent.putExtra("is_member", "2");
                    }
                    startActivity(intent);
                }

                @Override
                public void onLogin(String result) {
                    // The dialog is dismissed before LoginActivity opens and this form closes.
                    dialogDismiss();
                    startActivity(new Intent(ApplyholderActivity.this, LoginActivity.class));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address picker's result is handled; null data returns early and leaves the
        // previous ids and text unchanged.
        if (requestCode == 1001 && resultCode == 1002) {
            if (data == null) {
                return;
            }
            pid = data.getStringExtra("pid");
            cid = data.getStringExtra("cid");
            did = data.getStringExtra("did");
            String pName = data.getStringExtra("pName");
            String cName = data.getStringExtra("cName");
            String dName = data.getStringExtra("dName");
            // Shows the three names joined by single spaces, for example "pName cName dName".
            applyholder_text_3.setText(pName + " " + cName + " " + dName);
        }
    }

    private void initdata() {
        dialogShow();
        // Builds the query by appending token and agent=1 to the constant URL with "&", so the
        // constant must already contain a "?" query.
        String url = URLAPI.Get_APPLY_HOLder_Message + "&token=" + LoginHelper.getToken() + "&agent=1";
        Log.i("caazc", "initdata: " + URLAPI.Get_APPLY_HOLder_Message);
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // If fromJson throws, mApplyHolder keeps its previous value; if changview throws,
                // mApplyHolder is already replaced. Either way a message is shown and the dialog
                // is already gone.
                try {
                    Gson gson = new Gson();
                    mApplyHolder = gson.fromJson(result, ApplyHolder.class);
                    changview(mApplyHolder);

                } catch (Exception e) {
                    displayMessage("遇到点小问题，正在解析中");
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(ApplyholderActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // A failed load only dismisses the dialog, leaving the form blank and mApplyHolder
                // unchanged.
                dialogDismiss();
            }
        });
    }

    /**
     * Acts only when the loaded id is nonzero; a zero id leaves the form as a new application. The
     * parameter is final because the click listener captures it, and it shadows the field.
     */
    private void changview(final ApplyHolder mApplyHolder) {
        if (mApplyHolder.result.start_data.id != 0) {
            // Loaded numeric ids become strings, so a resubmit without reopening the picker sends
            // the same region.
            pid = mApplyHolder.result.start_data.province + "";
            cid = mApplyHolder.result.start_data.city + "";
            did = mApplyHolder.result.start_data.district + "";
            apply_status_linear.setVisibility(View.VISIBLE);
            // The listener captures this loaded snapshot; a later reload through changview
            // replaces it with a new one.
            partner_auditdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ApplyholderActivity.this, AuditDetailsActivity.class);
                    // Passes the order sn, bail_cash, status, check_detail and pay_status of the
                    // snapshot to AuditDetailsActivity.
                    JumpAuditMessage mJumpAuditMessage = new JumpAuditMessage(mApplyHolder.result.start_data.apply_order_sn, mApplyHolder.result.start_data.bail_cash, mApplyHolder.result.start_data.status, mApplyHolder.result.start_data.check_detail, mApplyHolder.result.start_data.pay_status);
                    intent.putExtra("mJumpAuditMessage", mJumpAuditMessage);
                    startActivity(intent);
                }
            });
            apply_id.setText(mApplyHolder.result.start_data.apply_order_sn);
            // Prefixes the amount with the currency sign.
            apply_money.setText("￥" + mApplyHolder.result.start_data.bail_cash);
            // Status 1 hides bottom_submit, status 0 keeps it visible, and any other value is
            // shown as rejected in the failure color.
            if (mApplyHolder.result.start_data.status == 1) {
                apply_status.setText("已通过");
                apply_status.setTextColor(getResources().getColor(R.color.app_calendar_select));
                bottom_submit.setVisibility(View.GONE);
            } else if (mApplyHolder.result.start_data.status == 0) {
                apply_status.setText("审核中");
                apply_status.setTextColor(getResources().getColor(R.color.app_calendar_select));

            } else {
                apply_status.setText("审核拒绝");
                apply_status.setTextColor(getResources().getColor(R.color.app_red_failed));

            }
            // apply_type 1 checks the first radio button; any other value checks the second, which
            // addjson sends back as "2".
            if (mApplyHolder.result.start_data.apply_type == 1) {
                radiobutton_1.setChecked(true);
            } else {
                radiobutton_2.setChecked(true);
            }
            applyholder_text_1.setText(mApplyHolder.result.start_data.contact_people);
            applyholder_text_2.setText(mApplyHolder.result.start_data.contact_phone);
            applyholder_text_3.setText(mApplyHolder.result.start_data.province_name + " " + mApplyHolder.result.start_data.city_name + " " + mApplyHolder.result.start_data.district_name);
            applyholder_text_4.setText(mApplyHolder.result.start_data.recommend_people);
            applyholder_text_5.setText(mApplyHolder.result.start_data.recommend_phone);
            applyholder_text_6.setText(mApplyHolder.result.start_data.recommend_company);
            applyholder_edittext.setText(mApplyHolder.result.start_data.remark);
            // Relabels the button for resubmission; the same button still calls addjson.
            applyholder_submit.setText("重新提交申请");

        }

    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so initdata's dialog and view updates
     * run there; only type 1 triggers a reload and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(JumpCortronBean msg) {
        if (msg.getType() == 1) {
            initdata();
        }

    }
}
