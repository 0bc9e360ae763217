/*
 * Shows the outcome of a withdrawal: the current balance and the amount withdrawn. Both values
 * come from a WithdrawsResultBean that the starting intent must carry under the key
 * mWithdrawsResultBean.
 */
package com.briterel.huadashop.activity.zhangning.mywallet;

import android.os.Bundle;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.vo.WithdrawsResultBean;

public class Withdraw_resultActivity extends BaseActivity {
    private WithdrawsResultBean mWithdrawsResultBean;
    private TextView now_money;
    private TextView withdraw_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_result);
        // Without that extra the bean is null and the first setText call throws, so every caller
        // has to supply it.
        mWithdrawsResultBean = (WithdrawsResultBean) getIntent().getSerializableExtra("mWithdrawsResultBean");
        withdraw_money = (TextView) findViewById(R.id.withdraw_money);
        now_money = (TextView) findViewById(R.id.now_money);
        now_money.setText(mWithdrawsResultBean.result.user_money);
        withdraw_money.setText(mWithdrawsResultBean.result.withdraw);
    }


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("提现");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }
}
