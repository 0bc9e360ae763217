/*
 * Shows a fixed about screen: it gives the base activity a layout and a title string, and closes
 * itself when back is pressed.
 */
package com.briterel.huadashop.activity.bugzhu.mine;

import android.os.Bundle;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;

/**
 * 关于
 */

public class AboutActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onBackClick() {
        // The base back handling runs first, then finish() closes this screen.
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.person_about));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {

    }

    private void mListener() {

    }
}
