/*
 * Shows one store's page: a header with banner, logo, name, follower count, follow button, coupon
 * strip and tab row, above a paged goods list. onCreate runs setup, starts the store-detail
 * request and the first goods-page request, then wires the listeners. The two requests are
 * independent and fill separate parts of the screen. Shared fields tie the flows together:
 * currentItem and positionItem pick the tab, and page, isClear and isRefresh decide whether a
 * response replaces or extends the list. The tab row exists twice, once inside the scrolling
 * header and once fixed under the title bar, and every tab change restyles both.
 */
package com.briterel.huadashop.activity.bugzhu.mall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.goods.CategoryListActivity;
import com.briterel.huadashop.activity.zhangning.myMessage.MyMessageActivity;
import com.briterel.huadashop.adapter.CategoryListShowRecyclerAdapter;
import com.briterel.huadashop.browser.BrowserActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.CategoryListShowBean;
import com.briterel.huadashop.vo.MallInfoBean;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * The views bound here come from the activity layout and include the fixed copy of the tab row.
 * The fields ending in Head are the matching views inside the scrolling header and are looked up
 * by hand in mInit.
 */
public class MallDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_search_bg)
    RelativeLayout rlSearchBg;
    @BindView(R.id.tv_mall_search)
    TextView tvMallSearch;
    @BindView(R.id.iv_sousou)
    ImageView ivSousou;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    /**
     * Title bar whose bottom edge is the threshold for the sticky-row switch in the scroll
     * listener.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_mall_main)
    ImageView ivMallMain;
    @BindView(R.id.tv_mall_main)
    TextView tvMallMain;
    @BindView(R.id.view_0)
    View view0;
    @BindView(R.id.rl_mall_main)
    RelativeLayout rlMallMain;
    @BindView(R.id.tv_mall_all_num)
    TextView tvMallAllNum;
    @BindView(R.id.tv_mall_all)
    TextView tvMallAll;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.rl_mall_all)
    RelativeLayout rlMallAll;
    @BindView(R.id.tv_mall_new_num)
    TextView tvMallNewNum;
    @BindView(R.id.tv_mall_new)
    TextView tvMallNew;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.rl_mall_new)
    RelativeLayout rlMallNew;
    /**
     * Fixed tab row under the title. It is shown only while the header's own tab row has scrolled
     * above the title's bottom edge.
     */
    @BindView(R.id.ll_mall_cate)
    LinearLayout llMallCate;
    /**
     * Selected tab: 0 recommended, 1 all, 2 new. It indexes the four tab lists below and picks the
     * URL filter in mLoad.
     */
    private int currentItem = 0;
    /**
     * Previously selected tab. Each tab handler sets it before changing currentItem so chageIcon
     * can undo that tab's highlight.
     */
    private int positionItem = 0;
    /**
     * These four lists are parallel and ordered by tab index 0, 1, 2. They are filled once in
     * mInit, and chageIcon indexes them directly, so their order must match currentItem.
     */
    private List<TextView> textViewsHead = null;
    private List<View> viewsHead = null;
    private List<TextView> textViews = null;
    private List<View> views = null;

    /**
     * One-based page number sent as /p/<page>. Refresh and tab switches reset it to 1, and
     * load-more increments it before the request.
     */
    private int page = 1;
    private String store_id = "";
    /**
     * Base goods URL for this store, built once in mInit; mLoad appends the tab filter and page to
     * it.
     */
    private String goodsUrl = "";
    private MallInfoBean mallInfoBean;
    /**
     * Filled from the store detail. While empty, the phone button shows a message instead of the
     * dial dialog.
     */
    private String storePhone = "";

    private int height = 45;
    /**
     * Reset to 0 one second after any load that began as a pull-to-refresh finishes.
     */
    private int overallXScroll = 0;//滚动距离
    private int titleBottomY = 0;
    private int tabRowY = 0;

    /**
     * Set by pull-to-refresh and cleared when that load's response or failure arrives.
     */
    private boolean isRefresh = false;
    /**
     * Set on tab switch so the next successful response replaces the list rather than appending.
     * It is reset after every successful parse.
     */
    private boolean isClear = false;
    /**
     * Remembers whether the store has coupons, so chageIcon can show the coupon strip again when
     * the user returns to tab 0.
     */
    private boolean isCoupon = false;

    //上面筛选后面出现的头布局
    private View mheader;//头布局
    private LinearLayout ll_ban, ll_mall_coupon, ll_mall_main_tit;
    private Banner banner;
    /**
     * Slides from the last store-detail response. The banner click handler indexes it, and
     * chageIcon checks it to decide whether the banner section is shown.
     */
    private List<MallInfoBean.ResultBean.Slide_imgBean> slideImgBeans;
    private List<String> images;//轮播图
    private ImageView iv_mall_coupon;
    private ImageView iv_mall_bg;//背景
    private ImageView iv_mall;//店铺logo
    private TextView tv_mall_name;//店铺名称
    private TextView tv_mall_attention_num;//关注人数
    private TextView tv_attention_is;//是否关注

    private LinearLayout llMallCateHead;
    private ImageView ivMallMainHead;

    private RelativeLayout rlMallMainHead;

    private RelativeLayout rlMallAllHead;

    private RelativeLayout rlMallNewHead;
    private TextView tvMallMainHead;
    private View view0Head;
    private TextView tvMallAllNumHead;
    private TextView tvMallAllHead;
    private View view1Head;
    private TextView tvMallNewNumHead;

    private TextView tvMallNewHead;

    private View view2Head;//商品线
    @BindView(R.id.rl_mall_cate)
    RelativeLayout rlMallCate;
    @BindView(R.id.rl_mall_hot)
    RelativeLayout rlMallHot;
    @BindView(R.id.rl_mall_phone)
    RelativeLayout rlMallPhone;

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private CategoryListShowRecyclerAdapter categoryListRecyclerAdapter;
    /**
     * Same list instance the adapter holds. mLoad clears or extends it in place and then notifies
     * the adapter.
     */
    private List<CategoryListShowBean.ResultBean.GoodsListBean> list;
    private CategoryListShowBean categoryListShowBean;

    /**
     * Banner image loader: center-cropped Glide load with full disk caching, a crossfade, and a
     * stub image on error.
     */
    public class BanGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_stub).crossFade().into(imageView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_detail;
    }

    /**
     * Order matters: mInit sets store_id, goodsUrl, the tab lists, the header views and the
     * adapter, which both loaders and mListener use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoadDetail();//首页加载的东西
        mLoad();
        mListener();
    }

    private void mInit() {
        // Read once; every request and every child screen opened from here uses this store id.
        store_id = getIntent().getStringExtra("store_id");
        goodsUrl = URLAPI.CATEGORY_LIST_SHOW + "/store_id/" + store_id;
        height = SomeUtil.convertToDp(this, height);
        slideImgBeans = new ArrayList<>();
        images = new ArrayList<>();
        textViews = new ArrayList<>();
        views = new ArrayList<>();
        textViewsHead = new ArrayList<>();
        viewsHead = new ArrayList<>();
        // A one-span grid, so goods are laid out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more stays off until a page actually returns goods; mLoad turns it on and off per
        // response.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        rlv.setNoDateShow();

        //util 头布局
        mheader = getLayoutInflater().inflate(R.layout.header_mall_detail_item, null);
        ll_ban = (LinearLayout) mheader.findViewById(R.id.ll_ban);
        ll_mall_coupon = (LinearLayout) mheader.findViewById(R.id.ll_mall_coupon);
        ll_mall_main_tit = (LinearLayout) mheader.findViewById(R.id.ll_mall_main_tit);
        banner = (Banner) mheader.findViewById(R.id.banner);
        iv_mall_coupon = (ImageView) mheader.findViewById(R.id.iv_mall_coupon);
        iv_mall_bg = (ImageView) mheader.findViewById(R.id.iv_mall_bg);
        iv_mall = (ImageView) mheader.findViewById(R.id.iv_mall);
        tv_mall_name = (TextView) mheader.findViewById(R.id.tv_mall_name);
        tv_mall_attention_num = (TextView) mheader.findViewById(R.id.tv_mall_attention_num);
        tv_attention_is = (TextView) mheader.findViewById(R.id.tv_attention_is);
        llMallCateHead = (LinearLayout) mheader.findViewById(R.id.ll_mall_cate);//黏附的
        ivMallMainHead = (ImageView) mheader.findViewById(R.id.iv_mall_main_head);
        tvMallMainHead = (TextView) mheader.findViewById(R.id.tv_mall_main_head);
        view0Head = mheader.findViewById(R.id.view_0_head);
        rlMallMainHead = (RelativeLayout) mheader.findViewById(R.id.rl_mall_main_head);
        tvMallAllNumHead = (TextView) mheader.findViewById(R.id.tv_mall_all_num_head);
        tvMallAllHead = (TextView) mheader.findViewById(R.id.tv_mall_all_head);
        view1Head = mheader.findViewById(R.id.view_1_head);
        rlMallAllHead = (RelativeLayout) mheader.findViewById(R.id.rl_mall_all_head);
        tvMallNewNumHead = (TextView) mheader.findViewById(R.id.tv_mall_new_num_head);
        tvMallNewHead = (TextView) mheader.findViewById(R.id.tv_mall_new_head);
        view2Head = mheader.findViewById(R.id.view_2_head);
        rlMallNewHead = (RelativeLayout) mheader.findViewById(R.id.rl_mall_new_head);
        //在轮播对界面进行调整
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this), AppInfoHelper.getPhoneWidth(this) * 1 / 2);
        banner.setLayoutParams(params);

        //util 头布局结束
        textViews.add(tvMallMain);
        textViews.add(tvMallAll);
        textViews.add(tvMallNew);
        views.add(view0);
        views.add(view1);
        views.add(view2);

        textViewsHead.add(tvMallMainHead);
        textViewsHead.add(tvMallAllHead);
        textViewsHead.add(tvMallNewHead);
        viewsHead.add(view0Head);
        viewsHead.add(view1Head);
        viewsHead.add(view2Head);
        //商品列表
        rlv.setHeaderView(mheader);
        list = new ArrayList<>();
        // Item cells are square, each side being (screen width minus the converted 6 gap) / 2. For
        // example, width 1080 and a converted gap of 18 give 531 by 531.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(this) - SomeUtil.convertToDp(this, 6)) / 2, (AppInfoHelper.getPhoneWidth(this) - SomeUtil.convertToDp(this, 6)) / 2);
        categoryListRecyclerAdapter = new CategoryListShowRecyclerAdapter(this, list, layoutParams, 0);
        rlv.setAdapter(categoryListRecyclerAdapter);
    }

    /**
     * Fetches the store header data with type=0 and the current token. It also runs again after a
     * follow request so the follow label and count refresh.
     */
    private void mLoadDetail() {
        HttpActionImpl.getInstance().get_Action(this, URLAPI.SHOP_getStore + "&store_id=" + store_id + "&type=0&token=" + LoginHelper.getToken(), false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                rlv.stopLoadMore();
                mallInfoBean = JsonUtil.getInstance().jsonObj(result, MallInfoBean.class);
                // If parsing fails or the result is missing, nothing in the header changes.
                if (mallInfoBean != null && mallInfoBean.getResult() != null) {
                    GlideImageLoader.getInstance().displayImage(MallDetailActivity.this, mallInfoBean.getResult().getStore_logo(), iv_mall, true, 0, 0);//商铺的logo
                    // The coupon strip is hidden when the count is empty or exactly "0", and shown
                    // for any other value on the main tab (chageIcon hides it on the others).
                    if (SomeUtil.isStrNull(mallInfoBean.getResult().getCoupon_count()) || "0".equals(mallInfoBean.getResult().getCoupon_count())) {
                        isCoupon = false;
                        ll_mall_coupon.setVisibility(View.GONE);
                    } else {
                        isCoupon = true;
                        ll_mall_coupon.setVisibility(currentItem == 0 ? View.VISIBLE : View.GONE);
                    }
                    // With no banner URL the background image is left as it was.
                    if (!SomeUtil.isStrNull(mallInfoBean.getResult().getStore_banner())) {
                        Glide.with(MallDetailActivity.this).load(mallInfoBean.getResult().getStore_banner()).fitCenter().error(R.mipmap.ic_stub).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_mall_bg);//店铺背景
                    }
                    tv_mall_name.setText(mallInfoBean.getResult().getStore_name());//店铺名
                    tv_mall_attention_num.setText(mallInfoBean.getResult().getStore_collect() + "人");//关注
                    tvMallAllNumHead.setText(mallInfoBean.getResult().getGoods_num());//商品多少
                    tvMallAllNum.setText(mallInfoBean.getResult().getGoods_num());//商品多少
                    tvMallNewNumHead.setText(mallInfoBean.getResult().getNew_goods_num());//新品多少
                    tvMallNewNum.setText(mallInfoBean.getResult().getNew_goods_num());//新品多少
                    // Only is_fans == 1 shows the followed label and filled style; any other value
                    // shows the follow prompt.
                    if (mallInfoBean.getResult().getIs_fans() == 1) {
                        tv_attention_is.setText("已关注");
                        tv_attention_is.setBackgroundResource(R.drawable.shape_coners_maincolor_bg);
                    } else {
                        tv_attention_is.setText("+ 关注");
                        tv_attention_is.setBackgroundResource(R.drawable.shape_coners_white_bg_transparent);
                    }
                    storePhone = mallInfoBean.getResult().getStore_phone();
                    slideImgBeans = mallInfoBean.getResult().getSlide_img();
                    // The banner section is hidden when there are no slides; when there are, it is
                    // visible only on tab 0.
                    if (slideImgBeans == null || slideImgBeans.size() == 0) {
                        ll_ban.setVisibility(View.GONE);
                    } else {
                        ll_ban.setVisibility(currentItem == 0 ? View.VISIBLE : View.GONE);
                        // Cleared before refilling so reloading the detail, as after a follow,
                        // does not duplicate slides.
                        images.clear();
                        for (MallInfoBean.ResultBean.Slide_imgBean bean : slideImgBeans) {
                            images.add(bean.getAd_img());
                        }
                        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                        banner.setImageLoader(new BanGlideImageLoader());
                        banner.setImages(images);
                        // Slides advance every 4500 ms.
                        banner.setDelayTime(4500);
                        banner.setIndicatorGravity(BannerConfig.CENTER);
                        banner.start();
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the header stays as before and the list's refresh and load-more
                // indicators are stopped.
                rlv.setLoadMore(false);
                rlv.stopRefresh(false);
                dialogDismiss();
            }
        });
    }

    /**
     * Loads one goods page for the current tab. For example, tab 2 on page 3 requests goodsUrl +
     * "/is_new/1/p/3", and tab 1 on page 1 requests goodsUrl + "/p/1".
     */
    private void mLoad() {
        String url = goodsUrl;
        switch (currentItem) {
            case 0:
                url = goodsUrl + "/is_recommend/1";
                break;
            case 1:
                url = goodsUrl;
                break;
            case 2:
                url = goodsUrl + "/is_new/1";
                break;
        }
        // The progress dialog shown here is dismissed in both the success and the failure
        // callback.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(this, url + "/p/" + page, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopLoadMore();
                categoryListShowBean = JsonUtil.getInstance().jsonObj(result, CategoryListShowBean.class);
                if (categoryListShowBean != null && categoryListShowBean.getResult() != null) {
                    List<CategoryListShowBean.ResultBean.GoodsListBean> mlist = categoryListShowBean.getResult().getGoods_list();
                    //如果分页没数据,那么标记启动的数据结束
                    if (mlist == null || mlist.size() == 0) {
                        // An empty page becomes an empty list, so the code below still clears the
                        // list when page is 1 and leaves it empty.
                        mlist = new ArrayList<>();
                        rlv.setLoadMore(false);
                        // Clearing isRefresh here stops the later isRefresh block from posting a
                        // second reset for the same response.
                        if (isRefresh) {
                            isRefresh = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    overallXScroll = 0;
                                }
                            }, 1000);
                        }
                    } else {
                        // Load-more is re-enabled only when this page had goods, so paging
                        // continues until a page comes back empty.
                        rlv.setLoadMore(true);
                    }
                    rlv.stopRefresh(true);
                    //让数据叠加
                    if (page == 1 || isClear) {
                        list.clear();
                    }
                    isClear = false;
                    list.addAll(mlist);
                    if (categoryListRecyclerAdapter != null) {
                        categoryListRecyclerAdapter.notifyDataSetChanged();
                    }
                    // Hidden after any parsed response, even one that leaves the list empty.
                    llEmpty.setVisibility(View.GONE);
                    if (isRefresh) {
                        isRefresh = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                overallXScroll = 0;
                            }
                        }, 1000);
                    }
                } else {
                    // Response could not be parsed: the list is left untouched and paging stops.
                    rlv.setLoadMore(false);
                    rlv.stopRefresh(false);
                    if (isRefresh) {
                        isRefresh = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                overallXScroll = 0;
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // Network or server failure: the list is kept and page is not rolled back.
                rlv.setLoadMore(false);
                rlv.stopRefresh(false);
                dialogDismiss();
                if (isRefresh) {
                    isRefresh = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overallXScroll = 0;
                        }
                    }, 1000);
                }
            }
        });
    }

    private void mListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMallSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MallDetailActivity.this, CategoryListActivity.class);
                intent.putExtra("store_id", store_id);
                startActivity(intent);
            }
        });
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token, the message icon opens the login screen instead of the message
                // screen.
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(MallDetailActivity.this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(MallDetailActivity.this, MyMessageActivity.class);
                    startActivity(intent);
                }

            }
        });
        tv_attention_is.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollect();
            }
        });
        // The handler treats the position as one-based and reads slide position - 1; for example,
        // position 1 opens the first slide. A slide with no URL does nothing.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!SomeUtil.isStrNull(slideImgBeans.get(position - 1).getAd_url())) {
                    Intent intent = new Intent(MallDetailActivity.this, BrowserActivity.class);
                    intent.putExtra("title", slideImgBeans.get(position - 1).getAd_name());
                    intent.putExtra("url", slideImgBeans.get(position - 1).getAd_url());
                    startActivity(intent);
                }
            }
        });
        iv_mall_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MallDetailActivity.this, MallCouponActivity.class);
                intent.putExtra("store_id", store_id);
                startActivity(intent);
            }
        });

        /**
         * 切换商品筛选.
         */
        rlMallMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != 0) {
                    positionItem = currentItem;
                    currentItem = 0;
                    chageIcon();
                    isClear = true;
                    page = 1;
                    mLoad();
                }
            }
        });
        rlMallMainHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != 0) {
                    positionItem = currentItem;
                    currentItem = 0;
                    chageIcon();
                    isClear = true;
                    page = 1;
                    mLoad();
                }
            }
        });
        rlMallAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != 1) {
                    positionItem = currentItem;
                    currentItem = 1;
                    chageIcon();
                    isClear = true;
                    page = 1;
                    mLoad();
                }
            }
        });
        rlMallAllHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != 1) {
                    positionItem = currentItem;
                    currentItem = 1;
                    chageIcon();
                    isClear = true;
                    page = 1;
                    mLoad();
                }
            }
        });
        rlMallNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != 2) {
                    positionItem = currentItem;
                    currentItem = 2;
                    chageIcon();
                    isClear = true;
                    page = 1;
                    mLoad();
                }
            }
        });
        rlMallNewHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != 2) {
                    positionItem = currentItem;
                    currentItem = 2;
                    chageIcon();
                    isClear = true;
                    page = 1;
                    mLoad();
                }
            }
        });

        rlMallCate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MallDetailActivity.this, MallCategroyActivity.class);
                intent.putExtra("store_id", store_id);
                startActivity(intent);
            }
        });

        // Opens the store's goods list with is_type 1 and is_recommend 1 extras.
        rlMallHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MallDetailActivity.this, CategoryListActivity.class);
                intent.putExtra("store_id", store_id);
                intent.putExtra("is_type", 1);
                intent.putExtra("is_recommend", 1);
                startActivity(intent);
            }
        });
        rlMallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no phone number from the store detail, only a message is shown.
                if (SomeUtil.isStrNull(storePhone)) {
                    displayMessage("暂时无法联系商家");
                } else {
                    disPlayTwoDialog();
                }
            }
        });
        //下拉刷新事件
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            // Pull-to-refresh reloads page 1 of the current tab. page == 1 makes the response
            // replace the list, and isRefresh schedules the reset of overallXScroll.
            public void onRefresh() {//下拉刷新
                page = 1;
                isRefresh = true;
                mLoad();
            }

            @Override
            public void onLoadMore() {//加载更多
                page++;
                mLoad();
            }
        });

        // On every scroll, compares the header tab row's window position with the title's bottom
        // edge and switches the title style.
        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] location1 = new int[2];
                rlTitle.getLocationInWindow(location1);
                // titleBottomY is the window y of the title bar's bottom edge. For example, a title at y 60
                // with height 135 gives 270.
                titleBottomY = location1[1] + rlTitle.getHeight();
                int[] location2 = new int[2];
                rlMallMainHead.getLocationInWindow(location2);
                tabRowY = location2[1];
                // Once the header's tab row passes above the title bottom (for example 250 < 270),
                // the title turns white with dark icons and the fixed row appears. Otherwise the
                // title uses its image background with light icons and the fixed row is hidden.
                if (tabRowY < titleBottomY) {
                    rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    rlSearchBg.setBackgroundResource(R.drawable.shape_coners_search_bg);
                    ivBack.setImageResource(R.mipmap.icon_back_);
                    ivMessage.setImageResource(R.mipmap.icon_shop_message_gray);
                    ivSousou.setImageResource(R.mipmap.icon_search);
                    tvMallSearch.setTextColor(getResources().getColor(R.color.word_color2));
                    llMallCate.setVisibility(View.VISIBLE);
                } else {
                    rlTitle.setBackgroundResource(R.mipmap.icon_home_title_bg);
                    rlSearchBg.setBackgroundResource(R.drawable.shape_search_bg);
                    ivBack.setImageResource(R.mipmap.icon_back_w);
                    ivMessage.setImageResource(R.mipmap.icon_shop_message);
                    ivSousou.setImageResource(R.mipmap.icon_shop_sousuo);
                    tvMallSearch.setTextColor(getResources().getColor(R.color.colorWhite));
                    llMallCate.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * 切换图片和颜色
     */
    public void chageIcon() {
        // Needs positionItem and currentItem set first. It resets the old tab in both rows, hides
        // the header sections, then highlights the new tab. Tab 0 is marked by its icon, and tabs
        // 1 and 2 by the color of their count text.
        if (positionItem == 0) {
            ivMallMain.setImageResource(R.mipmap.icon_good_mall);
            ivMallMainHead.setImageResource(R.mipmap.icon_good_mall);
        } else if (positionItem == 1) {
            tvMallAllNum.setTextColor(getResources().getColor(R.color.word_color1));
            tvMallAllNumHead.setTextColor(getResources().getColor(R.color.word_color1));
        } else {
            tvMallNewNum.setTextColor(getResources().getColor(R.color.word_color1));
            tvMallNewNumHead.setTextColor(getResources().getColor(R.color.word_color1));
        }
        textViews.get(positionItem).setTextColor(getResources().getColor(R.color.word_color1));
        views.get(positionItem).setVisibility(View.GONE);
        textViewsHead.get(positionItem).setTextColor(getResources().getColor(R.color.word_color1));
        viewsHead.get(positionItem).setVisibility(View.GONE);
        //头部
        ll_ban.setVisibility(View.GONE);
        ll_mall_coupon.setVisibility(View.GONE);
        ll_mall_main_tit.setVisibility(View.GONE);

        if (currentItem == 0) {
            ivMallMain.setImageResource(R.mipmap.icon_good_mall_s);

            ivMallMainHead.setImageResource(R.mipmap.icon_good_mall_s);

            //头部
            if (slideImgBeans != null && slideImgBeans.size() > 0) {
                ll_ban.setVisibility(View.VISIBLE);
            }
            if (isCoupon) {
                ll_mall_coupon.setVisibility(View.VISIBLE);
            }
            ll_mall_main_tit.setVisibility(View.VISIBLE);
        } else if (currentItem == 1) {
            tvMallAllNum.setTextColor(getResources().getColor(R.color.main));

            tvMallAllNumHead.setTextColor(getResources().getColor(R.color.main));
        } else {
            tvMallNewNum.setTextColor(getResources().getColor(R.color.main));

            tvMallNewNumHead.setTextColor(getResources().getColor(R.color.main));
        }
        // currentItem must be 0, 1 or 2, or these get calls go out of bounds.
        textViews.get(currentItem).setTextColor(getResources().getColor(R.color.main));
        views.get(currentItem).setVisibility(View.VISIBLE);
        textViewsHead.get(currentItem).setTextColor(getResources().getColor(R.color.main));
        viewsHead.get(currentItem).setVisibility(View.VISIBLE);
    }

    /**
     * 关注接口
     */
    private void addCollect() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("store_id", store_id);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.COLLECT_Store_DO, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                mLoadDetail();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage("请先登录");
                startActivity(new Intent(MallDetailActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });

    }

    /**
     * 展示拨打电话的dialog.
     */
    private void disPlayTwoDialog() {
        // Confirm dialog built from a shared two-button layout: tv0 title, tv1 the phone number,
        // tv2 cancel, tv3 the dial button.
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(true);
        myDialog.getWindow().setContentView(R.layout.mydialog_two);
        TextView md_tv0 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv0);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv0.setText("联系我们");
        md_tv1.setText(storePhone);
        md_tv3.setText(getResources().getString(R.string.dialog_phone));

        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();//取消
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialer is started before the dialog is dismissed. If no app can dial, the
                // dialog still closes.
                dialPhoneNumber(storePhone);
                myDialog.dismiss();//确定
            }
        });
    }

    /**
     * 拨打电话
     */
    public void dialPhoneNumber(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. If
        // no activity handles it, nothing happens.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
