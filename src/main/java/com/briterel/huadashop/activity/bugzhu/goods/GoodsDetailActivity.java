/*
 * Shows one product, identified by the goods_id extra, as a GoodsProductFragment in the front pane
 * of a SlideDetailsLayout with a WebView detail page behind it. The fragment reports its state
 * back through the DoActionInterface callbacks: spec choice, share data, follow state and store
 * info. Those callbacks fill the fields that the bottom-bar buttons read when adding to the cart,
 * buying, exchanging for points, following or contacting the store. Buying opens an order screen
 * with goods_id, item_id and num, then finishes this activity. Adding to the cart posts to the
 * server and refreshes the cart badge, which is also refreshed on every resume.
 */
package com.briterel.huadashop.activity.bugzhu.goods;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bleu.widget.slidedetails.SlideDetailsLayout;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.cart.CartActivity;
import com.briterel.huadashop.activity.bugzhu.cart.OrderShopActivity;
import com.briterel.huadashop.activity.bugzhu.cart.OrderShopIntegralActivity;
import com.briterel.huadashop.activity.bugzhu.mall.MallDetailActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.fragment.bugzhu.GoodsProductFragment;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.myinterfaces.SlideDetailsLayoutListener;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.ImagePopupWindow;
import com.briterel.huadashop.vo.DetailGoodsBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity implements GoodsProductFragment.DoActionInterface, SlideDetailsLayoutListener {

    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_buy_integral)
    Button btnBuyIntegral;
    @BindView(R.id.btn_nothing)
    Button btn_nothing;
    //积分兑换按钮
    @BindView(R.id.btn_nothing_integral)
    Button btnNothingIntegral;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.ll_attention)
    LinearLayout ll_attention;
    @BindView(R.id.ll_service)
    LinearLayout ll_service;
    @BindView(R.id.slidedetails)
    SlideDetailsLayout slidedetails;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.ll_integral_0)
    LinearLayout llIntegral0;
    @BindView(R.id.ll_integral_1)
    LinearLayout llIntegral1;
    //分享按钮
    @BindView(R.id.iv_share)
    ImageView iv_share;

    private ImagePopupWindow imagePopupWindow;
    /**
     * Reused holder for the Intent of whichever order or cart screen was opened last.
     */
    private Intent intentjump;
    private GoodsProductFragment productFragment;
    /**
     * Last spec selection reported by the fragment; it is only stored here, and the order screens
     * receive item_id instead.
     */
    private Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap;

    private String goods_id = "";
    private String good_name = "";
    private String good_pic = "";
    /**
     * Set to 0 and not read anywhere in this class.
     */
    private int isTeam = 0;
    private String store_id = "";
    /**
     * QQ number of the store's presales contact, supplied by doGetStoreId and used to build the
     * chat link; it stays empty until then.
     */
    private String store_presales = "";
    /**
     * Follow state: 1 means followed, and any other value is drawn as not followed by showCollect.
     */
    private int isCollect = 0;
    private String item_id = "";
    /**
     * When false, the add, buy and exchange buttons always open the fragment's spec popup instead
     * of acting directly; it starts true and is replaced by each doChoseItem call.
     */
    private boolean iskey = true;
    /**
     * Quantity chosen in the fragment; it starts at 1 and is sent as a string in both cart
     * requests and order intents.
     */
    private int num = 1;
    /**
     * Set only by showExchange; it makes the popup's buy confirmation open the points order
     * screen.
     */
    private boolean isexchange;

    //分享
    String shareUrl = "";
    /**
     * Share payload built in mInit with default text and the app icon, then overwritten with
     * product name and image on each share tap.
     */
    UMWeb web;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mIntent must run before mInit, because the fragment, the WebView URL and the share URL
        // are all built from goods_id.
        mIntent();
        mInit();
        mLoad();
        // Listeners are attached last since they dereference web and productFragment, which mInit
        // creates.
        mListener();
    }

    private void mIntent() {
        goods_id = getIntent().getStringExtra("goods_id");
    }

    private void mInit() {
        // The fragment loads the product itself from goods_id and calls back into this activity
        // through both interfaces set below.
        productFragment = GoodsProductFragment.newInstance(this, goods_id);
        //定义事件处理的接口
        productFragment.setDoActionInterface(this);

        final FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.slidedetails_front, productFragment).commit();
        //给碎片设置滑动接口监听
        productFragment.setiSlideCallback(this);
        //拖动切换同样经过滑动接口
        slidedetails.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatusChanged(SlideDetailsLayout.Status status) {
                // OPEN opens the details pane and every other status closes it, so a drag goes
                // through the same openDetails/closeDetails path the fragment uses, always with
                // smooth set to true.
                if (status == SlideDetailsLayout.Status.OPEN) {
                    openDetails(true);
                } else {
                    closeDetails(true);
                }
            }
        });


        final WebView webView = (WebView) findViewById(R.id.slidedetails_behind);
        final WebSettings settings = webView.getSettings();
        //设置支持JavaScript
        settings.setJavaScriptEnabled(true);
        //支持缩放
        settings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
