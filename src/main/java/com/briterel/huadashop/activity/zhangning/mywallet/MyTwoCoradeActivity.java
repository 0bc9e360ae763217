/*
 * Shows the user's share page in a WebView and lets the user share a server-provided link through
 * the Umeng share panel. Unlike the other screens, the layout comes from getLayoutId, and webview
 * is injected by @BindView. The WebView must therefore be bound by the time initview runs, just
 * after super.onCreate. The share button does nothing until initdata's success callback has built
 * web. onActivityResult forwards results to UMShareAPI so the share SDK receives them.
 */
package com.briterel.huadashop.activity.zhangning.mywallet;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.vo.MyshareMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 我的二维码
 */

public class MyTwoCoradeActivity extends BaseActivity {

    //友盟
    UMWeb web;
    /**
     * ButterKnife injects this field, which is why it is not private.
     */
    @BindView(R.id.webview)
    WebView webview;
    private MyshareMessage mMyshareMessage;
    /**
     * shareUrl comes from the server response, and url is the page shown in the WebView.
     */
    String shareUrl = "", url = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_two_corade;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("分享");
        mImgRight.setImageResource(R.mipmap.icon_share);
        mImgRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onImgRClick() {
        super.onImgRClick();
        // web stays null until share info has loaded, and also if parsing failed before it was
        // assigned. In those cases a tap on the share icon is ignored.
        if (web != null) {
            // The panel offers three targets: WeChat friends, WeChat Moments and QQ.
            new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(shareListener).open();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initdata();
    }

    private void initview() {
        // The empty string forces string concatenation, so the mobile number is appended straight
        // after my_share_fes with no separator.
        url = URLAPI.my_share_fes + "" + LoginHelper.getMobile();
        webview.setVerticalScrollBarEnabled(false);// 去掉垂直滚动条
        WebSettings webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript and DOM storage are on so the page's scripts can run and keep local state.
        webSettings.setJavaScriptEnabled(true);//设置webView支持javascript脚本
        webSettings.setBuiltInZoomControls(true); //启用内置缩放
        webSettings.setDomStorageEnabled(true);
        // setDisplayZoomControls only exists from HONEYCOMB on, so the guard keeps built-in pinch
        // zoom while hiding the on-screen zoom buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDisplayZoomControls(false);
        }
        webview.loadUrl(url);
    }

    //获取分享信息
    private void initdata() {
        dialogShow();
        // This local url shadows the field, which still holds the WebView page address.
        String url = URLAPI.Getmyshare + "&" + "token" + "=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Any exception here is swallowed. If it happens before web is assigned, web stays
                // null and sharing stays disabled.
                try {
                    Gson gson = new Gson();
                    mMyshareMessage = gson.fromJson(result, MyshareMessage.class);
                    shareUrl = mMyshareMessage.result.share_url;
                    // The shared card uses the server's link with the app name, the app icon and a
                    // fixed message from resources.
                    web = new UMWeb(shareUrl);
                    web.setTitle(getString(R.string.app_name));//标题
                    web.setThumb(new UMImage(MyTwoCoradeActivity.this, R.mipmap.icon_512));  //缩略图
                    web.setDescription(getString(R.string.share_message));//描述
                } catch (Exception e) {

                }

            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MyTwoCoradeActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
            }
        });
    }

    /**
     * Only success and failure show a message to the user, while start and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            displayMessage("分享成功");
        }

        //分享失败时的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            displayMessage("分享失败");
        }

        //分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets the result from the target app through this forwarding, so removing
        // it would stop shareListener from being called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
