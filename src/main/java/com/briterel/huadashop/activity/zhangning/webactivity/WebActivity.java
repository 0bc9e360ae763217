/*
 * Shows the H5 page whose address arrives in the "JumpActivity" extra inside a bridge WebView, and
 * answers named calls from the page's script (finish, location, jump, phone, jumpStore) by opening
 * native screens. When a shop_id extra is present, mLoad fetches the shop detail and fills dpname,
 * lat, lng and gps, which the location handler and the three map callbacks read later. The loading
 * dialog opened in onCreate is closed after two seconds by a static runnable posting to MyHandler,
 * without waiting for the page to load. Back steps through the page history, and finish blanks the
 * page before closing.
 */
package com.briterel.huadashop.activity.zhangning.webactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.jaeger.library.StatusBarUtil;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.mall.MallDetailActivity;
import com.briterel.huadashop.activity.zhangning.UplineShop.PayOnlineActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.MapNavigationUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.SelectMapNavigationWindow;
import com.briterel.huadashop.vo.ShopH5Bean;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing DoActionInterface lets the map-choice popup call back into doChoseBaidu,
 * doChoseGaode and doChoseTenx.
 */
public class WebActivity extends BaseActivity implements SelectMapNavigationWindow.DoActionInterface {
    private BridgeWebView mwebview;
    private String url;
    private String dpname = "";
    /**
     * Holds "lat,lng" once mLoad has found both coordinates, and "" otherwise. An empty value
     * turns the location call into a message instead of the map popup.
     */
    private String gps = "";
    private String shop_id;
    private SelectMapNavigationWindow selectMapNavigationWindow;//地图

    /**
     * lat and lng keep the separate parts for the map callbacks. They stay "" unless a shop detail
     * with both coordinates arrives.
     */
    private String lat = "";
    private String lng = "";
    private RelativeLayout rl_all;
    /**
     * Static so that the static myRunnable can reach it. Each onCreate replaces it with a handler
     * bound to the newest activity.
     */
    private static MyHandler myHandler;


    /**
     * 自定义handler
     */
    private static class MyHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while the delayed message is still
         * pending. handleMessage then finds null and does nothing.
         */
        private final WeakReference<WebActivity> mActivty;

