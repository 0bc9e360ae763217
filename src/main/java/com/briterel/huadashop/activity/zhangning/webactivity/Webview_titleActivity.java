/*
 * Shows the page named in the "JumpActivity" extra below a title bar that shows the "title" extra,
 * and maps the page's bridge calls finish, jump, phone, jumpStore and clickGoods to native
 * screens. Unlike the shop page, jump opens payment without a login check, no shop data is
 * fetched, and the cache settings are left at their defaults. Back walks the page history, and
 * finish blanks the page before closing.
 */
package com.briterel.huadashop.activity.zhangning.webactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.bugzhu.goods.GoodsDetailActivity;
import com.briterel.huadashop.activity.bugzhu.mall.MallDetailActivity;
import com.briterel.huadashop.activity.zhangning.UplineShop.PayOnlineActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Webview_titleActivity extends BaseActivity {

    private BridgeWebView mwebview;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_title);
        // url and title are read from the intent before initview, which loads url at once.
        url = getIntent().getStringExtra("JumpActivity");
        Log.i("caccz", "onCreate: " + url);
        title = getIntent().getStringExtra("title");

        initview();
    }

    @Override
    public int getLayoutId() {
        // The layout is set directly with setContentView in onCreate, and this returns 0.
        return 0;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // mTvTitle comes from BaseActivity; a missing title extra leaves it with null text.
        mTvTitle.setText(title);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // finish runs after the base back handling, so the title-bar back button also blanks the
        // page and closes the screen.
        finish();
    }

    private void initview() {
        mwebview = (BridgeWebView) findViewById(R.id.my_webview);
        // Only scripts, script-opened windows and DOM storage are set here.
        mwebview.getSettings().setJavaScriptEnabled(true);
        mwebview.getSettings().setJavaScriptEnabled(true);
        mwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mwebview.getSettings().setDomStorageEnabled(true);
        mwebview.loadUrl(url);
        // The bridge client routes named calls from the page to the handlers below. DefaultHandler
        // takes calls that match no registered name.
        mwebview.setWebViewClient(new MyWebViewClient(mwebview));
        mwebview.setDefaultHandler(new DefaultHandler());
        mwebview.setWebChromeClient(new WebChromeClient());
        mwebview.registerHandler("finish", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The payload is only logged, and the screen closes through the overridden finish.
                Log.i("xxaaa", "handler: " + data);
                finish();
            }
        });


        /**
         * 跳转优惠买单
         */
        mwebview.registerHandler("jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    // Opens payment for the shop id from the payload, with no token check. A bad
                    // payload or a missing key is printed, and nothing opens.
                    int shop_id = jsonObject.getInt("shop_id");
                    Intent intent = new Intent(Webview_titleActivity.this, PayOnlineActivity.class);
                    intent.putExtra("shop_id", shop_id);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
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
                    // The dialer opens with the number filled in; "123" becomes "tel:123", and no
                    // call is placed.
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
                    // getString also turns a numeric store_id into a string for the store screen.
                    String store_id = jsonObject.getString("store_id");
                    Intent it = new Intent(Webview_titleActivity.this, MallDetailActivity.class);
                    it.putExtra("store_id", store_id);
                    startActivity(it);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * 进入商品详情
         */
        mwebview.registerHandler("clickGoods", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("cacccac", "handler: " + data);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    // The payload key is "goodsId" but the extra key is "goods_id", so a payload
                    // {"goodsId":"42"} opens the detail screen with goods_id "42".
                    String goodsId = jsonObject.getString("goodsId");
                    Intent intent = new Intent(Webview_titleActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", goodsId);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 关闭返回上一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and falls through to the default close only on the
        // first page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mwebview.canGoBack()) {
            mwebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载空白页后再关闭
     */
    @Override
    public void finish() {
        // Loading a blank page replaces the current page before the activity closes.
        mwebview.loadUrl("about:blank");
        super.finish();
    }

    /**
     * Each override only calls super, so the bridge client's own handling stays in effect.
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
}
