/*
 * Runs the account registration screen, where the user enters a phone number, an SMS code, a
 * password and an optional inviter phone. Tapping tv_code checks the phone number, then opens an
 * image-captcha dialog. When the server accepts that captcha, a RegisterCodeDownTimer starts on
 * tv_code. The register button checks every field in a fixed order before posting them to
 * URLAPI.REGISTER. On success it stores the phone through LoginHelper and moves on to
 * LoginActivity. Text watchers show or hide each field's clear icon, and onDestroy cancels any
 * running countdown.
 */
package com.briterel.huadashop.activity.acc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.browser.BrowserActivity;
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
 * Passing this to setOnClickListener needs the base class to be a View.OnClickListener, so the
 * clear icons, tv_code and the agreement link all route through the switch in onClick(View); this
 * class itself listens to the show-password checkbox.
 */
public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    /**
     * These fields are assigned by RegisterActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.et_psw)
    EditText et_psw;
    @BindView(R.id.iv_psw)
    ImageView iv_psw;
    @BindView(R.id.cb_psw)
    CheckBox cb_psw;
    @BindView(R.id.et_inviterphone)
    EditText et_inviterphone;
    @BindView(R.id.iv_inviterphone)
    ImageView iv_inviterphone;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    protected void onBackClick() {
        // Finishing after the base handling makes back close this screen.
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mListener dereferences the bound view fields, so it must not run before they have been
        // assigned.
        initView();
        mListener();
    }

    private void initView() {
    }

    private void mListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The visibility check means setVisibility runs only when the field switches
                // between empty and non-empty, not on every keystroke. For example, typing "1"
                // into an empty field shows iv_phone, and deleting back to "" hides it again.
                if (TextUtils.isEmpty(charSequence.toString()) && iv_phone.getVisibility() == View.VISIBLE) {
                    iv_phone.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(charSequence.toString()) && iv_phone.getVisibility() == View.GONE) {
                    iv_phone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Both of these views are handled by the shared switch in onClick(View).
        iv_phone.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        et_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon and the show-password checkbox appear and disappear together, and
                // only iv_psw's visibility is used to detect the change.
                if (TextUtils.isEmpty(charSequence.toString()) && iv_psw.getVisibility() == View.VISIBLE) {
                    iv_psw.setVisibility(View.GONE);
                    cb_psw.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(charSequence.toString()) && iv_psw.getVisibility() == View.GONE) {
                    iv_psw.setVisibility(View.VISIBLE);
                    cb_psw.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        iv_psw.setOnClickListener(this);
        cb_psw.setOnCheckedChangeListener(this);
        et_inviterphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString()) && iv_inviterphone.getVisibility() == View.VISIBLE) {
                    iv_inviterphone.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(charSequence.toString()) && iv_inviterphone.getVisibility() == View.GONE) {
                    iv_inviterphone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        iv_inviterphone.setOnClickListener(this);
        // The register button uses its own listener rather than the shared switch.
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister();
            }
        });
        tv_agreement.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codeDownTimer stays null until a captcha is accepted; cancelling it stops ticks from
        // updating tv_code after the screen is gone.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text, and unchecked masks it again.
        if (isChecked) {
            et_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            et_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onClick(View view) {
        // The base handling runs first, and any id not listed below falls through without action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_code:
                confingDialog();
                break;
            case R.id.iv_phone:
                // Setting null empties the field, which fires its watcher and hides the clear
                // icon.
                et_phone.setText(null);
                break;
            case R.id.iv_psw:
                et_psw.setText(null);
                break;
            case R.id.iv_inviterphone:
                et_inviterphone.setText(null);
                break;
            case R.id.tv_agreement:
                // The agreement page opens in BrowserActivity, which receives a fixed title and
                // URLAPI.UserPresmess as extras.
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", URLAPI.UserPresmess);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks run in order, and the first one that fails shows a single toast and stops. The
     * inviter phone may be empty, but if filled it must pass isMobileNum. The password length is
     * measured after trimming and must be 6 to 16, so "  abc12  " trims to 5 and is rejected while
     * "abcdef" passes.
     */
    private void doRegister() {
        if (SomeUtil.isStrNull(et_phone.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.register_phone_number_null));
        } else if (SomeUtil.isStrNull(et_code.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.edit_code_null));
        } else if (SomeUtil.isStrNull(et_psw.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.login_password_null));
        } else if (!SomeUtil.isStrNull(et_inviterphone.getText().toString()) && !SomeUtil.isMobileNum(et_inviterphone.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.login_phone_number_not));
        } else if (et_psw.getText().toString().trim().length() < 6 || et_psw.getText().toString().trim().length() > 16) {
            ToastUtil.showShortToast(this, "请按要求输入密码长度");
        } else {
            // The phone is kept in a field so the success callback can hand it to
            // LoginHelper.setMobile.
            phone = et_phone.getText().toString();
            dialogShow();
            Map<String, String> params = new HashMap<>();
            String url = URLAPI.REGISTER;
            // Values are sent untrimmed, and apply_mobile is an empty string when no inviter is
            // entered.
            params.put("username", et_phone.getText().toString());
            params.put("password", et_psw.getText().toString());
            params.put("apply_mobile", et_inviterphone.getText().toString());
            params.put("code", et_code.getText().toString());
            HttpActionImpl.getInstance().post_Action(this, url, params, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    // Finishing after starting LoginActivity keeps back from returning to the
                    // filled-in form.
                    LoginHelper.setMobile(phone);
                    dialogDismiss();
                    displayMessage(getString(R.string.register_success));
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    finish();
                }

                @Override
                public void onFailure(String strMsg) {
                    // On failure the form is left as it is, so the user can correct it and retry
                    // with the server's message in view.
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }

    /**
     * A new timer is created on every accepted captcha.
     */
    private RegisterCodeDownTimer codeDownTimer;

    private String password;
    private String code;
    private String phone;
    /**
     * The countdown covers 59000 ms in 1000 ms ticks, about 59 updates of tv_code.
     */
    private long millisFinish = 59000, countDownInterval = 1000;

    /**
     * Sends the typed captcha together with the MD5 form of the device MAC from AppInfoHelper, the
     * current phone text and type "0". On success it starts the countdown on tv_code and moves
     * focus to et_code, ready for the SMS code.
     */
    private void confingImgCode(String captch) {
        Map<String, String> params = new HashMap<>();
        params.put("captch", captch);
        params.put("device_no", AppInfoHelper.getMacAddressOfMd5(this));
        params.put("mobile", et_phone.getText().toString());
        params.put("type", "0");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.REGISTER_CODEIMG_CONFING, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                codeDownTimer = new RegisterCodeDownTimer(millisFinish, countDownInterval, RegisterActivity.this, tv_code);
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
        // The phone must be non-empty and pass isMobileNum before any captcha dialog is shown.
        if (SomeUtil.isStrNull(et_phone.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.register_phone_number_null));
        } else if (!SomeUtil.isMobileNum(et_phone.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.login_phone_number_not));
        } else {
            ConfingCodeDialog confingCodeDialog = new ConfingCodeDialog(this) {
                @Override
                public void doAction(String code) {
                    // The dialog hands the entered captcha text straight to confingImgCode.
                    confingImgCode(code);
                }
            };
            confingCodeDialog.show();
        }
    }
}
