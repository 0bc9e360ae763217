/*
 * Collects a mobile number and an SMS code in one of two modes, chosen by the "isFrom" extra.
 * Tapping tvCode checks the number, opens a ConfingCodeDialog for an image captcha, and then
 * confingImgCode posts the captcha with the number. On success, a RegisterCodeDownTimer starts on
 * tvCode and focus moves to the code field. The main button checks the number and code again. When
 * isFrom is "1" it forwards both to PaypwdSetActivity; otherwise it posts them to change_mobile to
 * bind the number. The timer is kept in a field so that onDestroy can cancel it.
 */
package com.briterel.huadashop.activity.bugzhu.safe;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.mine.SettingActivity;
import com.briterel.huadashop.application.MyApplication;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhelper.RegisterCodeDownTimer;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.ConfingCodeDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号页面
 * isFrom:1：设置支付密码 0 更换手机号
 */
public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_do)
    Button btnDo;
    /**
     * Stays null until the first captcha request succeeds, which is why onDestroy checks it before
     * cancelling.
     */
    private RegisterCodeDownTimer codeDownTimer;//倒计时
    private String phoneStr = "";//手机号
    private String codeStr = "";//验证码
    /**
     * Defaults to "0" and is replaced in mInit by the intent extra. Every test is written as
     * "1".equals(isFrom), so a missing (null) extra selects the bind-number mode.
     */
    private String isFrom="0";
    /**
     * Passed to the timer as total time and tick length: 59000 ms at 1000 ms per tick gives 59
     * one-second steps.
     */
    private long millisFinish = 59000;
    private long countDownInterval = 1000;
    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if ("1".equals(isFrom)) {
            mTvTitle.setText("设置支付密码");
        } else {
            mTvTitle.setText("手机绑定");
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
        }
    }

    private void mInit() {
        // getStringExtra returns null when the extra is absent. The "1".equals form below then
        // falls through to the submit label.
        isFrom=getIntent().getStringExtra("isFrom");
        if ("1".equals(isFrom)) {
            btnDo.setText("下一步");
        } else {
            btnDo.setText("提交");
        }

    }

    private void mListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneStr = editable.toString().trim();
            }
        });

        //获取验证码
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same number checks as the main button, so a code is never requested for
                // an empty or malformed number.
                if (SomeUtil.isStrNull(phoneStr)) {
                    displayMessage(getString(R.string.register_phone_number_null));
                } else if (!SomeUtil.isMobileNum(phoneStr)) {
                    displayMessage(getString(R.string.login_phone_number_not));
                } else {
                    confingDialog();
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                codeStr = editable.toString().trim();
            }
        });
        //下一步或提交绑定手机号
        btnDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: number empty, number format, code empty. Only after all
                // three is the mode chosen. In pay-password mode the code is not verified here; it
                // goes to PaypwdSetActivity, which sends it as paypwd_code with type "8".
                if (SomeUtil.isStrNull(phoneStr)) {
                    displayMessage(getString(R.string.register_phone_number_null));
                } else if (!SomeUtil.isMobileNum(phoneStr)) {
                    displayMessage(getString(R.string.login_phone_number_not));
                } else if (SomeUtil.isStrNull(codeStr)) {
                    displayMessage(getString(R.string.edit_code_null));
                } else if ("1".equals(isFrom)) {
                    Intent it = new Intent(ChangePhoneActivity.this, PaypwdSetActivity.class);
                    it.putExtra("mobile", phoneStr);
                    it.putExtra("code", codeStr);
                    // This page stays open underneath. PaypwdSetActivity closes it through
                    // MyApplication once the pay password is saved.
                    startActivity(it);
                } else {
                    postChangePhone();
                }


            }
        });
    }

    /**
     * 上传用户绑定手机号
     */
    private void postChangePhone() {

        Map<String, String> params = new HashMap<>();

        params.put("mobile", phoneStr);
        params.put("check_code", codeStr);
        // Sends the same device value as device_no in confingImgCode. Type "7" matches the type
        // used when the code was requested in this mode.
        params.put("unique_id", AppInfoHelper.getMacAddressOfMd5(this));
        params.put("type", "7");
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.change_mobile, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                //验证码正确
                displayMessage(getString(R.string.toast_update_success_login));
                startActivity(new Intent(ChangePhoneActivity.this, LoginActivity.class));
                // As with the password change, success sends the user to log in again and closes
                // the settings pages behind this one.
                MyApplication.getInstance().finishActivity(SafeSettingActivity.class);
                MyApplication.getInstance().finishActivity(SettingActivity.class);
                finish();
            }
            @Override
            public void onLogin(String result) {
                startActivity(new Intent(ChangePhoneActivity.this, LoginActivity.class));
                finish();
            }
            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });

    }


    /**
     * 验证手机号，并获取验证码
     *
     * @param captch 图形验证码
     */
    private void confingImgCode(String captch) {
        Map<String, String> params = new HashMap<>();
        params.put("captch", captch);//验证码
        params.put("device_no", AppInfoHelper.getMacAddressOfMd5(this));
        params.put("mobile", phoneStr);//电话
        if ("1".equals(isFrom)) {
            // The token is added only in pay-password mode.
            params.put("token", LoginHelper.getToken());
        }
        params.put("type", "1".equals(isFrom)?"8":"7");//7:绑定手机号，8设置支付密码

        HttpActionImpl.getInstance().post_Action(this, URLAPI.REGISTER_CODEIMG_CONFING, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                //验证码正确
                dialogDismiss();
                // Each successful request creates and starts a new timer, which uses tvCode as its
                // display.
                codeDownTimer = new RegisterCodeDownTimer(millisFinish, countDownInterval, ChangePhoneActivity.this, tvCode);
                codeDownTimer.start();
                etCode.requestFocus();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });

    }


    /**
     * 展示图形验证码dialog，输入验证码
     */
    private void confingDialog() {
        // The dialog calls doAction with the typed captcha. The request this triggers uses
        // phoneStr, which the tvCode handler has already validated.
        final ConfingCodeDialog confingCodeDialog = new ConfingCodeDialog(this) {
            @Override
            public void doAction(String code) {
                confingImgCode(code);
            }
        };
        confingCodeDialog.show();
    }
}