        public MyHandler(WebActivity activity) {
            mActivty = new WeakReference<WebActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            WebActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                // The message contents are ignored; any message that arrives closes the dialog.
                activity.dialogDismiss();
            }
        }
    }

    /**
     * Holds no reference to an activity and sends through whatever handler myHandler holds when it
     * runs.
     */
    private static final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        url = getIntent().getStringExtra("JumpActivity");
        shop_id = getIntent().getStringExtra("shop_id");
        initview();
        // The shop lookup runs only when shop_id passes the isStrNull check. Without it, gps stays
        // "" and navigation is reported as unavailable.
        if (!SomeUtil.isStrNull(shop_id)) {
            mLoad();
        }
        // The dialog is shown whether or not mLoad ran. mLoad also dismisses it on its response,
        // so the two-second timer is the fallback close when no request is made.
        dialogShow();
        myHandler = new MyHandler(this);
        myHandler.postDelayed(myRunnable, 2000);
    }

    private void initview() {
        mwebview = (BridgeWebView) findViewById(R.id.my_webview);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        mwebview.getSettings().setJavaScriptEnabled(true);
        // No-cache mode and the disabled app cache make each load fetch from the network. DOM
        // storage and databases stay on for the page's scripts.
        mwebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mwebview.getSettings().setAppCacheEnabled(false);
        mwebview.getSettings().setDatabaseEnabled(true);
        mwebview.getSettings().setJavaScriptEnabled(true);
        mwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mwebview.getSettings().setDomStorageEnabled(true);
        mwebview.loadUrl(url);
        // The client must be a BridgeWebViewClient so that bridge messages from the page are
        // intercepted and routed to the handlers registered below by name. DefaultHandler receives
        // calls that match no registered name.
        mwebview.setWebViewClient(new MyWebViewClient(mwebview));
        mwebview.setDefaultHandler(new DefaultHandler());
        mwebview.setWebChromeClient(new WebChromeClient());
        // The page's payload is only logged. The call closes the activity through the overridden
        // finish, which blanks the page first.
        mwebview.registerHandler("finish", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("xxaaa", "handler: " + data);
                finish();
            }
        });

        /**
         * 跳转导航
         */
        mwebview.registerHandler("location", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // gps is empty when no shop_id was given, when the request failed, or when either
                // coordinate was missing.
                if (SomeUtil.isStrNull(gps)) {
                    displayMessage("商家的导航功能暂无开通");
                } else {
                    /**
                     * 选择地图开启
                     */
                    selectMapNavigationWindow = new SelectMapNavigationWindow(WebActivity.this, getWindow());
                    selectMapNavigationWindow.setDoActionInterface(WebActivity.this);
                    // A sheet at the bottom of rl_all.
                    selectMapNavigationWindow.showAtLocation(rl_all,
                            Gravity.BOTTOM, 0, 0);
                }
            }
        });

        /**
         * 跳转优惠买单
         */
        mwebview.registerHandler("jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // With no login token the user is sent to the login screen and the payload is not
                // read.
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(WebActivity.this, LoginActivity.class));
                } else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        // getInt accepts a numeric shop_id, which is passed on as an int extra. A
                        // bad payload or a missing key throws JSONException, which is printed, and
                        // nothing opens.
                        int shop_id = jsonObject.getInt("shop_id");
                        Intent intent = new Intent(WebActivity.this, PayOnlineActivity.class);
                        intent.putExtra("shop_id", shop_id);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        /**
         * 拨打电话
         */
        mwebview.registerHandler("phone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    String phone = jsonObject.getString("phoneNum");
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call; a phoneNum of "123" becomes "tel:123".
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        mwebview.registerHandler("jumpStore", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("cacxzcxz", "handler: " + data);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    // getString also turns a numeric store_id into a string, so the extra is
                    // always a String.
                    String store_id = jsonObject.getString("store_id");
                    Intent it = new Intent(WebActivity.this, MallDetailActivity.class);
                    it.putExtra("store_id", store_id);
                    startActivity(it);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The layout is set directly with setContentView in onCreate, and this returns 0.
        return 0;
    }

    /**
     * 获取商家数据
     */
    private void mLoad() {
        dialogShow();
        // The detail address is URLAPI.getShopDetail with the shop id appended directly.
        String url = URLAPI.getShopDetail + shop_id;
        HttpActionImpl.getInstance().get_Action(WebActivity.this, url, true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                ShopH5Bean bean = JsonUtil.getInstance().jsonObj(result, ShopH5Bean.class);
                // A null result clears gps only; dpname, lat and lng keep their earlier values.
                if (bean.getResult() == null) {
                    gps = "";
                } else {
                    dpname = bean.getResult().getShop_name();
                    // Both coordinates are required; if either is missing, gps is cleared and
                    // navigation is reported as unavailable.
                    if (SomeUtil.isStrNull(bean.getResult().getLatitude()) || SomeUtil.isStrNull(bean.getResult().getLongitude())) {  //没有gps坐标
                        gps = "";
                    } else {
                        lat = bean.getResult().getLatitude();
                        lng = bean.getResult().getLongitude();
                        // The left operand is a String, so the char is appended as a comma rather
                        // than as a number: "30.1" + ',' + "120.2" gives "30.1,120.2".
                        gps = bean.getResult().getLatitude() + ',' + bean.getResult().getLongitude();
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure gps is cleared, so a later location call shows the not-available
                // message.
                gps = "";
                dialogDismiss();
            }
        });
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(WebActivity.this, 16, null);
    }

    /**
     * Each override only calls super, so the bridge client's own page and message handling stays
     * in effect.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView mwebview) {
            super(mwebview);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * 关闭返回上一页
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history. Only on the first page does it fall through to
        // the default handling, which closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mwebview.canGoBack()) {
            mwebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载空白页,清除h5所用内存及资源,重新回到所在页面
     */
    @Override
    public void finish() {
        // Loading a blank page replaces the current H5 page before the activity closes.
        mwebview.loadUrl("about:blank");
        super.finish();
    }


    @Override
    public void doChoseBaidu() { //百度
        // Each map callback passes a fixed origin label, the shop name as destination and the lat
        // and lng strings set by mLoad.
        MapNavigationUtil.openBaiduMap(WebActivity.this, "我的位置", dpname, lat, lng);
    }

    @Override
    public void doChoseGaode() {//高德
        MapNavigationUtil.openGaoDeMap(WebActivity.this, "我的位置", dpname, lat, lng);
    }

    @Override
    public void doChoseTenx() {//腾讯
        MapNavigationUtil.openTencentMap(WebActivity.this, "我的位置", dpname, lat, lng);
    }
}
