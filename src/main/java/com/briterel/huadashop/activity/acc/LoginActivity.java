/*
 * Drives the sign-in screen: it ends any existing session, pre-fills the stored mobile number, and
 * offers password login or QQ and WeChat authorisation through UMShareAPI. Password login
 * validates the fields, hashes the password and posts to URLAPI.LOGIN, while third-party login
 * first fetches the platform profile and then posts it to URLAPI.is_accountNumber. Both success
 * paths store token, user id, mobile and a UserInfo through LoginHelper and finish the screen. A
 * third-party failure with one specific message hands the identity on to AccountLinkActivity.
 * onActivityResult forwards results to UMShareAPI, through which the QQ and WeChat flows report
 * back.
 */
package com.briterel.huadashop.activity.acc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import com.briterel.huadashop.constant.AppConfig;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhelper.PreferenceHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.util.ToastUtil;
import com.briterel.huadashop.vo.UserInfo;
import com.briterel.huadashop.vo.LoginBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录Activity
 */

public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_loginclose)
    ImageView iv_loginclose;
    @BindView(R.id.edit_phone)
    EditText et_phone;
    @BindView(R.id.iv_psw)
    ImageView iv_psw;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.cb_psw)
    CheckBox cb_psw;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txt_forget)
    TextView txt_forget;
    @BindView(R.id.txt_register)
    TextView txt_register;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.iv_qq)
    ImageView iv_qq;

    @BindView(R.id.iv_phone)
    ImageView iv_phone;

    private LoginBean loginBean;
    private LoginBean.ResultBean loginResultBean;


    /**
     * Mobile number read from LoginHelper in initView and used only to pre-fill the phone field.
     */
    private String phoString = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.login_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before mListener, so the pre-filled number is set before the phone watcher
        // exists and does not change iv_phone's visibility.
        initView();
        mListener();

    }

    private void initView() {
        // Opening this screen always drops the current session: logout, then an empty token,
        // before any new login has succeeded.
        LoginHelper.logout();
        LoginHelper.setToken("");
        // Read after the logout above; the field is pre-filled with whatever mobile LoginHelper
        // still returns.
        phoString = LoginHelper.getMobile();
        et_phone.setText(phoString);
        if (!TextUtils.isEmpty(phoString)) {
            // Moves the cursor to the end of the pre-filled number; skipped when the value is
            // empty.
            et_phone.setSelection(phoString.length());
        }
    }

    private void mListener() {
        // Every clickable view uses this activity as its listener, and onClick tells them apart by
        // view ID.
        iv_loginclose.setOnClickListener(this);
        //手机号
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the clear icon only while the field holds text; checking the current
                // visibility means only the empty/non-empty transitions change it, and a view left
                // INVISIBLE matches neither branch and stays that way.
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
        iv_phone.setOnClickListener(this);
        //密码
        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon and the show-password checkbox appear and disappear together,
                // keyed on iv_psw's state: emptying the field hides both, the first character
                // shows both.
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
        btnLogin.setOnClickListener(this);
        txt_forget.setOnClickListener(this);
        txt_register.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
    }

    //QQ授权登录
    private void thirdQQLogin() {
        // The QQ profile comes back through umAuthListener, which sends it on as login type 2.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
    }

    //微信授权登录
    private void thirdWEIXINLogin() {
        // The WeChat profile comes back through umAuthListener, which sends it on as login type 1.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }


    //返回值
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The progress dialog stays up until onComplete, onError or onCancel dismisses it.
            dialogShow();
        }

        /**
         * @desc 授权成功的回调
         * @param share_media 平台名称
         * @param action 行为序号，开发者用不上
         * @param map 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            dialogDismiss();
            // WeChat identifies the user by the openid key and QQ by uid; both pass the access
            // token, name and icon URL, with type 1 for WeChat and 2 for QQ. Any other platform
            // only closes the dialog.
            switch (share_media) {
                case WEIXIN:
                    String openid = map.get("openid");
                    String accesstoken = map.get("accessToken");
                    String name = map.get("name");
                    String iconurl = map.get("iconurl");
                    isExistData(openid, accesstoken, "1", name, iconurl);
                    break;
                case QQ:
                    String uid = map.get("uid");
                    String accesstoken1 = map.get("accessToken");
                    String name1 = map.get("name");
                    String iconurl1 = map.get("iconurl");
                    isExistData(uid, accesstoken1, "2", name1, iconurl1);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            dialogDismiss();
            // Shows the throwable's class name and message as the user-facing text.
            displayMessage(throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            dialogDismiss();
        }
    };


    //判断是否已经绑定过
    private void isExistData(final String openid, final String accesstoken, final String typeFrom, final String nickname, final String head_pic) {
        // Success is treated as an existing linked account and signs in; a failure with the exact
        // literal checked in onFailure leads to account linking instead.
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("type", typeFrom);
        params.put("openid", openid);
        params.put("token", accesstoken);
        params.put("nickname",nickname);//昵称
        params.put("head_pic",head_pic);
        // The device token from the SHARE_DATE preferences is sent as push_id, the same way
        // doLogin sends it.
        params.put("push_id", PreferenceHelper.readString(this, "SHARE_DATE", "device_token"));
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.is_accountNumber, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                try {
                    // All three getString calls run before any LoginHelper setter, so a missing
                    // key leaves the session untouched and shows operation_error.
                    JSONObject object = new JSONObject(result).getJSONObject("result");
                    String token = object.getString("token");
                    String user_id = object.getString("user_id");
                    String mobile = object.getString("mobile");
                    LoginHelper.setToken(token);
                    LoginHelper.setUserId(user_id);
                    LoginHelper.setMobile(mobile);
                    JsonUtil.getInstance();
                    // The same result object is also mapped whole into a UserInfo and stored.
                    UserInfo userInfo = JsonUtil.jsonObj(object.toString(), UserInfo.class);
                    LoginHelper.setUserInfo(userInfo);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    displayMessage(getString(R.string.operation_error));
                }
            }

            @Override
            public void onLogin(String result) {
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // Only this exact message routes to account linking; the five values are forwarded
                // so AccountLinkActivity receives the same identity and profile that were sent
                // here.
                if ("用户不存在".equals(strMsg)) {
                    Intent it = new Intent(LoginActivity.this, AccountLinkActivity.class);
                    it.putExtra("openid", openid);
                    it.putExtra("token", accesstoken);
                    it.putExtra("type", typeFrom);
                    it.putExtra("nickname",nickname);
                    it.putExtra("head_pic",head_pic);
                    startActivity(it);
                    // Finishing here means back navigation from the linking screen does not return
                    // to this login screen.
                    finish();
                } else {
                    displayMessage(strMsg);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sets the AppConfig flag each time this screen comes to the front.
        AppConfig.setIsMine(true);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every click, then the IDs registered in mListener are
        // handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_loginclose:
                finish();
                break;
            case R.id.iv_phone:
                et_phone.setText("");
                break;
            case R.id.iv_psw:
                edit_password.setText("");
                break;
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.txt_forget:
                Intent intent = new Intent(this, ForgetPSWActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_register:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_wx:
                thirdWEIXINLogin();
                break;
            case R.id.iv_qq:
                thirdQQLogin();
                break;
            default:
                break;
        }
    }

    private void doLogin() {
        // Checks run in order and stop at the first failure: empty phone, empty password, then
        // trimmed password length 6 to 16; for example "abc12" has 5 characters, shows the toast
        // and sends nothing. Length is measured after trim while the untrimmed text is hashed, so
        // " abc123 " passes and is hashed with its spaces.
        if (SomeUtil.isStrNull(et_phone.getText().toString())) {
            // The error text is wrapped in a white font tag and passed through Html.fromHtml so
            // the message is shown in white.
            et_phone.setError(Html.fromHtml("<font color='white'>" + getString(R.string.phone_number_null) + "</font>"));
        } else if (SomeUtil.isStrNull(edit_password.getText().toString())) {
            edit_password.setError(Html.fromHtml("<font color='white'>" + getString(R.string.login_password_null) + "</font>"));
        } else if (edit_password.getText().toString().trim().length() < 6 || edit_password.getText().toString().trim().length() > 16) {
            ToastUtil.showShortToast(this, "请按要求输入密码长度");
        } else {
            dialogShow();
            Map<String, String> params = new HashMap<>();
            // The phone text is sent as the username as typed, without trimming.
            params.put("username", et_phone.getText().toString());
            // The typed password is not sent itself: the fixed prefix TPSHOP is prepended and the
            // whole string is passed to SomeUtil.getMD5ofStr.
            params.put("password", SomeUtil.getMD5ofStr("TPSHOP" + edit_password.getText().toString()));
            params.put("push_id", PreferenceHelper.readString(this, "SHARE_DATE", "device_token"));
            HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.LOGIN, params, false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    try {
                        // Same parse-and-store sequence as the third-party path: a missing key
                        // aborts before any LoginHelper setter and shows operation_error.
                        JSONObject object = new JSONObject(result).getJSONObject("result");
                        String token = object.getString("token");
                        String user_id = object.getString("user_id");
                        String mobile = object.getString("mobile");
                        LoginHelper.setToken(token);
                        LoginHelper.setUserId(user_id);
                        LoginHelper.setMobile(mobile);
                        JsonUtil.getInstance();
                        UserInfo userInfo = JsonUtil.jsonObj(object.toString(), UserInfo.class);
                        LoginHelper.setUserInfo(userInfo);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        displayMessage(getString(R.string.operation_error));
                    }
                }

                @Override
                public void onLogin(String result) {
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    // The server message is shown unchanged; unlike the third-party path there is
                    // no special case here.
                    displayMessage(strMsg);
                }
            });
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The checkbox is only visible while the password field has text, as set by the password
        // watcher.
        if (b) {
            //选中，显示密码
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //否则隐藏密码
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the QQ and WeChat authorisation started
        // by getPlatformInfo can report to umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
