/*
 * Shows the signed-in user's wallet: initdata fetches the purse from the GetMyPurse address with
 * the stored token, parses the JSON with Gson into mMywalletBean and fills the balance and
 * withdrawable-amount labels. initview must run first, because the response callback writes into
 * the text views it looks up. The data is fetched again on every restart, so the figures refresh
 * after returning from the screens this one opens. Clicks lead to recharge, withdrawal,
 * MyTwoCoradeActivity and, through the title's right-hand text, the account detail list.
 * Withdrawal opens only for users whose level is not "1".
 */
package com.briterel.huadashop.activity.zhangning.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.vo.MywalletBean;

public class MyWalletActivity extends BaseActivity {
    private TextView mywallet_user_money;
    private TextView mywallet_wait_money;
    /**
     * Holds the latest successful purse response. It stays null until the first fetch succeeds,
     * and it is what the withdrawal screen receives.
     */
    private MywalletBean mMywalletBean;
    private LinearLayout mywallet_forbe;
    private ImageView iv_mywallet_forbe;
    private TextView tv_mywallet_forbe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initview();
        initdata();
    }
    private void initdata(){
        // Each of the three callbacks dismisses the progress dialog, so every outcome of the
        // request closes it.
        dialogShow();
        String url = URLAPI.GetMyPurse+"&token="+LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("cxzcac", "onSuccess: "+result);
                dialogDismiss();
                Gson gson = new Gson();
                mMywalletBean = gson.fromJson(result, MywalletBean.class);
                mywallet_user_money.setText(mMywalletBean.result.user_money);
                // An empty or null wait_money is shown as 0.00, so the label prefix is never left
                // with nothing after it.
                if (TextUtils.isEmpty(mMywalletBean.result.wait_money)){
                    mywallet_wait_money.setText("可提现金额：0.00");
                }else {
                    mywallet_wait_money.setText("可提现金额："+mMywalletBean.result.wait_money);
                }

            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MyWalletActivity.this, LoginActivity.class));
                finish();
            }
            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
            }
        });
    }

    private void initview() {
        findViewById(R.id.mywallet_recharge).setOnClickListener(this);
        mywallet_forbe = (LinearLayout) findViewById(R.id.mywallet_forbe);
        iv_mywallet_forbe = (ImageView) findViewById(R.id.iv_mywallet_forbe);
        tv_mywallet_forbe = (TextView) findViewById(R.id.tv_mywallet_forbe);
        mywallet_forbe.setOnClickListener(this);
        // Only a level of exactly "1" greys out the withdrawal entry. Any other value, including
        // null, shows it as available, which matches the check in onClick.
        if ("1".equals(LoginHelper.getUserInfo().getLevel())){
            //未达标
            iv_mywallet_forbe.setImageResource(R.mipmap.mywallet_for_n);
            tv_mywallet_forbe.setTextColor(getResources().getColor(R.color.word_color2));
        }else {
            //达标
            iv_mywallet_forbe.setImageResource(R.mipmap.mywallet_for);
            tv_mywallet_forbe.setTextColor(getResources().getColor(R.color.word_color0));
        }

        findViewById(R.id.mywallet_twocorade).setOnClickListener(this);
        mywallet_user_money = (TextView) findViewById(R.id.mywallet_user_money);
        mywallet_wait_money = (TextView) findViewById(R.id.mywallet_wait_money);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我的钱包");
        mRlTitleBar.setBackgroundResource(R.color.app_calendar_select);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("账号明细");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        Intent intent = new Intent(this,WalletDetilsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mywallet_recharge:
                //充值
                startActivity(new Intent(MyWalletActivity.this, BalanceRechargeActivity.class));
                break;
            // For level "1" the click does nothing. Other users get the withdrawal screen, with
            // the current purse bean passed as the extra MywalletBean; it is null if no fetch has
            // succeeded yet.
            case R.id.mywallet_forbe:
                //提现
                if ("1".equals(LoginHelper.getUserInfo().getLevel())){
                    //未达标

                }else {
                    //达标
                    Intent intent = new Intent(MyWalletActivity.this,WithdrawalsActivity.class);
                    intent.putExtra("MywalletBean",mMywalletBean);
                    startActivity(intent);
                }
                break;
            case R.id.mywallet_twocorade:
                startActivity(new Intent(MyWalletActivity.this,MyTwoCoradeActivity.class));
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 16, null);
    }

    @Override
    protected void onRestart() {
        // Fetching again here keeps the balance current when this activity returns from the
        // stopped state, for example after a recharge or withdrawal screen closes.
        super.onRestart();
        initdata();
    }
}
