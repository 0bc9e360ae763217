/*
 * Shows the user's reward totals and links to per-rank achievement lists and shop income records.
 * onCreate looks up six TextViews, then requests the reward summary with the login token. The
 * parsed result's six fields are written into those TextViews. Clicks on the three achievement
 * rows open My_achievement with rank 0, 1 or 2, and the record row opens Shop_inRecorde. The title
 * bar's right action opens AccountDelitesActivity.
 */
package com.briterel.huadashop.activity.zhangning.reward;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.AccountDelitesActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.vo.GetMywewardBean;

public class MyRewardActivity extends BaseActivity {
    private LinearLayout my_achievement;
    private LinearLayout f1_achievement;
    private TextView total_reward_1;
    private TextView total_reward_2;
    private TextView total_reward_3;
    private TextView total_reward_4;
    private TextView total_reward_5;
    private TextView total_reward_6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward);
        // initviews must run first, because the response from initDatas writes into the TextViews
        // it looks up.
        initviews();
        initDatas();
    }

    private void initDatas() {
        Log.i("caczzc", "initDatas: "+URLAPI.GetMyReward);
        HttpActionImpl.getInstance().get_ActionLogin(this, URLAPI.GetMyReward + "&token=" + LoginHelper.getToken(), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                GetMywewardBean mGetMywewardBean = gson.fromJson(result, GetMywewardBean.class);
                // The parsed bean goes straight to chargeviews, which reads its result object.
                chargeviews(mGetMywewardBean);
            }

            @Override
            public void onLogin(String result) {
                // A login-required response opens the login screen and closes this one.
                startActivity(new Intent(MyRewardActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
            }
        });
    }

    /**
     * The numbered TextViews map one-to-one, in order, to total_reward, withdraw_success,
     * enable_reward, wait_reward, withdraw_in and friend_emplpoy of the response result.
     * Reordering the layout means changing this mapping.
     */
    private void chargeviews(GetMywewardBean mGetMywewardBean) {
        total_reward_1.setText(mGetMywewardBean.result.total_reward);
        total_reward_2.setText(mGetMywewardBean.result.withdraw_success);
        total_reward_3.setText(mGetMywewardBean.result.enable_reward);
        total_reward_4.setText(mGetMywewardBean.result.wait_reward);
        total_reward_5.setText(mGetMywewardBean.result.withdraw_in);
        total_reward_6.setText(mGetMywewardBean.result.friend_emplpoy);

    }

    private void initviews() {
        my_achievement =  findViewById(R.id.my_achievement);
        // These rows are only looked up to attach the click listener; onClick tells them apart by
        // view id.
        LinearLayout f1_achievement =  findViewById(R.id.f1_achievement);
        LinearLayout f2_achievement =  findViewById(R.id.f2_achievement);
        // The record row keeps no reference; its click is also routed by id in onClick.
        findViewById(R.id.shop_in_recorde).setOnClickListener(this);

        total_reward_1 =  findViewById(R.id.total_reward_1);
        total_reward_2 =  findViewById(R.id.total_reward_2);
        total_reward_3 =  findViewById(R.id.total_reward_3);
        total_reward_4 =  findViewById(R.id.total_reward_4);
        total_reward_5 =  findViewById(R.id.total_reward_5);
        total_reward_6 =  findViewById(R.id.total_reward_6);

        my_achievement.setOnClickListener(this);
        f1_achievement.setOnClickListener(this);
        f2_achievement.setOnClickListener(this);


    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我的奖励");
        // Besides the title text, the title bar background is recoloured for this screen.
        mRlTitleBar.setBackgroundResource(R.color.app_calendar_select);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        // The title bar's right action opens the account details screen.
        startActivity(new Intent(this,AccountDelitesActivity.class));
    }

    @Override
    protected void setStatusBar() {
        // Uses StatusBarUtil to make the status bar translucent with alpha 16 and no view to
        // offset.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 16, null);
    }
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // One Intent is reused; each case sets the target class and, for achievement rows, the
        // rank extra that My_achievement sends to the server. Ids that match no case start
        // nothing.
        Intent intent=new Intent();

        switch (view.getId()){
            case R.id.my_achievement:
                intent.setClass(this,My_achievement.class);
                intent.putExtra("rank",0);
                startActivity(intent);
                break;
            case R.id.f1_achievement:
                intent.setClass(this,My_achievement.class);
                intent.putExtra("rank",1);
                startActivity(intent);
                break;
            case R.id.f2_achievement:
                intent.setClass(this,My_achievement.class);
                intent.putExtra("rank",2);
                startActivity(intent);
                break;
            case R.id.shop_in_recorde:
                intent.setClass(MyRewardActivity.this,Shop_inRecorde.class);
                startActivity(intent);
                break;
        }
    }
}
