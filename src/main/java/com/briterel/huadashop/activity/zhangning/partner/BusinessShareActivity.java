/*
 * Entry screen for merchant onboarding, with a personal option and a business option. Both open
 * PersonalBussinessActivity, with intentType 1 or 2. On every onResume it fetches the user's store
 * application from the shared endpoint with agent=3 and stores it in mStoreShare_person_join. The
 * click handlers use that data to block applying as the other type once one type has been
 * submitted. The response only feeds those checks and changes nothing on screen.
 */
package com.briterel.huadashop.activity.zhangning.partner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.vo.StoreShare_person_join;

/**
 * 商家入驻
 */
public class BusinessShareActivity extends BaseActivity {


    /**
     * Stays null until a response parses. While it is null, both options open the form without any
     * check.
     */
    private StoreShare_person_join mStoreShare_person_join;

    @Override
    public int getLayoutId() {
        // Returns 0; the layout is set directly in onCreate.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_share);
        initviews();


    }

    private void initviews() {
        findViewById(R.id.personal_join).setOnClickListener(this);
        findViewById(R.id.bussiness_join).setOnClickListener(this);
    }

    private void initdata() {
        dialogShow();
        String url = URLAPI.Get_APPLY_HOLder_Message + "&token=" + LoginHelper.getToken() + "&agent=" + 3;
        Log.i("caczac", "initdata: "+url);
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                try {
                    Gson gson = new Gson();
                    // The result is only stored; no views depend on it.
                    mStoreShare_person_join = gson.fromJson(result, StoreShare_person_join.class);
                } catch (Exception e) {
                    displayMessage("遇到点小问题，正在解析中");
                }
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(BusinessShareActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure, any value stored by an earlier load is kept.
                dialogDismiss();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        mTvTitle.setText("申请商家入驻");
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
            case R.id.personal_join:
                // Blocked only when the existing application has type 2. A stored "1" lets the
                // user open the personal form again, and an empty type allows either option.
                if (mStoreShare_person_join != null && !TextUtils.isEmpty(mStoreShare_person_join.result.applystore.apply_type)
                        && Integer.parseInt(mStoreShare_person_join.result.applystore.apply_type) == 2) {
                    displayMessage("你已申请过商家入驻");
                } else {
                    Intent intent = new Intent(this, PersonalBussinessActivity.class);
                    // intentType tells PersonalBussinessActivity which of the two forms to show: 1
                    // here, 2 for the business option.
                    intent.putExtra("intentType", 1);
                    startActivity(intent);
                }
                break;
            case R.id.bussiness_join:

                // This mirrors the personal case: the business option is blocked only when the
                // existing application has type 1.
                if (mStoreShare_person_join != null && !TextUtils.isEmpty(mStoreShare_person_join.result.applystore.apply_type)
                        && Integer.parseInt(mStoreShare_person_join.result.applystore.apply_type) == 1) {
                    displayMessage("你已申请过商家入驻");
                } else {
                    Intent intent = new Intent(this, PersonalBussinessActivity.class);
                    intent.putExtra("intentType", 2);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume means the check uses fresh data after returning from
        // PersonalBussinessActivity.
        initdata();
    }
}
