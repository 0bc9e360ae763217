/*
 * Links an account from another login service, whose openid, token, type, nickname and head_pic
 * arrive as intent extras, to a phone-number account. Tapping tv_code checks the phone number,
 * asks for a picture code in ConfingCodeDialog, and requests a text-message code, which starts a
 * countdown on tv_code. Tapping btnLink checks the inputs and posts them together with the intent
 * extras. On success it stores the returned token, user id, mobile and user info in LoginHelper
 * and closes the screen. The countdown timer is shared between the code request and onDestroy,
 * which cancels it.
 */
package com.briterel.huadashop.activity.acc;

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
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhelper.PreferenceHelper;
import com.briterel.huadashop.myhelper.RegisterCodeDownTimer;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.util.ToastUtil;
import com.briterel.huadashop.view.ConfingCodeDialog;
import com.briterel.huadashop.vo.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联账号
 */
public class AccountLinkActivity extends BaseActivity {


    /**
     * These fields are filled in by AccountLinkActivity_ViewBinding from the layout ids, and its
     * unbind sets them back to null.
     */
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
    @BindView(R.id.et_phone_inviter)
    EditText etPhoneInviter;
    @BindView(R.id.btn_link)
    Button btnLink;
    /**
     * The timer is created only when a code request succeeds, so it stays null until then;
     * onDestroy checks for that.
     */
    private RegisterCodeDownTimer codeDownTimer;
    /**
     * 59,000 ms and 1000 ms are handed to RegisterCodeDownTimer, along with tv_code, each time a
     * code request succeeds.
     */
    private long millisFinish = 59 * 1000;
    private long countDownInterval = 1000;
    /**
     * The "" defaults are replaced in mIntent, and getStringExtra returns null for any extra the
     * caller did not supply; those nulls then go into the link request as they are.
     */
    private String openid = "";
    private String token = "";
    private String type = "";
    private String nickname = "";
    private String head_pic="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_link;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("关联账号");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras are read before the listeners are wired, so doLink always sees the
        // values it sends.
        mIntent();
        mInit();
        mLisner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating tv_code after the screen is gone.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
        }
    }

    private void mIntent() {
        openid = getIntent().getStringExtra("openid");
        token = getIntent().getStringExtra("token");
        type = getIntent().getStringExtra("type");
        nickname = getIntent().getStringExtra("nickname");
        head_pic = getIntent().getStringExtra("head_pic");
    }

    private void mInit() {

        // The last saved mobile is prefilled. The guard prevents calling length() on a null value
        // and puts the cursor at the end only when there is text.
        String phoString = LoginHelper.getMobile();
        et_phone.setText(phoString);
        if (!TextUtils.isEmpty(phoString)) {
            et_phone.setSelection(phoString.length());
        }

    }

    private void mLisner() {

        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confingDialog();
            }
        });

        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLink();
            }
        });


        cb_psw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPhoneInviter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Sends the picture code, device id, phone and type "9" to the same endpoint that
     * ForgetPSWActivity calls with type "2". On success the countdown starts and focus moves to
     * the code field, ready for the text-message code.
     */
    private void confingImgCode(String captch) {
        Map<String, String> params = new HashMap<>();
        params.put("captch", captch);
        params.put("device_no", AppInfoHelper.getMacAddressOfMd5(this));
        params.put("mobile", et_phone.getText().toString());
        params.put("type", "9");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.REGISTER_CODEIMG_CONFING, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // A new timer is made on every success, and codeDownTimer keeps the latest one,
                // which is the one onDestroy cancels.
                codeDownTimer = new RegisterCodeDownTimer(millisFinish, countDownInterval, AccountLinkActivity.this, tv_code);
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
        // The empty check comes before the format check, so an empty field shows the "number
        // required" toast rather than "invalid number". Only a valid number opens the picture-code
        // dialog.
        if (SomeUtil.isStrNull(et_phone.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.register_phone_number_null));
        } else if (!SomeUtil.isMobileNum(et_phone.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.login_phone_number_not));
        } else {
            ConfingCodeDialog confingCodeDialog = new ConfingCodeDialog(this) {
                @Override
                public void doAction(String code) {
                    // The code typed into the dialog is forwarded to confingImgCode.
                    confingImgCode(code);
                }
            };
            confingCodeDialog.show();
        }

    }


    /**
     * The checks run in order: phone empty, phone format, code empty, password empty. The first
     * one that fails shows its toast and stops. The inviter phone is not checked and is sent even
     * when empty.
     */
    private void doLink() {

        if (SomeUtil.isStrNull(et_phone.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.register_phone_number_null));

        } else if (!SomeUtil.isMobileNum(et_phone.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.login_phone_number_not));
        } else if (SomeUtil.isStrNull(et_code.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.edit_code_null));
        } else if (SomeUtil.isStrNull(et_password.getText().toString())) {
            ToastUtil.showShortToast(this, getString(R.string.login_password_null));
        } else {
            // The progress dialog opened here is dismissed in both callbacks.
            dialogShow();
            Map<String, String> params = new HashMap<>();
            params.put("mobile", et_phone.getText().toString());
            params.put("code", et_code.getText().toString());
            params.put("password", et_password.getText().toString());
            params.put("apply_mobile", etPhoneInviter.getText().toString());
            params.put("type", type);
            params.put("openid", openid);
            params.put("nickname", nickname);
            params.put("head_pic", head_pic);
            params.put("token", token);
            // The push id is read from the "SHARE_DATE" preferences under the key "device_token".
            params.put("push_id", PreferenceHelper.readString(this, "SHARE_DATE", "device_token"));
            HttpActionImpl.getInstance().post_Action(this, URLAPI.registration, params, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    // The typed mobile is saved first and is then replaced by the server's
                    // "mobile" if parsing below succeeds.
                    LoginHelper.setMobile(et_phone.getText().toString());
                    dialogDismiss();
                    displayMessage("关联成功");
                    try {
                        // The response must hold a "result" object with token, user_id and mobile.
                        // A missing object or key throws JSONException into the catch, and finish()
                        // is then skipped, so the screen stays open.
                        JSONObject object = new JSONObject(result).getJSONObject("result");

                        String token = object.getString("token");
                        String user_id = object.getString("user_id");
                        String mobile = object.getString("mobile");

                        LoginHelper.setToken(token);
                        LoginHelper.setUserId(user_id);
                        LoginHelper.setMobile(mobile);
                        // UserInfo is parsed from the same "result" object that supplied the token
                        // and id.
                        UserInfo userInfo = JsonUtil.getInstance().jsonObj(object.toString(), UserInfo.class);
                        LoginHelper.setUserInfo(userInfo);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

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
