/*
 * Lets the user edit their nickname and save it to the server. The field starts from the cached
 * user info's nickname, and a text watcher keeps the trimmed entry in name. The title bar's right
 * text, set to the save label, checks name and then posts it. A successful post writes the new
 * nickname back into the cached user info, raises the AppConfig mine flag and closes the screen,
 * while the listener's login branch opens LoginActivity instead.
 */
package com.briterel.huadashop.activity.bugzhu.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.constant.AppConfig;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

public class MineUpdateActivity extends BaseActivity {

    @BindView(R.id.et_nick)
    EditText etNick;
    private Boolean defFlag = false;
    /**
     * Nickname to submit: the raw cached nickname until the first edit, then the trimmed field
     * text after every change.
     */
    private String name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_update;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(R.string.person_change_nick);
        mTvRight.setText(R.string.save);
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
        // An empty entry is flagged on the field itself, with the error text wrapped in a white
        // font tag, and nothing is posted.
        if (SomeUtil.isStrNull(name)) {
            etNick.setError((Html.fromHtml("<font color='white'>" + getString(R.string.person_change_nick_null) + "</font>")));
        } else {
            postNickName();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mInit fills the field before mListener attaches the watcher, so the initial setText does
        // not pass through the watcher and name keeps the untrimmed cached value.
        mInit();
        mListener();
    }

    // 初始化
    private void mInit() {
        name = LoginHelper.getUserInfo().getNickname();
        // Only an exact empty string shows the hint; any other value is copied into the field.
        if ("".equals(name)) {
            etNick.setHint(R.string.person_change_nick_null);
        } else {
            etNick.setText(name);
        }
    }

    // 存在数据加载
    private void mLoad() {

    }

    //监听
    private void mListener() {
        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                name = editable.toString().trim();
            }
        });
    }

    // 昵称修改
    private void postNickName() {
        Map<String, String> params = new HashMap<>();
        // The request carries just the new nickname and the login token.
        params.put("nickname", name);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(MineUpdateActivity.this, URLAPI.PERSONAL_SET, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // The local copy changes only after the server accepts, so a failed post leaves
                // the cached nickname as it was.
                LoginHelper.getUserInfo().setNickname(name);
                AppConfig.setIsMine(true);
                finish();
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(MineUpdateActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // Dismisses the base class dialog before showing the server's message, keeping the
                // screen open so the user can try again.
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
}
