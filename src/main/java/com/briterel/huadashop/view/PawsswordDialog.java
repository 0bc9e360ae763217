/*
 * Dialog for entering a six-digit payment password. It builds its views once in the constructor
 * and watches the input field, calling OnPasswordInputFinish.inputFinish each time the text ends
 * up exactly six characters long. The caller registers the callback with setOnFinishInput, reads
 * the digits through getStrPassword inside inputFinish, and can write a balance and a result
 * message into the TextViews returned by the two getters. The forget link dismisses the dialog and
 * then reports forgetPassword; the close link only dismisses.
 */
package com.briterel.huadashop.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.huadashop.R;

/**
 * 输入6位支付密码的弹窗：输满6位回调 inputFinish，结果可写在 getstatusTextView() 上
 */
public class PawsswordDialog extends Dialog implements View.OnClickListener {
    private TextView tv_nowcan_usemoney, tv_status;
    private EditText et_password;
    private OnPasswordInputFinish onPasswordInputFinish;

    /**
     * 构造时就设好布局，show() 之前也能取到余额和状态的TextView
     */
    public PawsswordDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_pawssword);
        // Stretches the dialog to full screen width, while its height follows the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_nowcan_usemoney = (TextView) findViewById(R.id.tv_nowcan_usemoney);
        tv_status = (TextView) findViewById(R.id.tv_status);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 改动密码时清掉上一次的结果，输满6位就提交
                tv_status.setText("");
                // The status is cleared before the callback, so a message written inside
                // inputFinish stays until the next edit. Any change that leaves six characters
                // fires again, for example deleting one digit and retyping it.
                if (s.length() == 6 && onPasswordInputFinish != null) {
                    onPasswordInputFinish.inputFinish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget:
                // Dismisses first, so the callback runs with the dialog already closed.
                dismiss();
                if (onPasswordInputFinish != null) {
                    onPasswordInputFinish.forgetPassword();
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The callback may be left unset or set to null; both callbacks are then skipped.
     */
    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    public TextView getnowcan_usemoneyTextView() {
        return tv_nowcan_usemoney;
    }

    public TextView getstatusTextView() {
        return tv_status;
    }

    /**
     * Reads the live field text, so it is meant to be called inside inputFinish, while all six
     * digits are present.
     */
    public String getStrPassword() {
        return et_password.getText().toString();
    }

    public interface OnPasswordInputFinish {
        void inputFinish();

        void forgetPassword();
    }
}
