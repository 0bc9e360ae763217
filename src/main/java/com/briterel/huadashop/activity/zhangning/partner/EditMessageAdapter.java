/*
 * An activity with a single field for editing one value of an application form. The caller
 * supplies the title ("applymessage"), "maintype" and "type" as intent extras. A TextWatcher keeps
 * the trimmed text in message. When the save button is tapped, onTvRClick validates the text
 * according to type, posts an ApplyMeaage(maintype, type, message) on the default EventBus, and
 * finishes. The value reaches the caller only through that event, so the receiving screen has to
 * be subscribed while this one is open.
 */
package com.briterel.huadashop.activity.zhangning.partner;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.util.CommonUtil;
import com.briterel.huadashop.vo.ApplyMeaage;

import org.greenrobot.eventbus.EventBus;

/**
 * 更新申请消息
 */

public class EditMessageAdapter extends BaseActivity {

    /**
     * Selects the validation rule in onTvRClick, and for 5 also the numeric keyboard. A value
     * outside 1–5 skips validation entirely.
     */
    private int type = 0;
    /**
     * Not used for validation; it is only sent back in the event so the receiver can tell which
     * form the value belongs to.
     */
    private int maintype = 0;

    private EditText et_nick;
    /**
     * Stays null until the first edit. Saving an untouched field counts as empty, because
     * TextUtils.isEmpty(null) is true.
     */
    private String message ;

    @Override
    public int getLayoutId() {
        // Returns 0; the layout is set directly in onCreate.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_message_adapter);

        initviews();
        mListener();
    }

    private void mListener() {
        et_nick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so "  abc " is stored as "abc", and input made only of spaces counts as
                // empty.
                message =editable.toString().trim();
            }
        });

    }

    private void initviews() {
        et_nick = (EditText) findViewById(R.id.et_nick);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The extras are read here, and et_nick must already be found for the type 5 branch.
        String title = getIntent().getStringExtra("applymessage");
        maintype = getIntent().getIntExtra("maintype", 0);
        type = getIntent().getIntExtra("type", 0);
        if (type == 5) {
            // Type 5 is a money amount, so it gets a decimal number keyboard.
            et_nick.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        mTvTitle.setText(title);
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
        switch (type) {
            case 1://基本信息
                if (TextUtils.isEmpty(message)) {
                    displayMessage("请输入信息");
                    return;
                }
                break;
            case 2://紧急电话
                if (!CommonUtil.checkPhone(message)) {
                    displayMessage("请输入正确的手机号");
                    return;
                }
                break;
            case 3://证件
                if (TextUtils.isEmpty(message)) {
                    displayMessage("请输入信息");
                    return;
                }
                break;
            case 4://推荐人电话
                if (!CommonUtil.checkPhone(message)) {
                    displayMessage("请输入正确的手机号");
                    return;
                }
                break;
            case 5://保证金
                // The comparison is on text, so only exactly "0" is rejected. "0.0" or "00" pass.
                if (TextUtils.isEmpty(message) || message.equals("0")) {
                    displayMessage("请输入金额");
                    return;
                }
                break;
        }

        // Only reached after the case for this type has passed; each failed check returns before
        // this point.
        EventBus.getDefault().post(new ApplyMeaage(maintype, type, message));
        finish();
    }

    private void closeKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
