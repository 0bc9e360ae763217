/*
 * Shows a screen whose layout is set directly in onCreate. Its title is set in initTitle, and the
 * back action closes it.
 */
package com.briterel.huadashop.activity.zhangning.Integralmall;

import android.os.Bundle;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;

public class IntegraImallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integra_imall);


    }

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreate already calls setContentView itself.
        return 0;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("升级创业者");

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }
}
