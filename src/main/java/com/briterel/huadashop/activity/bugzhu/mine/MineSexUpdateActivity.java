/*
 * Lets the user pick one of two sex values, marked by the iv1 and iv2 check images, and confirm
 * with the title bar's right button. The choice starts from the cached user info and changes only
 * in the local sex field until confirmed. Confirming an unchanged value just closes the screen.
 * Otherwise the value is posted to PERSONAL_SET, and on success the cache is updated, AppConfig's
 * mine flag is set, and the screen closes.
 */
package com.briterel.huadashop.activity.bugzhu.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.constant.AppConfig;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改性别
 */

public class MineSexUpdateActivity extends BaseActivity {
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    /**
     * Current choice. Taps set it to 1 or 2, but mInit copies the cached value unchanged.
     */
    private int sex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_sex_update;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("修改性别");
        // The right title button acts as the confirm action handled in onTvRClick.
        mTvRight.setText(R.string.sure);
        mTvRight.setTextColor(getResources().getColor(R.color.main));
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // No request is sent when the choice matches the cache. For example, cached 2 and no tap
        // on rl1 means the screen just finishes.
        if (sex == LoginHelper.getUserInfo().getSex()){
            finish();
            return;
        }
        postContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        sex = LoginHelper.getUserInfo().getSex();
        // Any value other than 2 checks option 1 but leaves sex as is. With a cached 0, option 1
        // looks selected, yet confirming without a tap finishes without posting. Tapping rl1 sets
        // sex to 1 and posts.
        if (sex == 2) {
            iv2.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.GONE);
        } else {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
        }
    }

    private void mLoad() {

    }

    private void mListener() {
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the option that is already selected changes nothing.
                if (sex != 1) {
                    sex = 1;
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.GONE);
                }
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sex != 2) {
                    sex = 2;
                    iv2.setVisibility(View.VISIBLE);
                    iv1.setVisibility(View.GONE);
                }
            }
        });
    }

    private void postContent() {
        Map<String, String> params = new HashMap<>();
        // sex goes as a string, "1" or "2", with the token to the same PERSONAL_SET endpoint the
        // info screen uses for head_pic.
        params.put("sex", String.valueOf(sex));
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.PERSONAL_SET, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Updating the cache makes MineInfoActivity's onResume show the new value without
                // a reload.
                LoginHelper.getUserInfo().setSex(sex);
                AppConfig.setIsMine(true);
                finish();
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(MineSexUpdateActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
}