// 设置此属性，可任意比例缩放
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        // Links are intercepted and returning true keeps the WebView from handling them on its
        // own: a URL containing "action=1" opens a new detail screen on top of this one, and any
        // other URL loads inside the same WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.indexOf("action=1") != -1) {
                    // The id is everything after "goods_id=" up to the end of the URL; for example
                    // ".../g?action=1&goods_id=57" gives "57".
                    String id = url.substring(url.indexOf("goods_id=") + 9);
                    Intent intent = new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", id);
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // 以概览模式加载页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            // The anonymous object only forwards the call to settings.setLoadWithOverviewMode.
            new Object() {
                public void setLoadWithOverviewMode(boolean overview) {
                    settings.setLoadWithOverviewMode(overview);
                }
            }.setLoadWithOverviewMode(true);
        }
        // 缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Posting to the decor view defers the page load to a later pass of the UI thread's
        // message queue instead of running it inside onCreate.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(URLAPI.WEB_order_goodsdetail + "" + goods_id);
            }
        });

        //分享
        shareUrl = URLAPI.WEB_share_goodsInfo + goods_id;
        web = new UMWeb(shareUrl);
        web.setTitle("华品共享");//标题
        web.setThumb(new UMImage(this, R.mipmap.icon_512));  //缩略图
        web.setDescription("华品共享特卖商品");//描述

    }

    private void mLoad() {

    }

    private void mListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //分享
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the defaults with the name and picture last passed to doShareDetail;
                // the share icon is only visible once that callback has matched this product.
                web.setTitle("华品共享特卖");//标题
                web.setThumb(new UMImage(GoodsDetailActivity.this, good_pic));  //缩略图
                web.setDescription(good_name);//描述

                // The share sheet offers WeChat, WeChat Moments and QQ, and its outcome is
                // reported through shareListener.
                new ShareAction(GoodsDetailActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener).open();
            }
        });
        ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentjump = new Intent(GoodsDetailActivity.this, CartActivity.class);
                startActivity(intentjump);
            }
        });
        ll_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no presales number the user only sees a message; otherwise a QQ chat URI is
                // opened, and a failure to start it, such as no app handling the scheme, shows the
                // same message.
                if (SomeUtil.isStrNull(store_presales)) {
                    displayMessage("暂时无法联系客服");
                } else {
                    try {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + store_presales;
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        displayMessage("暂时无法联系客服");
                    }
                }
            }
        });
        ll_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same server request is sent for both cases; the flag only decides which
                // state is stored once the request succeeds.
                if (isCollect == 0) {
                    //未收藏  添加关注
                    addCollect(0);
                } else {
                    //已关注  取消关注
                    addCollect(1);
                }
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds directly only when the fragment reports a complete spec choice and enough
                // stock. Any other case opens the popup in mode 1, whose confirmation comes back
                // through doChoseItem with flag 1. No token check is made here; a logged-out user
                // is handled by the request's onLogin callback.
                if (iskey) {
                    if (productFragment.isKeyName()) {
                        if (!productFragment.isStoreCount()) {
                            displayMessage("库存不足");
                        } else {
                            addShopCart(0);
                        }

                    } else {
                        productFragment.showPopWindow(1);
                    }
                } else {
                    productFragment.showPopWindow(1);
                }
            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断登录状态
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    displayMessage("请先登录");
                    startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
                } else if (iskey) {
                    if (productFragment.isKeyName()) {
                        if (!productFragment.isStoreCount()) {
                            displayMessage("库存不足");
                        } else {
                            // A direct purchase skips the cart request and goes straight to the
                            // order screen, with isFrom set to 1 and the quantity as a string;
                            // finish then removes this screen from the back stack.
                            intentjump = new Intent(GoodsDetailActivity.this, OrderShopActivity.class);
                            intentjump.putExtra("isFrom", 1);
                            intentjump.putExtra("goods_id", goods_id);
                            intentjump.putExtra("goods_num", String.valueOf(num));
                            intentjump.putExtra("item_id", item_id);
                            startActivity(intentjump);
                            finish();
                        }

                    } else {
                        productFragment.showPopWindow(2);
                    }
                } else {
                    productFragment.showPopWindow(2);
                }

            }
        });


        btn_nothing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //积分兑换按钮
        btnBuyIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断登录状态
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    displayMessage("请先登录");
                    startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
                } else if (iskey) {
                    if (productFragment.isKeyName()) {
                        if (!productFragment.isStoreCount()) {
                            displayMessage("库存不足");
                        } else {
                            intentjump = new Intent(GoodsDetailActivity.this, OrderShopIntegralActivity.class);
                            intentjump.putExtra("isFrom", 1);
                            intentjump.putExtra("goods_id", goods_id);
                            intentjump.putExtra("goods_num", String.valueOf(num));
                            intentjump.putExtra("item_id", item_id);
                            startActivity(intentjump);
                            finish();
                        }

                    } else {
                        productFragment.showPopWindow(2);
                    }
                } else {
                    productFragment.showPopWindow(2);
                }

            }
        });
        tvStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(GoodsDetailActivity.this, MallDetailActivity.class);
                it.putExtra("store_id", store_id);
                startActivity(it);
            }
        });
        // The store link stays disabled until doGetStoreId has supplied a store_id.
        tvStore.setClickable(false);
    }

    //去收藏或取消
    private void addCollect(final int flag) {
        // The progress dialog is dismissed in every one of the three callbacks, so each outcome
        // closes it.
        dialogShow();
        // The URL carries only goods_id and token, not the flag, so the server decides whether
        // this follows or unfollows.
        String url = URLAPI.COLLECT_DO + "&goods_id=" + goods_id + "&token=" + LoginHelper.getToken();

        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // flag 0 (follow) stores 1, and any other flag stores 0, before showCollect
                // redraws the button.
                if (flag == 0) {
                    isCollect = 1;
                } else {
                    isCollect = 0;
                }
                showCollect();
            }

            @Override
            public void onLogin(String result) {
                // onLogin is the listener's not-logged-in outcome; it sends the user to the login
                // screen.
                dialogDismiss();
                displayMessage("请先登录");
                startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    //去添加
    private void addShopCart(final int fromInt) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("goods_num", String.valueOf(num));
        params.put("item_id", item_id);
        params.put("token", LoginHelper.getToken());
        // fromInt is sent as is_immediately. With 1, success opens the order screen and finishes
        // this activity; with 0, success shows a toast and refreshes the badge. The calls shown
        // here all pass 0.
        params.put("is_immediately", String.valueOf(fromInt)); //是否立即购买，1代表是，0代表否
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.SHOP_CART_ADD, params,
                false, new ResponseLoginListener() {

                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        if (fromInt == 1) {
                            Intent it = new Intent(GoodsDetailActivity.this, OrderShopActivity.class);
                            it.putExtra("isFrom", 1);
                            it.putExtra("goods_id", goods_id);
                            it.putExtra("goods_num", String.valueOf(num));
                            it.putExtra("item_id", item_id);
                            startActivity(it);
                            finish();
                        } else {
                            displayMessage(getString(R.string.succeed_add));
                            mRefreshCart();
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        displayMessage("请先登录");
                        startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });
    }

    /**
     * Only records the selection; the bottom-bar buttons read these fields on their next tap.
     */
    @Override
    public void doChoseItem(Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap,
                            String item_id, boolean iskey, int num) {
        this.selectProMap = selectProMap;
        this.item_id = item_id;
        this.iskey = iskey;
        this.num = num;
    }

    /**
     * Records the selection like the overload above, then acts on the popup's mode. Flag 1 adds to
     * the cart, flag 2 opens the order screen chosen by isexchange, and any other flag only
     * records. This path does not check the login token before opening an order screen.
     */
    @Override
    public void doChoseItem(Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap, String item_id, boolean iskey, int num, int flag) {
        this.selectProMap = selectProMap;
        this.item_id = item_id;
        this.iskey = iskey;
        this.num = num;
        if (flag == 1) {
            //加入购物车
            addShopCart(0);
        } else if (flag == 2) {
            //去购买
            if (isexchange) {
                intentjump = new Intent(this, OrderShopIntegralActivity.class);
                intentjump.putExtra("isFrom", 1);
                intentjump.putExtra("goods_id", goods_id);
                intentjump.putExtra("goods_num", String.valueOf(num));
                intentjump.putExtra("item_id", item_id);
                startActivity(intentjump);
                finish();
            } else {
                intentjump = new Intent(this, OrderShopActivity.class);
                intentjump.putExtra("isFrom", 1);
                intentjump.putExtra("goods_id", goods_id);
                intentjump.putExtra("goods_num", String.valueOf(num));
                intentjump.putExtra("item_id", item_id);
                startActivity(intentjump);
                finish();
            }
        }
    }

    //判断能否分享
    @Override
    public void doShareDetail(String good_id, String good_name, String good_pic, String store_id) {
        // The name, picture and store id are kept even when the ids differ, but sharing is offered
        // only when the reported id equals this screen's goods_id.
        this.good_name = good_name;
        this.good_pic = good_pic;
        this.store_id = store_id;
        if (good_id.equals(goods_id)) {
            iv_share.setVisibility(View.VISIBLE);
        } else {
            iv_share.setVisibility(View.GONE);
        }
        // The share label copies the icon's visibility so that both always appear or hide
        // together.
        findViewById(R.id.tv_share).setVisibility(iv_share.getVisibility());
    }

    @Override
    public void doShowCollect(int isCollect) {
        this.isCollect = isCollect;
        showCollect();
    }

    @Override
    public void doGetStoreId(String store_id, String store_presales) {
        this.store_id = store_id;
        this.store_presales = store_presales;
        // Enables the store link that mListener disabled, now that store_id is known.
        tvStore.setClickable(true);
    }

    public void showCollect() {
        if (isCollect == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_good_collect_s);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
            tvCollect.setText(getString(R.string.product_details_collectioned));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_good_collect_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
            tvCollect.setText(getString(R.string.product_details_collection));
        }
    }

    public void mRefreshCart() {
        // Reads result.carNum from the response. A count above 0 is shown, and 0, including the
        // value optInt returns when the key is absent, hides the badge. Login and failure outcomes
        // leave the badge unchanged.
        HttpActionImpl.getInstance().get_ActionLogin(this, URLAPI.SHOP_getCarNum + "&token=" + LoginHelper.getToken(), false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonResult = jsonObject.optJSONObject("result");
                    int intNumOrder = jsonResult.optInt("carNum");
                    if (intNumOrder > 0) {
                        tvCartNum.setText(String.valueOf(intNumOrder));
                        tvCartNum.setVisibility(View.VISIBLE);
                    } else {
                        tvCartNum.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogin(String result) {

            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge also updates after returning from the cart or order
        // screens.
        mRefreshCart();
    }

    //点击返回上一页面而不是退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and the event is still passed to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void openDetails(boolean smooth) {
        // Shared by the fragment's slide callback and the drag listener set in mInit.
        slidedetails.smoothOpen(smooth);
    }

    @Override
    public void closeDetails(boolean smooth) {
        slidedetails.smoothClose(smooth);
    }

    /**
     * Success shows a toast. On error the exception text is shown first, followed by a permission
     * hint when that text equals "QQ图片" and a generic failure message otherwise. Start and cancel
     * do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            displayMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            displayMessage(t.toString());
            if (("QQ图片".equals(t.toString()))) {
                displayMessage("QQ分享需设置读写权限，请前往设置");
            } else {
                displayMessage("分享失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Stores the value without calling showCollect, so the button keeps its old look until
     * something redraws it.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * 售完
     */
    public void saleOver(boolean isbuy, String textword) {
        // Always switches back to the normal bar, hiding the points bar.
        llIntegral0.setVisibility(View.VISIBLE);
        llIntegral1.setVisibility(View.GONE);

        // When buying is allowed, add and buy are shown; otherwise both are replaced by a
        // non-clickable button showing textword, such as a sold-out label from the caller.
        if (isbuy) {
            btnAdd.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.VISIBLE);
            btn_nothing.setVisibility(View.GONE);
        } else {
            btnAdd.setVisibility(View.GONE);
            btnBuy.setVisibility(View.GONE);
            btn_nothing.setVisibility(View.VISIBLE);
            btn_nothing.setText(textword);
            btn_nothing.setClickable(false);
        }
    }

    /**
     * 积分兑换
     */
    public void showExchange() {
        // Switches to the points bar and sets the flag that sends doChoseItem's flag 2 to the
        // points order screen; no method in this class sets it back to false.
        isexchange = true;
        llIntegral0.setVisibility(View.GONE);
        llIntegral1.setVisibility(View.VISIBLE);
    }
}
