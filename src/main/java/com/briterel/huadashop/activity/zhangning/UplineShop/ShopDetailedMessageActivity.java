/*
 * Shows a shop detail layout with the status bar made translucent over its image. Tapping the pay
 * button opens PayOnlineActivity.
 */
package com.briterel.huadashop.activity.zhangning.UplineShop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;

public class ShopDetailedMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initviews();
    }

    private void initviews() {
        findViewById(R.id.shop_message_gopay).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detailed_message;
    }

    @Override
    protected void setStatusBar() {

        // Passes 16 as the status bar alpha, and null so no view is offset.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 16, null);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.shop_message_gopay:
                // No shop_id extra is added, so PayOnlineActivity reads its default of 0 and
                // fetches shop data for that id.
                startActivity(new Intent(this,PayOnlineActivity.class));
                break;
        }
    }
}
