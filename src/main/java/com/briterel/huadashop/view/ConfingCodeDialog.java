/*
 * Shows a captcha dialog with an image loaded from a captcha URL tagged with a device value, a
 * text field, and confirm and cancel buttons. Subclasses supply doAction, which receives the typed
 * code after the dialog is dismissed. An empty entry only shows a toast and keeps the dialog open.
 * Tapping the image loads the same URL again.
 */
package com.briterel.huadashop.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.util.ToastUtil;

/**
 * 输入验证码弹窗;<br/>
 *     需要重写确认按钮的回调方法
 */

public abstract class ConfingCodeDialog extends Dialog implements View.OnClickListener{
    private Button btn_confing, btn_cancle;
    private ImageView iv_code;
    private EditText et_code;
    private String url;

    /**
     * Set in the constructor, so it is available when onCreate runs initView and builds the
     * captcha URL.
     */
    private Context mcontext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById calls search this layout.
        setContentView(R.layout.dialog_condingcode);
        initView();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Widens the dialog window to the full screen width after its content is set; the height
        // is left as is.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        // device_no is the value from AppInfoHelper.getMacAddressOfMd5. The URL is built once per
        // onCreate and reused on each image tap.
        url = URLAPI.REGISTER_getCaptcha + "&device_no=" + AppInfoHelper.getMacAddressOfMd5(mcontext);
        et_code = (EditText) findViewById(R.id.et_code);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        GlideImageLoader.getInstance().displayImageForImgCode(mcontext, url, iv_code);
        iv_code.setOnClickListener(this);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
        btn_confing = (Button) findViewById(R.id.btn_confing);
        btn_confing.setOnClickListener(this);
    }

    public ConfingCodeDialog(Context context) {
        super(context, R.style.MyDialog);
        mcontext = context;
        setCancelable(true);
        // The back key and outside taps close the dialog without calling doAction.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_code:
                GlideImageLoader.getInstance().displayImageForImgCode(mcontext, url, iv_code);
                break;
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_confing:
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    ToastUtil.showShortToast(mcontext, mcontext.getString(R.string.input_code));
                } else {
                    // The dialog closes before doAction runs, and the text is then read again from
                    // the EditText, which still exists after dismiss.
                    dismiss();
                    doAction(et_code.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 回调方法
     * @param content
     */
    public abstract void doAction(String content);
}
