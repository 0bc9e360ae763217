/*
 * Lets a signed-in user change the login password. Two text watchers copy the trimmed old and new
 * password fields into pawOldString and pawNewString, while the confirm field is read directly
 * when the button is tapped. The click handler checks the inputs in a fixed order and stops at the
 * first problem, which it shows as an error on the field. Only when every check passes does
 * postChangePassWord send the three values with the session token. Both a success reply and a
 * login-state reply end on LoginActivity, so the user must sign in again.
 */
package com.briterel.huadashop.activity.bugzhu.safe;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.mine.SettingActivity;
import com.briterel.huadashop.application.MyApplication;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码页面
 */
public class ChangePassWordActivity extends BaseActivity {

    @BindView(R.id.edit_password_old)
    EditText editPasswordOld;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_password_confirm)
    EditText editPasswordConfirm;
    @BindView(R.id.btn_do)
    Button btnDo;

    /**
     * Starts as an empty string, and the watcher only ever assigns trimmed text, so the click
     * checks always work on a non-null value.
     */
    private String pawOldString = "";//旧密码
    private String pawNewString = "";//新密码

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_psw;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.person_change_password));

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
    }

    private void mListener() {
        editPasswordOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed here, so leading or trailing spaces never form part of the old password
                // that is checked or sent.
                pawOldString = editable.toString().trim();
            }
        });
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                pawNewString = editable.toString().trim();
            }
        });
        //下一步修改密码
        btnDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: old empty, new empty, new same as old, confirm empty,
                // confirm differs from new. For example, old "abc" with new "abc" stops at the
                // third check, shows an error on the new-password field and posts nothing.
                if (SomeUtil.isStrNull(pawOldString)) {
                    editPasswordOld.setError(Html.fromHtml("<font color='white'>" + getString(R.string.person_password_o_s) + "</font>"));
                } else if (SomeUtil.isStrNull(pawNewString)) {
                    editPassword.setError(Html.fromHtml("<font color='white'>" + getString(R.string.person_password_n_s) + "</font>"));
                } else if (pawOldString.equals(pawNewString)) {
                    editPassword.setError(Html.fromHtml("<font color='white'>" + getString(R.string.register_confirm_password_null_s) + "</font>"));
                } else if (SomeUtil.isStrNull(editPasswordConfirm.getText().toString())) {
                    editPasswordConfirm.setError(Html.fromHtml("<font color='white'>" + getString(R.string.register_confirm_password_null) + "</font>"));
                } else if (!editPasswordConfirm.getText().toString().trim().equals(pawNewString)) {
                    editPasswordConfirm.setError(Html.fromHtml("<font color='white'>" + getString(R.string.register_error_info_re) + "</font>"));
                } else {
                    postChangePassWord();
                }
            }
        });
    }

    /**
     * 上传密码修改是否成功
     */
    private void postChangePassWord() {

        Map<String, String> params = new HashMap<>();

        // Each password gets the "TPSHOP" prefix and goes through SomeUtil.getMD5ofStr before
        // sending. The confirm value goes through the same step, so equal inputs give equal sent
        // values.
        params.put("old_password", SomeUtil.getMD5ofStr("TPSHOP" + pawOldString));
        params.put("new_password", SomeUtil.getMD5ofStr("TPSHOP" + pawNewString));
        params.put("confirm_password", SomeUtil.getMD5ofStr("TPSHOP" + editPasswordConfirm.getText().toString().trim()));
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.PASSWORD, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                //密码修改成功
                displayMessage(getString(R.string.toast_update_success_login));
                // A successful change does not keep the user signed in. The login screen opens,
                // and MyApplication closes SafeSettingActivity and SettingActivity so that Back
                // cannot return into the settings chain.
                startActivity(new Intent(ChangePassWordActivity.this, LoginActivity.class));
                MyApplication.getInstance().finishActivity(SafeSettingActivity.class);
                MyApplication.getInstance().finishActivity(SettingActivity.class);
                finish();
            }

            @Override
            public void onLogin(String result) {
                // Reached when the listener reports a login-state reply. This page closes and the
                // user is sent to log in.
                startActivity(new Intent(ChangePassWordActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // Closes the base activity's dialog before showing the server message. The form
                // keeps its input so the user can try again.
                dialogDismiss();
                displayMessage(strMsg);
            }
        });

    }
}
