/*
 * Resets a forgotten password for a phone number. The last saved mobile is prefilled. tv_code
 * checks the number, asks for a picture code, then requests a text-message code with type "2" and
 * starts a 59-second countdown on tv_code. btn_change checks the inputs, including a 6–16
 * character password, then posts the mobile, the new password and the code. On success it saves
 * the mobile, opens LoginActivity and closes this screen. The activity is its own click and
 * checkbox listener, and onClick routes clicks by view id.
 */
package com.briterel.huadashop.activity.acc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhelper.RegisterCodeDownTimer;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.util.ToastUtil;
import com.briterel.huadashop.view.ConfingCodeDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */

public class ForgetPSWActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.tv_phonewords)
    TextView tv_phonewords;
    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.tv_codewords)
    TextView tv_codewords;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_newpswwords)
    TextView tv_newpswwords;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.cb_psw)
    CheckBox cb_psw;
    @BindView(R.id.btn_change)
    Button btn_change;
    /**
     * The timer is created only after a successful code request, which is why onDestroy checks it
     * for null.
     */
    private RegisterCodeDownTimer codeDownTimer;
    private long millisFinish = 59 * 1000;
    private long countDownInterval = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.forget_title));
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLisner();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling prevents the countdown from touching tv_code after the activity is destroyed.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
        }
    }


    private void mInit() {
        // The guard prevents calling length() on a null mobile and puts the cursor at the end only
        // when there is text.
        String phoString = LoginHelper.getMobile();
        et_phone.setText(phoString);
        if (!TextUtils.isEmpty(phoString)) {
            et_phone.setSelection(phoString.length());
        }
    }

    private void mLisner() {
        // Both views share this activity as their listener, so onClick must handle each of their
        // ids.
        tv_code.setOnClickListener(this);
        btn_change.setOnClickListener(this);

        cb_psw.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base handling runs first. Ids other than tv_code and btn_change fall through with no
        // extra action here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_code:
                confingDialog();
                break;
            case R.id.btn_change:
                doChange();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it.
        if (isChecked) {
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void confingImgCode(String captch) {
        Map<String, String> params = new HashMap<>();
        params.put("captch", captch);
        params.put("device_no", AppInfoHelper.getMacAddressOfMd5(this));
        params.put("mobile", et_phone.getText().toString());
        // AccountLinkActivity sends type "9" to the same endpoint.
        params.put("type", "2");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.REGISTER_CODEIMG_CONFING, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // A new timer replaces the field on each success, so onDestroy cancels only the
                // latest one.
                codeDownTimer = new RegisterCodeDownTimer(millisFinish, countDownInterval, ForgetPSWActivity.this, tv_code);
                codeDownTimer.start();
                et_code.requestFocus();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    private void confingDialog() {
        if (SomeUtil.isStrNull(et_phone.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.register_phone_number_null));
        } else if (!SomeUtil.isMobileNum(et_phone.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.login_phone_number_not));
        } else {
            ConfingCodeDialog confingCodeDialog = new ConfingCodeDialog(this) {
                @Override
                public void doAction(String code) {
                    confingImgCode(code);
                }
            };
            confingCodeDialog.show();
        }

    }

    /**
     * The checks run in order: phone empty, phone format, code empty, password empty, password
     * length. The first failure shows its toast and stops.
     */
    private void doChange() {
        if (SomeUtil.isStrNull(et_phone.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.register_phone_number_null));

        } else if (!SomeUtil.isMobileNum(et_phone.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.login_phone_number_not));
        } else if (SomeUtil.isStrNull(et_code.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.edit_code_null));
        } else if (SomeUtil.isStrNull(et_password.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.login_password_null));
        } else if (!(et_password.getText().toString().trim().length() >=6
                && et_password.getText().toString().trim().length() <=16)) {
            ToastUtil.showShortToast(this, "请按要求输入密码长度");
        }else {
            dialogShow();
            Map<String, String> params = new HashMap<>();
            params.put("mobile", et_phone.getText().toString());
            params.put("password", et_password.getText().toString());
            params.put("code", et_code.getText().toString());
            HttpActionImpl.getInstance().post_Action(this, URLAPI.FORGET, params, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {

                    // The mobile is saved so that screens which prefill from
                    // LoginHelper.getMobile, like mInit here, show it next time.
                    LoginHelper.setMobile(et_phone.getText().toString());
                    dialogDismiss();
                    displayMessage("修改密码成功");
                    // LoginActivity is started before finish(), so Back from the login screen does
                    // not return to this form.
                    startActivity(new Intent(ForgetPSWActivity.this, LoginActivity.class));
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


}
