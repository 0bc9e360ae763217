/*
 * Sets a six-digit pay password on a custom keypad. The grid adapter calls doInputItem and
 * doDeleteItem. In the first round, digits fill password; after the sixth digit, a 300 ms delay
 * switches to a confirm round that fills passwords and shows the Apply button. Both rounds share
 * the current index and the six dot views. Apply compares the two strings and posts the confirmed
 * one with the mobile and code passed in by ChangePhoneActivity. Success closes that page, reloads
 * the stored user info and shows a dialog whose button finishes this page.
 */
package com.briterel.huadashop.activity.bugzhu.safe;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.adapter.PayNumberGridViewAdapter;
import com.briterel.huadashop.application.MyApplication;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.MGridView;
import com.briterel.huadashop.vo.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaypwdSetActivity extends BaseActivity implements PayNumberGridViewAdapter.DoActionInterface {

    @BindView(R.id.tv_pwd_0)
    TextView tvPwd0;
    @BindView(R.id.tv_pwd_1)
    TextView tvPwd1;
    @BindView(R.id.tv_pwd_2)
    TextView tvPwd2;
    @BindView(R.id.tv_pwd_3)
    TextView tvPwd3;
    @BindView(R.id.tv_pwd_4)
    TextView tvPwd4;
    @BindView(R.id.tv_pwd_5)
    TextView tvPwd5;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.mgv)
    MGridView mgv;
    @BindView(R.id.btn_apply)
    Button btnApply;

    private List<String> list;
    private PayNumberGridViewAdapter payNumberGridViewAdapter;
    private String passwordString;//6位支付密码
    private String passwordsString;//6位支付密码确认
    /**
     * Six indicator views. One is shown for each digit entered, and it is hidden again on delete
     * or when the round changes.
     */
    private TextView[] textViews;
    /**
     * The next slot to fill, from 0 to 6. A value of 6 means the current round is full.
     */
    private int current = 0;//当前位数
    /**
     * Chooses which array receives digits: 0 fills password, 1 fills passwords.
     */
    private int type = 0;//0 第一次 1 第二次

    private String[] password;
    private String[] passwords;
    private String mobile, code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_paypwd_set;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("设置支付密码");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // Both extras come from ChangePhoneActivity and are sent back unchanged in postData.
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        password = new String[]{"", "", "", "", "", ""};
        passwords = new String[]{"", "", "", "", "", ""};
        // Order matters here: index i of this array is the dot for digit slot i.
        textViews = new TextView[]{tvPwd0, tvPwd1, tvPwd2, tvPwd3, tvPwd4, tvPwd5};
        tvDesc.setText("设置6位数支付密码");
        // Stays hidden until the confirm round starts, so Apply cannot be used during the first
        // entry.
        btnApply.setVisibility(View.GONE);

        // mLoad must run before the adapter is built, because the adapter takes list.
        mLoad();
        payNumberGridViewAdapter = new PayNumberGridViewAdapter(this, list);
        payNumberGridViewAdapter.setDoActionInterface(this);
        mgv.setAdapter(payNumberGridViewAdapter);
    }

    //keyBoard
    private void mLoad() {
        list = new ArrayList<>();
        String num = "";
        // The loop produces these labels: x from 0 to 8 gives "1" to "9", x 9 keeps "9", x 10
        // gives "0" and x 11 keeps "0". The list is therefore 1 to 9, then 9, 0, 0.
        for (int x = 0; x < 12; x++) {
            // positions 9 and 11 keep the previous value
            if (x != 9 && x != 11) {
                if (x == 10) {
                    num = "0";
                } else {
                    num = String.valueOf(x + 1);
                }
            }
            list.add(num);
        }
        if (null == list || list.size() != 12) {
            finish();
        }
    }

    private void mListener() {
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until both rounds have built a string, according to
                // SomeUtil.isStrNull.
                if (SomeUtil.isStrNull(passwordString) || SomeUtil.isStrNull(passwordsString)) {

                } else {
                    if (!passwordsString.equals(passwordString)) {
                        displayMessage("两次密码不一样，请重新设置");
                    } else {
                        postData();
                    }
                }

            }
        });
    }

    private void postData() {

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("paypwd_code", code);
        params.put("type", "8");
        // Only the confirm value is sent. It equals passwordString here because of the comparison
        // in the click handler.
        params.put("new_password", passwordsString);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.PAY_PASSWORD, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Steps run in this order: the phone page is closed, the user info reload starts,
                // and the success dialog appears without waiting for that reload.
                MyApplication.getInstance().finishActivity(ChangePhoneActivity.class);
                loadUserMessage();
                disPlayOneDialog();
            }
            @Override
            public void onLogin(String result) {
                startActivity(new Intent(PaypwdSetActivity.this, LoginActivity.class));
                finish();
            }
            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });

    }

    private void loadUserMessage() {
        // The token is appended with "&", so this relies on MINE_INFO already carrying a query
        // part.
        String url = URLAPI.MINE_INFO + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Reads the user object under "result", converts it with JsonUtil and stores
                    // it through LoginHelper.setUserInfo. If parsing fails, the stored info is
                    // left unchanged and an expired-login message is shown.
                    JSONObject object = new JSONObject(result).getJSONObject("result");
                    JsonUtil.getInstance();
                    UserInfo userInfo = JsonUtil.jsonObj(object.toString(), UserInfo.class);
                    LoginHelper.setUserInfo(userInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    displayMessage("登录失效");
                }
            }

            @Override
            public void onLogin(String result) {

            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
            }
        });
    }


    /**
     * 展示成功dialog
     */
    private void disPlayOneDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        // The dialog cannot be cancelled, so only md_tv2 closes it, and that also finishes this
        // page.
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_one);
        //初始化控件
        TextView md_tv0 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv0);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        md_tv0.setVisibility(View.INVISIBLE);
        md_tv1.setText("密码设置成功");
        md_tv1.setTextSize(16);
        md_tv2.setText(getResources().getString(R.string.sure));
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                PaypwdSetActivity.this.finish();
            }
        });
    }

    @Override
    public void doInputItem(String number) {
        // This if has no braces but covers both branches. Once six digits are in, further taps do
        // nothing until setConfrimPassword resets current or a delete lowers it.
        if (current < 6)
            if (type == 0) {
                password[current] = number;
                textViews[current].setVisibility(View.VISIBLE);
                current++;
                if (current == 6) {
                    passwordString = SomeUtil.dataToString(password);
                    // The delay lets the sixth dot appear before setConfrimPassword hides all the
                    // dots. During those 300 ms current is 6, so extra digits are ignored.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setConfrimPassword();
                        }
                    }, 300);
                }
            } else {
                passwords[current] = number;
                textViews[current].setVisibility(View.VISIBLE);
                current++;
                if (current == 6) {
                    passwordsString = SomeUtil.dataToString(passwords);
                }
            }
    }

    /**
     * Starts the confirm round: resets the index, hides every dot and shows Apply. password and
     * passwordString stay as entered.
     */
    private void setConfrimPassword() {
        type = 1;
        current = 0;
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setVisibility(View.GONE);
        }
        tvDesc.setText("确认6位数支付密码");
        btnApply.setVisibility(View.VISIBLE);
    }

    @Override
    public void doDeleteItem() {
        // Does nothing at index 0, so a delete never reaches back into the previous round.
        if (current > 0) {
            current--;
            if (type == 0) {
                password[current] = "";
            } else {
                passwords[current] = "";
                // Clearing passwordsString makes Apply ignore taps until the sixth confirm digit
                // rebuilds it.
                passwordsString = "";
            }
            textViews[current].setVisibility(View.GONE);
        }
    }
}
