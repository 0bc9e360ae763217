/*
 * Loads the current user's partner application from the server (agent=2) and parses it with Gson
 * into mGetShareHolder. initviews then fills the content area. If an application order number
 * exists, it shows a card with the contact fields, an apply button and an audit-details link.
 * Otherwise it shows a join card. Clicks open ApplyPartnerActivity or AuditDetailsActivity and
 * pass along data from the fetched record. initdatas runs in onCreate and again in onRestart, so
 * coming back from those screens rebuilds the card from fresh server data.
 */
package com.briterel.huadashop.activity.zhangning.partner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.vo.GetShareHolder;
import com.briterel.huadashop.vo.JumpAuditMessage;

/**
 * 创业合伙人
 */

public class BusinessPartnerActivity extends BaseActivity {


    /**
     * Stays null until a response parses successfully. The click handlers read it without a null
     * check.
     */
    private GetShareHolder mGetShareHolder;
    private LinearLayout charge_linear;
    private ImageView stock_image;

    @Override
    public int getLayoutId() {
        // Returns 0; the layout is set directly in onCreate.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_partner);


        // The views are not built here. initviews runs only from the request callback, after the
        // data arrives.
        initdatas();
    }

    private void initviews() {
        charge_linear = (LinearLayout) findViewById(R.id.charge_linear);
        // Clearing first keeps a reload from onRestart from stacking a second card under the
        // first.
        charge_linear.removeAllViews();

        // With no parsed data, the content area is left empty.
        if (mGetShareHolder != null) {
            View v;
            // A non-empty order number means an application already exists. An empty or null one
            // selects the join layout.
            if (!TextUtils.isEmpty(mGetShareHolder.result.shareholder.apply_order_sn)) {
                v = LayoutInflater.from(this).inflate(R.layout.partner_meaage, null);
                TextView partner_text_1 = (TextView) v.findViewById(R.id.partner_text_1);//姓名
                TextView partner_text_2 = (TextView) v.findViewById(R.id.partner_text_2);//手机1
                TextView partner_text_3 = (TextView) v.findViewById(R.id.partner_text_3);//证件
                TextView partner_text_4 = (TextView) v.findViewById(R.id.partner_text_4);//手机2

                partner_text_1.setText(mGetShareHolder.result.shareholder.contact_people);
                partner_text_2.setText(mGetShareHolder.result.shareholder.contact_phone);
                partner_text_3.setText(mGetShareHolder.result.shareholder.certificate);
                partner_text_4.setText(mGetShareHolder.result.shareholder.recommend_phone);

                Button v1_button_apply = (Button) v.findViewById(R.id.v1_button_apply);
                // The activity is the listener, and onClick dispatches on the view id.
                v1_button_apply.setOnClickListener(this);
                //状态 0待审核 1通过 2拒绝
                if (mGetShareHolder.result.shareholder.status == 1) {
                    // The re-apply button is hidden only for an approved application. Pending and
                    // rejected ones keep it.
                    v1_button_apply.setVisibility(View.GONE);
                }

                TextView partner_auditdetails = (TextView) v.findViewById(R.id.partner_auditdetails);
                partner_auditdetails.setOnClickListener(this);
            } else {
                v = LayoutInflater.from(this).inflate(R.layout.partner_gojoin, null);
                Button v2_button_apply = (Button) v.findViewById(R.id.v2_button_apply);
                v2_button_apply.setOnClickListener(this);
            }
            charge_linear.addView(v);

            stock_image = (ImageView) findViewById(R.id.stock_image);
            // The image comes from the same record and loads in both branches.
            GlideImageLoader.getInstance().displayImage(this, mGetShareHolder.result.shareholder.empowerment, stock_image, false, 0, 1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title is set in onStart, so it is reapplied each time the screen becomes visible.
        mTvTitle.setText("创业合伙人");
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
            // Both apply buttons open the same screen with the same extra. For the join button,
            // the record has an empty order number.
            case R.id.v1_button_apply:
                Intent intent1 = new Intent(this, ApplyPartnerActivity.class);
                intent1.putExtra("mGetShareHolder", mGetShareHolder);
                startActivity(intent1);
                break;
            case R.id.v2_button_apply:
                Intent intent2 = new Intent(this, ApplyPartnerActivity.class);
                intent2.putExtra("mGetShareHolder", mGetShareHolder);
                startActivity(intent2);
                break;
            case R.id.partner_auditdetails:
                Intent intent3 = new Intent(this, AuditDetailsActivity.class);
                // Concatenating with an empty string turns the fields into text; for example,
                // bail_cash 500 becomes "500". The argument order is order number, deposit,
                // status, check detail, pay status, and AuditDetailsActivity reads it back through
                // the matching getters.
                JumpAuditMessage mJumpAuditMessage = new JumpAuditMessage("" + mGetShareHolder.result.shareholder.apply_order_sn, ""
                        + mGetShareHolder.result.shareholder.bail_cash, mGetShareHolder.result.shareholder.status, mGetShareHolder.result.shareholder.check_detail,mGetShareHolder.result.shareholder.pay_status);
                intent3.putExtra("mJumpAuditMessage", mJumpAuditMessage);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    /**
     * 获取股东信息
     */
    private void initdatas() {
        dialogShow();
        // The same endpoint is queried with agent=3 by BusinessShareActivity. agent=2 asks for the
        // partner record.
        String url = URLAPI.Get_APPLY_HOLder_Message + "&token=" + LoginHelper.getToken() + "&agent=" + 2;
        Log.i("caacc", "initdatas: " + url);
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before parsing, so it closes even when parsing fails.
                dialogDismiss();

                try {
                    Gson gson = new Gson();
                    mGetShareHolder = gson.fromJson(result, GetShareHolder.class);
                    Log.i("caacc", "onSuccess: " + mGetShareHolder.toString());
                    // initviews is inside the try, so an exception from parsing or from building
                    // the views shows the same message.
                    initviews();
                } catch (Exception e) {
                    displayMessage("遇到点小问题，正在解析中");
                }
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(BusinessPartnerActivity.this, LoginActivity.class));
                // When the session has expired, the user goes to login and this screen closes.
                finish();

            }

            @Override
            public void onFailure(String strMsg) {
                Log.i("xxaa", "onSuccess: " + strMsg);
                // A failure only closes the dialog. The card from any earlier load stays as it
                // was.
                dialogDismiss();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back from the stopped state, for example after
        // returning from the apply or audit screen.
        initdatas();
    }
}
