/*
 * Dialog for entering a six-character payment password, leaving the action to subclasses. Confirm
 * closes the dialog and passes a password of exactly six characters to configPayPSW, forget closes
 * it and calls forgetPayPSW, and cancel only closes it. Views are looked up in onCreate, so they
 * exist only once the dialog has been shown.
 */
package com.briterel.huadashop.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.huadashop.R;

/**
 * 输入6位支付密码的弹窗;<br/>
 *     需要重写确认密码和忘记密码的回调方法
 */
public abstract class InputPSWDialog extends Dialog implements View.OnClickListener {
    private TextView tv_prompting, tv_forget;
    private EditText et_psw;
    private Button btn_confing, btn_cancle;

    public InputPSWDialog(Context context) {
        // Uses the MyDialog style and closes on back or on a tap outside.
        super(context, R.style.MyDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_psw);
        tv_prompting = (TextView) findViewById(R.id.tv_prompting);
        et_psw = (EditText) findViewById(R.id.et_psw);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_confing = (Button) findViewById(R.id.btn_confing);
        tv_forget.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        btn_confing.setOnClickListener(this);
        Window dialogWindow = getWindow();
        // The width is set to match the parent after the content is in place, so the dialog spans
        // the screen width.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget:
                // Dismiss comes first, so the callback runs with the dialog already closed.
                dismiss();
                forgetPayPSW();
                break;
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_confing:
                String psw = et_psw.getText().toString();
                // 不足6位时在提示处说明，不关闭
                if (psw.length() != 6) {
                    tv_prompting.setText(R.string.views_pay_psw_six);
                    tv_prompting.setTextColor(getContext().getResources().getColor(R.color.main));
                } else {
                    dismiss();
                    configPayPSW(tv_prompting, psw);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 输入了6位密码并确认
     */
    public abstract void configPayPSW(TextView tv_prompting, String pswstr);

    /**
     * 点击了忘记密码
     */
    public abstract void forgetPayPSW();
}
