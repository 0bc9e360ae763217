/*
 * The entrepreneurship hub, with three entries. The shareholder and partner entries call the
 * role-type endpoint with agent 1 or 2. A successful response alone then opens ApplyholderActivity
 * or BusinessPartnerActivity, and the body is not parsed. The shop entry fetches the user's
 * entrepreneur application. It opens BusinessShareActivity only when no application exists or its
 * status is 1; otherwise it shows a message. An expired session on any request sends the user to
 * LoginActivity and closes this screen.
 */
package com.briterel.huadashop.activity.zhangning.partner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.service.LocationService;
import com.briterel.huadashop.vo.GetMyApplyEntrepreneurMessage;

/**
 * 创业中心
 */
public class PartnerActivity extends BaseActivity {

    private LocationService locationService;
    private TextView text_shareholder;
    private TextView text_shop_share;
    private TextView text_partner;

    @Override
    public int getLayoutId() {
        // Returns 0; the layout is set directly in onCreate.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);
        initviews();
    }

    /**
     * agent is final so the callback can pick the screen to open. Only 1 and 2 open anything;
     * other values just close the dialog.
     */
    private void initdata(final int agent) {
        dialogShow();
        String url = URLAPI.GetMyRoleType + "&token=" + LoginHelper.getToken() + "&agent=" + agent;

        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // The response body is ignored; reaching onSuccess is what grants access.
                if (agent == 1) {
                    startActivity(new Intent(PartnerActivity.this, ApplyholderActivity.class));
                }
                if (agent == 2) {
                    startActivity(new Intent(PartnerActivity.this, BusinessPartnerActivity.class));
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(PartnerActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // The failure text is shown to the user as it is.
                displayMessage(strMsg);
            }
        });
    }

    private void initviews() {
        text_shareholder = (TextView) findViewById(R.id.text_Shareholder);
        text_shop_share = (TextView) findViewById(R.id.shop_share);
        text_partner = (TextView) findViewById(R.id.tpartner);

        text_shareholder.setOnClickListener(this);
        text_shop_share.setOnClickListener(this);
        text_partner.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        mTvTitle.setText("创业中心");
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
            // Shareholder maps to agent 1 and partner to agent 2, while the shop entry uses a
            // different request.
            case R.id.text_Shareholder:
                initdata(1);
                break;
            case R.id.shop_share:
                initmydata();
                break;
            case R.id.tpartner:
                initdata(2);
                break;
        }
    }

    /**
     * Unlike initdata, this request shows no loading dialog.
     */
    private void initmydata() {
        String url = URLAPI.GetEntre + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                try {
                    GetMyApplyEntrepreneurMessage mGetMyApplyEntrepreneurMessage = gson.fromJson(result, GetMyApplyEntrepreneurMessage.class);
                    // A null order number means the user has never applied, and the shop screen
                    // opens. An existing application opens it only when approved (status 1). For
                    // example, status 0 shows the "apply first" message.
                    if (mGetMyApplyEntrepreneurMessage != null && mGetMyApplyEntrepreneurMessage.result.order_sn != null) {
                        if (mGetMyApplyEntrepreneurMessage.result.status == 1) {
                            startActivity(new Intent(PartnerActivity.this, BusinessShareActivity.class));
                        } else {
                            displayMessage("创业者申请成功后才能进行下一步操作！");
                        }
                    } else {
                        startActivity(new Intent(PartnerActivity.this, BusinessShareActivity.class));
                    }
                } catch (Exception e) {
                    // A parse error, or a response whose result object is missing, ends up here
                    // instead of crashing.
                    displayMessage("出了点小问题！");
                }

            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(PartnerActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // The failure text is shown as it is, and no screen opens.
                displayMessage(strMsg);
            }
        });
    }


}
