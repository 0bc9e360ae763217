/*
 * Shows the security-center screen: a masked verification phone number and three tappable rows
 * that each open another activity. onCreate runs the base setup first, then mInit and mListener,
 * which both use the @BindView fields and so need them set by then. No state is kept beyond those
 * views.
 */
package com.briterel.huadashop.activity.bugzhu.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.util.SomeUtil;

public class SafeSettingActivity extends BaseActivity{



    @BindView(R.id.tv_phone)
    TextView tvPhone ;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone ;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword ;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay ;
    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_setting;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Sets the header title shown by the base class's title bar, reading "Security Center".
        mTvTitle.setText("安全中心");
    }


    @Override
    protected void onBackClick() {
        super.onBackClick();
        // After the base back handling, finish closes this screen and returns to the previous one.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit() ;
        mListener() ;
    }



    private void mInit() {
        // The mobile number from LoginHelper passes through SomeUtil.anonymousMoble before
        // display, so the label never shows the raw number. The label prefix reads "Your
        // verification phone:".
        tvPhone.setText("您的验证手机:"+ SomeUtil.anonymousMoble(LoginHelper.getMobile()));
    }

    private void mListener() {
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SafeSettingActivity.this,ChangePhoneActivity.class));
            }
        });

        rlPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SafeSettingActivity.this,ChangePassWordActivity.class));
            }
        });

        rlPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same ChangePhoneActivity as the phone row, differing only by the
                // "isFrom" extra set to the string "1".
                Intent it = new Intent(SafeSettingActivity.this,ChangePhoneActivity.class) ;
                it.putExtra("isFrom","1") ;
                startActivity(it);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
