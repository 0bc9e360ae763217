/*
 * Shows the shop home screen: a scrolling list of recommended goods whose header holds an ad
 * banner, ten entry tiles, a vertical message flipper, a flash-sale row with a countdown, a
 * competitive-products list and four category images. onActivityCreated runs mInit first, which
 * builds the header views and binds the adapters to lists that later calls fill in place. It then
 * runs mLoad, which fetches the home payload and fills every header section plus the first page of
 * goods, and then mListener, which wires clicks, paging and the title bar fade. Pull-to-refresh
 * and the flash-sale timer both rerun mLoad with the page counters reset to 1, load-more advances
 * page and calls mLoadRecommend, and the competitive change button advances page_c and calls
 * mLoadCompetitive. A scroll listener sums vertical movement and blends the title bar from its
 * image background to solid white over the first height pixels.
 */
package com.briterel.huadashop.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alley.flipper.AlleyFlipperView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseFragment;
import com.briterel.huadashop.activity.MainActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.goods.CategoryListActivity;
import com.briterel.huadashop.activity.zhangning.UpLineShopActivity;
import com.briterel.huadashop.activity.zhangning.entrepreneur.EntrepreneurActivity;
import com.briterel.huadashop.activity.zhangning.myMessage.MyMessageActivity;
import com.briterel.huadashop.activity.zhangning.partner.PartnerActivity;
import com.briterel.huadashop.activity.zhangning.recharege.BillRechargeActivity;
import com.briterel.huadashop.activity.zhangning.sign.SignLoginActivity;
import com.briterel.huadashop.activity.zhangning.webactivity.WebActivity;
import com.briterel.huadashop.activity.zhangning.webactivity.Webview_titleActivity;
import com.briterel.huadashop.adapter.ShopFlipperAdapter;
import com.briterel.huadashop.adapter.ShopHeadSkillProductsRecyclerAdapter;
import com.briterel.huadashop.adapter.ShopProductsRecyclerAdapter;
import com.briterel.huadashop.adapter.ShopTuijianListViewAdapter;
import com.briterel.huadashop.browser.BrowserActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhelper.PermissionsHelper;
import com.briterel.huadashop.myhelper.ShopSkillGoodsDownTimer;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.service.LocationService;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.MListView;
import com.briterel.huadashop.vo.FragmentMessage;
import com.briterel.huadashop.vo.HdShopBean;
import com.briterel.huadashop.vo.HdShopCompetitiveBean;
import com.briterel.huadashop.vo.HdShopRecommendBean;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * Shop 首页
 */
public class ShopFragment extends BaseFragment {
    /**
     * Host activity saved in onAttach and used as the Context for views, adapters, the timer, the
     * location service and most navigation.
     */
    private Activity context;
    /**
     * Tick length, in milliseconds, passed to the flash-sale countdown timer.
     */
    private long countDownInterval = 1000L;
    private ShopSkillGoodsDownTimer downTimer;
    /**
     * Server strings from the last home payload: currentHour labels the flash-sale round and
     * timeDiff gives the seconds left, which mLoad turns into the countdown length.
     */
    private String currentHour = "";
    private String timeDiff = "";
    /**
     * Image sources for the banner, one per ad in adBeans and in the same order, so a banner
     * position also indexes adBeans.
     */
    List<String> images;


    /**
     * One-based page numbers: page is for the recommended goods at the bottom of the list and
     * page_c for the competitive-products batch. Both are reset to 1 on pull-to-refresh and on the
     * timer reload.
     */
    private int page = 1;
    private int page_size = 10;
    private int page_c = 1;


    /**
     * Header inflated in mInit and handed to rlv; the banner, tiles, flipper and section views
     * below are all looked up through it rather than bound by ButterKnife.
     */
    private View mheader;
    private Banner banner;
    private LinearLayout llCate;
    private AlleyFlipperView mFlipperView;
    private RecyclerView rlvSeckill;
    private MListView mlvTuijian;
    private LinearLayout llSeckill;
    private LinearLayout llTuijian;
    private TextView tv_curr_part, tv_h, tv_m, tv_s;
    private ImageView iv_change_jingpin;
    private ImageView iv_change_tuijian;
    private ImageView ivType1;
    private ImageView ivType2;
    private ImageView ivType3;
    private ImageView ivType4;


    private LinearLayout llType;

    /**
     * 首页数据*
     */
    private HdShopBean shopBean;
    /**
     * Flipper messages; setFlipperView builds flipperAdapter on this same list, so mLoad clears
     * and refills it instead of replacing it.
     */
    private List<String> msgList;
    private ShopFlipperAdapter flipperAdapter;
    private List<HdShopBean.ResultBean.AdBean> adBeans;

    /**
     * 限时秒杀 秒杀商品数据*
     */
    private HdShopRecommendBean shopFavourBean;
    /**
     * Flash-sale items backing skillProductsRecyclerAdapter. Like competitiveList and list, it is
     * created once in mInit and afterwards only cleared and refilled, because each adapter was
     * constructed with this instance.
     */
    private List<HdShopRecommendBean.ResultBean> seckillList;
    private ShopHeadSkillProductsRecyclerAdapter skillProductsRecyclerAdapter;

    /**
     * 推荐*
     */

    private ShopTuijianListViewAdapter tuijianListViewAdapter;
    private List<HdShopCompetitiveBean.ResultBean> competitiveList;


    /**
     * 分类入口*
     */
    private LinearLayout llCate1;
    private LinearLayout llCate2;
    private LinearLayout llCate3;
    private LinearLayout llCate4;
    private LinearLayout llCate5;
    private LinearLayout llCate6;
    private LinearLayout llCate7;
    private LinearLayout llCate8;
    private LinearLayout llCate9;
    private LinearLayout llCate10;
    private LinearLayout lin_mx;

    /**
     * Square cell size shared by the competitive list and the recommended goods adapter, computed
     * once in mInit from the screen width.
     */
    private LinearLayout.LayoutParams layoutParams;
    private List<HdShopRecommendBean.ResultBean> list;
    private ShopProductsRecyclerAdapter shopProductsRecyclerAdapter;
    /**
     * ButterKnife fields from the fragment layout; mInit and mListener read them, so they must be
     * bound before onActivityCreated calls those methods.
     */
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.iv_sousou)
    ImageView ivSousou;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.rl_search_bg)
    RelativeLayout rlSearchBg;


    /**
     * Pixel distance over which the title bar fades to white; the 40 here is replaced in mInit by
     * the result of SomeUtil.convertToDp(context, 40).
     */
    private int height = 40;
    /**
     * Running sum of vertical scroll deltas from the scroll listener; zero or less is treated as
     * the list being at its top. mLoad resets it to 0 one second after a refresh completes.
     */
    private int overallYScroll = 0;

    /**
     * 获取Fragment 上下文
     **/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saving the activity here makes context available before onActivityCreated, where mInit
        // first uses it.
        this.context = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: mInit creates the header views, lists and adapters that both mLoad's
        // callbacks and mListener use.
        mInit();
        mLoad();
        mListener();
        // 定位（线下店“附近”要用）：有权限就开始，没有就请求，允许后在 onRequestPermissionsResult 开始
        if (PermissionsHelper.checkLocationPermission(this)) {
            // A new LocationService is created here and again in onRequestPermissionsResult; this
            // fragment keeps no reference to either one.
            new LocationService(context).start();
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        // Each list is created once here, and later loads mutate these same instances because the
        // adapters built below are given them.
        images = new ArrayList<>();
        seckillList = new ArrayList<>();
        competitiveList = new ArrayList<>();
        adBeans = new ArrayList<>();
        list = new ArrayList<>();
        msgList = new ArrayList<>();
        height = SomeUtil.convertToDp(context, 40);
        // A one-column GridLayoutManager lays rlv out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more stays off until mLoad or mLoadRecommend receives a non-empty page of goods, so
        // the footer cannot ask for page 2 before page 1 is shown.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        rlv.setNoDateShow();

        // Inflated with a null parent, so the header's root gets no layout params from a
        // container; the sizes below are set explicitly on its child views.
        mheader = context.getLayoutInflater().inflate(R.layout.header_home_shop_item, null);
        banner = (Banner) mheader.findViewById(R.id.banner);
        llCate = (LinearLayout) mheader.findViewById(R.id.ll_cate);
        llCate1 = (LinearLayout) mheader.findViewById(R.id.ll_cate_1);//  升级
        llCate2 = (LinearLayout) mheader.findViewById(R.id.ll_cate_2);//  自营商城
        llCate3 = (LinearLayout) mheader.findViewById(R.id.ll_cate_3);//  新人专享
        llCate4 = (LinearLayout) mheader.findViewById(R.id.ll_cate_4);//  创业大赛
        llCate5 = (LinearLayout) mheader.findViewById(R.id.ll_cate_5);//  红包抵扣
        llCate6 = (LinearLayout) mheader.findViewById(R.id.ll_cate_6);//  合伙人大赛
        llCate7 = (LinearLayout) mheader.findViewById(R.id.ll_cate_7);//  积分专区
        llCate8 = (LinearLayout) mheader.findViewById(R.id.ll_cate_8);//  快捷充值
        llCate9 = (LinearLayout) mheader.findViewById(R.id.ll_cate_9);//  签到换钱
        llCate10 = (LinearLayout) mheader.findViewById(R.id.ll_cate_10); // 招商功能
        lin_mx = (LinearLayout) mheader.findViewById(R.id.lin_mx);
        llCate1.setOnClickListener(this); //升级
        llCate2.setOnClickListener(this); // 自营商城
        llCate3.setOnClickListener(this); // 新人专享
        llCate4.setOnClickListener(this); //创业大赛
        llCate5.setOnClickListener(this); //红包抵扣
        llCate6.setOnClickListener(this); //合伙人大赛
        llCate7.setOnClickListener(this); //积分专区
        llCate8.setOnClickListener(this); //快捷充值
        llCate9.setOnClickListener(this); //签到换钱
        llCate10.setOnClickListener(this); //招商功能
        //--限时秒杀
        lin_mx.setOnClickListener(this); //限时秒杀 更多
        mFlipperView = (AlleyFlipperView) mheader.findViewById(R.id.mFlipperView);
        rlvSeckill = (RecyclerView) mheader.findViewById(R.id.rlv_seckill);
        tv_curr_part = (TextView) mheader.findViewById(R.id.tv_curr_part);
        tv_h = (TextView) mheader.findViewById(R.id.tv_h);
        tv_m = (TextView) mheader.findViewById(R.id.tv_m);
        tv_s = (TextView) mheader.findViewById(R.id.tv_s);
        ivType1 = (ImageView) mheader.findViewById(R.id.iv_type_1);
        ivType2 = (ImageView) mheader.findViewById(R.id.iv_type_2);
        ivType3 = (ImageView) mheader.findViewById(R.id.iv_type_3);
        ivType4 = (ImageView) mheader.findViewById(R.id.iv_type_4);
        llType = (LinearLayout) mheader.findViewById(R.id.ll_type);
        mlvTuijian = (MListView) mheader.findViewById(R.id.mlv_tuijian);

        llSeckill = (LinearLayout) mheader.findViewById(R.id.ll_seckill);
        llTuijian = (LinearLayout) mheader.findViewById(R.id.ll_tuijian);
        iv_change_jingpin = (ImageView) mheader.findViewById(R.id.iv_change_jingpin);
        iv_change_tuijian = (ImageView) mheader.findViewById(R.id.iv_change_tuijian);

        // Every header size is derived from the screen width, multiplying before dividing so
        // integer division keeps precision. At 1080 px wide the banner is 1080 by 540, the entry
        // grid 1080*144/360 = 432 tall, the flipper 84 and the type row 516. Dividing first,
        // 144/360 would already be 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context), AppInfoHelper.getPhoneWidth(context) * 1 / 2);//宽度和高度
        banner.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context), AppInfoHelper.getPhoneWidth(context) * 144 / 360);//宽度和高度
        llCate.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppInfoHelper.getPhoneWidth(context) * 28 / 360);//宽度和高度
        mFlipperView.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context), AppInfoHelper.getPhoneWidth(context) * 172 / 360);//宽度和高度
        llType.setLayoutParams(params3);

        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
        rlvSeckill.setLayoutManager(layoutManager2);
        // Square cell for two columns with a small gap: the screen width minus
        // SomeUtil.convertToDp(context, 6), halved. If the width is 1080 and that call returns 18,
        // each side is (1080 - 18) / 2 = 531.
        layoutParams = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 6)) / 2, (AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 6)) / 2);


        // The header becomes rlv's header view, so the banner and sections scroll with the goods
        // list and their movement is counted in overallYScroll.
        rlv.setHeaderView(mheader);


        // Flash-sale cards are square at 102/360 of the screen width, for example 306 px on a 1080
        // px screen.
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 102 / 360, AppInfoHelper.getPhoneWidth(context) * 102 / 360);//宽度和高度
        skillProductsRecyclerAdapter = new ShopHeadSkillProductsRecyclerAdapter(context, seckillList, params4);
        rlvSeckill.setAdapter(skillProductsRecyclerAdapter);
        rlvSeckill.setFocusable(false);

        tuijianListViewAdapter = new ShopTuijianListViewAdapter(context, competitiveList, layoutParams);
        mlvTuijian.setAdapter(tuijianListViewAdapter);
        mlvTuijian.setFocusable(false);

        shopProductsRecyclerAdapter = new ShopProductsRecyclerAdapter(context, list, layoutParams);
        rlv.setAdapter(shopProductsRecyclerAdapter);
    }

    private void mLoad() {
        // Every path through both callbacks calls dialogDismiss, matching this dialogShow.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.SHOP_HOME, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Ends the pull-to-refresh and load-more indicators whatever the payload holds;
                // stopRefresh gets true here and false on failure.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                // Only a pull-to-refresh sets isRefresh. The flag is cleared at once and
                // overallYScroll is zeroed a second later, so the title bar logic counts from the
                // top again after the list reloads.
                if (isRefresh) {
                    isRefresh = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overallYScroll = 0;
                        }
                    }, 1000);
                }
                JsonUtil.getInstance();
                // A null parse result, a status other than 1, and success each take a separate
                // branch; only status 1 touches the views and lists below.
                shopBean = JsonUtil.jsonObj(result, HdShopBean.class);
                if (shopBean == null) {
                    displayMessage(getString(R.string.display_no_data));
                } else if (shopBean.getStatus() != 1) {
                    displayMessage(shopBean.getMsg());
                } else {
                    List<HdShopBean.ResultBean.AdBean> newAdBeans = shopBean.getResult().getAd();
                    // The banner is only rebuilt when ads arrive; otherwise it keeps whatever it
                    // showed before, and adBeans the ads it shows.
                    if (newAdBeans != null && newAdBeans.size() != 0) {
                        // adBeans is replaced while images is cleared and refilled from it, so the
                        // two stay in step: with three ads, images holds three ad_code values in
                        // ad order, which the banner click listener relies on.
                        adBeans = newAdBeans;
                        images.clear();
                        for (HdShopBean.ResultBean.AdBean item : adBeans) {
                            images.add(item.getAd_code());
                        }
                        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);//圆点指示符
                        banner.setImageLoader(new BanGlideImageLoader());
                        banner.setImages(images);
                        banner.setDelayTime(4500);
                        banner.setIndicatorGravity(BannerConfig.CENTER);
                        banner.start();
                    }
                    /*数据 上下滚动数据*/
                    List<String> newMsgList = shopBean.getResult().getHome_msg();
                    // With no messages from the server one fixed text is used instead, so the
                    // flipper never gets an empty list.
                    if (newMsgList == null || newMsgList.size() == 0) {
                        newMsgList = new ArrayList<>();
                        newMsgList.add("\u60a8\u8fd8\u672a\u4e0b\u5355");
                    }
                    // Cleared and refilled in place rather than reassigned, since setFlipperView
                    // hands this same list to a new adapter.
                    msgList.clear();
                    msgList.addAll(newMsgList);

                    // A fresh flipper adapter is built on every successful load.
                    setFlipperView();
                    /*数据 限时秒杀*/
                    HdShopBean.ResultBean.FlashSaleGoodsBean flashSaleGoods = shopBean.getResult().getFlashSaleGoods();
                    currentHour = flashSaleGoods.getCurrent_hour();
                    // An empty current hour is replaced by a fixed label.
                    tv_curr_part.setText(SomeUtil.isStrNull(currentHour) ? "\u6574" : currentHour);
                    timeDiff = flashSaleGoods.getTime_diff();

                    if (SomeUtil.isStrNull(timeDiff) || "0".equals(timeDiff)) {
                        tv_h.setText("00");
                        tv_m.setText("00");
                        tv_s.setText("00");
                    } else {
                        // Cancelling the earlier timer first keeps two countdowns from writing to
                        // the same three text views after a reload.
                        if (downTimer != null) {
                            downTimer.cancel();
                        }
                        // timeDiff is read as whole seconds: "3600" becomes a 3,600,000 ms timer
                        // ticking every countDownInterval, that is 1000 ms. Long.valueOf throws
                        // NumberFormatException for text that is not a decimal number.
                        downTimer = new ShopSkillGoodsDownTimer(Long.valueOf(timeDiff) * 1000L, countDownInterval, context, tv_h, tv_m, tv_s);
                        downTimer.setDoActionInterface(new ShopSkillGoodsDownTimer.DoActionInterface() {
                            @Override
                            public void doRefresh() {
                                // When the timer calls doRefresh, the whole home page is reloaded
                                // from the first pages, as on refresh, to pick up the next
                                // flash-sale round.
                                page = 1;
                                page_c = 1;
                                mLoad();
                            }
                        });
                        downTimer.start();
                    }

                    /*数据 秒杀商品*/
                    List<HdShopRecommendBean.ResultBean> newSeckillList = flashSaleGoods.getFlash_sale_goods();

                    // An empty flash-sale list hides the section but leaves seckillList holding its
                    // earlier items.
                    if (newSeckillList != null && newSeckillList.size() != 0) {
                        llSeckill.setVisibility(View.VISIBLE);
                        seckillList.clear();
                        seckillList.addAll(newSeckillList);
                        skillProductsRecyclerAdapter.notifyDataSetChanged();
                        setHead1Data();

                    } else {
                        llSeckill.setVisibility(View.GONE);
                    }

                    /*数据 竞品数据*/
                    List<HdShopCompetitiveBean.ResultBean> newCompetitiveList = shopBean.getResult().getCompetitive_product();
                    if (newCompetitiveList != null && newCompetitiveList.size() != 0) {
                        llTuijian.setVisibility(View.VISIBLE);
                        competitiveList.clear();
                        competitiveList.addAll(newCompetitiveList);
                        tuijianListViewAdapter.notifyDataSetChanged();
                        setHead2Data();
                    } else {
                        llTuijian.setVisibility(View.GONE);
                    }

                    /*数据 优品推荐*/
                    List<HdShopRecommendBean.ResultBean> mlist = shopBean.getResult().getHigh_quality_goods();
                    // Page 1 replaces the goods and any later page appends; an empty result leaves
                    // the current goods and the load-more setting untouched.
                    if (mlist != null && mlist.size() != 0) {
                        // Load-more is switched on once goods exist, which lets onLoadMore request
                        // page 2 and beyond.
                        rlv.setLoadMore(true);
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(mlist);
                        shopProductsRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                if (isRefresh) {
                    isRefresh = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overallYScroll = 0;
                        }
                    }, 1000);
                }
            }
        });
    }

    private void setFlipperView() {
        // With fewer than two messages flipping is switched off; with two or more this method does
        // not itself turn flipping on.
        if (msgList.size() < 2) {
            mFlipperView.setFlipping(false);
        }
        // The message row is 30/360 of the screen width tall, for example 90 px at 1080 px wide.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context), AppInfoHelper.getPhoneWidth(context) * 30 / 360);//宽度和高度
        flipperAdapter = new ShopFlipperAdapter(context, msgList, params2);
        mFlipperView.setAdapter(flipperAdapter);
        // A new message slides in from the bottom every 3.6 seconds, using the push_bottom
        // animations.
        mFlipperView.setFlipInterval(3600);
        mFlipperView.setInAnimation(context, R.anim.push_bottom_in);
        mFlipperView.setOutAnimation(context, R.anim.push_bottom_out);
    }

    private void setHead1Data() {

    }

    private void setHead2Data() {

    }

    /*请求 竞品数据*/
    private void mLoadCompetitive() {
        // Change-batch request: asks the competitive endpoint for page page_c and replaces, rather
        // than appends to, the competitive list. It leaves rlv's refresh and load-more state
        // alone.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.SHOP_HOME_competProduct + "&p=" + page_c, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                JsonUtil.getInstance();
                HdShopCompetitiveBean competitiveBean = JsonUtil.jsonObj(result, HdShopCompetitiveBean.class);
                if (competitiveBean == null || competitiveBean.getResult() == null) {
                    displayMessage("\u6682\u65e0\u66f4\u591a\u6570\u636e");
                } else {
                    /*数据   竞品数据*/
                    List<HdShopCompetitiveBean.ResultBean> newCompetitiveList = competitiveBean.getResult();
                    if (newCompetitiveList != null && newCompetitiveList.size() != 0) {
                        llTuijian.setVisibility(View.VISIBLE);
                        // A non-empty batch replaces the shown items; for example, the first tap
                        // after a load has page_c at 2 and swaps in the second batch.
                        competitiveList.clear();
                        competitiveList.addAll(newCompetitiveList);
                        tuijianListViewAdapter.notifyDataSetChanged();
                        setHead2Data();

                    } else {
                        // An empty reply hides the section only on the first batch. On later
                        // batches the previous items stay visible, a fixed message is shown, and
                        // page_c keeps its increased value.
                        if (page_c == 1) {
                            llTuijian.setVisibility(View.GONE);
                        }
                        displayMessage("\u6682\u65e0\u66f4\u591a\u6570\u636e");
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /*请求  优品推荐数据*/
    private void mLoadRecommend() {
        // Fetches one page of recommended goods for load-more, after onLoadMore has already
        // increased page; unlike mLoad it updates nothing in the header.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.SHOP_HOME_recommend + "&p=" + page, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Both list indicators are ended before parsing, so the footer is released even
                // when the page is empty.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                JsonUtil.getInstance();
                HdShopRecommendBean recommendBean = JsonUtil.jsonObj(result, HdShopRecommendBean.class);
                if (recommendBean == null || recommendBean.getResult() == null) {
                    displayMessage("\u6682\u65e0\u66f4\u591a\u6570\u636e");
                } else {
                    /*数据   优品数据*/
                    List<HdShopRecommendBean.ResultBean> mlist = recommendBean.getResult();
                    if (mlist != null && mlist.size() != 0) {
                        // Clears only on page 1; from load-more page is at least 2, so results are
                        // appended to list.
                        if (page == 1) {
                            list.clear();
                        }
                        rlv.setLoadMore(true);
                        list.addAll(mlist);
                        shopProductsRecyclerAdapter.notifyDataSetChanged();

                    } else {
                        // An empty page leaves list as it is, with page still advanced, and shows
                        // a fixed message.
                        displayMessage("\u6682\u65e0\u66f4\u591a\u6570\u636e");
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * True from a pull-to-refresh until mLoad's callback runs; it gates the delayed overallYScroll
     * reset there.
     */
    private boolean isRefresh = false;

    /**
     * 监听*
     */
    private void mListener() {


        mFlipperView.setOnFlipperViewItemClickListener(new AlleyFlipperView.OnFlipperViewItemClickListener() {
            @Override
            public void onItemClick(int position, Object body) {
            }
        });
        /*顶部搜索框*/
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search field opens the category list with no extras.
                context.startActivity(new Intent(context, CategoryListActivity.class));
            }
        });
        /*去消息*/
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing token counts as logged out; the same check guards the login-only tiles
                // in onClick.
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, MyMessageActivity.class));
                }

            }
        });


        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The reported position is treated as one-based: a tap on the first slide reads
                // adBeans index 0. A slide whose ad has no link does nothing.
                if (!SomeUtil.isStrNull(adBeans.get(position - 1).getAd_link())) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("title", adBeans.get(position - 1).getAd_name());
                    intent.putExtra("url", adBeans.get(position - 1).getAd_link());
                    context.startActivity(intent);
                }
            }
        });

        // Refresh resets both page counters before mLoad, so its goods branch replaces list;
        // load-more only advances page and fetches the recommended goods.
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                page_c = 1;
                isRefresh = true;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                page++;
                mLoadRecommend();
            }
        });


        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is positive when content moves up, so the sum gives the distance scrolled
                // since the last reset, which the three branches below map to title bar styles.
                overallYScroll += dy;//dy值表示竖直的y轴

                // At or above the top, the title shows its image background with the light icons
                // and white search text.
                if (overallYScroll <= 0) {
                    title.setBackgroundResource(R.mipmap.icon_home_title_bg);
                    rlSearchBg.setBackgroundResource(R.drawable.shape_search_bg);
                    ivMessage.setImageResource(R.mipmap.icon_shop_message);
                    ivSousou.setImageResource(R.mipmap.icon_shop_sousuo);
                    tvSearch.setTextColor(getResources().getColor(R.color.colorWhite));

                } else if (overallYScroll > 0 && overallYScroll <= height) {
                    // Within the first height pixels only the title background changes, its white
                    // alpha scaling linearly: with height 120 and 60 px scrolled, scale is 0.5 and
                    // alpha 127. Icons and search text keep the look set by whichever outer branch
                    // ran last.
                    float scale = (float) overallYScroll / height;
                    float alpha = (255 * scale);


                    title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    // Past height the title is opaque white, and the message icon, search icon,
                    // search background and text colour switch to their gray variants.
                    title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    rlSearchBg.setBackgroundResource(R.drawable.shape_coners_search_bg);
                    ivMessage.setImageResource(R.mipmap.icon_shop_message_gray);
                    ivSousou.setImageResource(R.mipmap.icon_search);
                    tvSearch.setTextColor(getResources().getColor(R.color.word_color2));

                }
            }

        });

        //换一批
        iv_change_jingpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page_c is advanced before the request, so the first tap after a load asks for
                // batch 2.
                page_c++;
                mLoadCompetitive();
            }
        });
        //换一批 2 推荐商品
        iv_change_tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        /*轮播 顶部分类 监听*/
        ivType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four type images opens the category list with is_type 1 plus one
                // flag of its own: is_find, is_youpin, is_rank or is_new.
                Intent intent = new Intent(context, CategoryListActivity.class);
                intent.putExtra("is_find", 1);
                intent.putExtra("is_type", 1);
                startActivity(intent);

            }
        });

        ivType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CategoryListActivity.class);
                intent.putExtra("is_youpin", 1);
                intent.putExtra("is_type", 1);
                startActivity(intent);
            }
        });

        ivType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CategoryListActivity.class);
                intent.putExtra("is_rank", 1);
                intent.putExtra("is_type", 1);
                startActivity(intent);
            }
        });

        ivType4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CategoryListActivity.class);
                intent.putExtra("is_new", 1);
                intent.putExtra("is_type", 1);
                startActivity(intent);
            }
        });

    }

    /*  onclick 监听   */
    @Override
    public void onClick(View view) {
        // The base class sees every click first. The switch then routes the ten entry tiles and
        // the flash-sale more row, all of which mInit registered with this fragment as their
        // listener.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.ll_cate_1:
                //升级  购卡 ----
                getActivity().startActivity(new Intent(getActivity(), UpLineShopActivity.class));
                break;
            case R.id.ll_cate_2:
                //---自营商城
                Intent intent_1_1 = new Intent(getActivity(), WebActivity.class);
                // Store page URL with shop_id 4, passed both in the query and as a separate extra.
                intent_1_1.putExtra("JumpActivity", URLAPI.URL + "/html/store-detail.html?shop_id=" + 4);
                intent_1_1.putExtra("shop_id", "4");
                startActivity(intent_1_1);
                break;
            case R.id.ll_cate_3:
                // ---新人专享 跳转 特卖
                MainActivity mmMainActivity = (MainActivity) getActivity();
                // Switches MainActivity to its fragment at index 1, then posts FragmentMessage(34)
                // on EventBus for whichever subscriber handles that code; the ll_cate_10 tile
                // makes the same switch without the event.
                mmMainActivity.setShowFragment(1);
                EventBus.getDefault().post(new FragmentMessage(34));
                break;
            case R.id.ll_cate_4:
                // --- 创业大赛
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    // Tiles that need an account send a user with no token to LoginActivity
                    // instead of the target screen.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), EntrepreneurActivity.class));
                }
                break;
            case R.id.ll_cate_5:
                // -----红包抵扣
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The token is appended to the page URL as a query parameter.
                    Intent intent_1 = new Intent(getActivity(), WebActivity.class);
                    intent_1.putExtra("JumpActivity", URLAPI.JumpRed + "?token=" + LoginHelper.getToken());
                    startActivity(intent_1);
                }

                break;
            case R.id.ll_cate_6:
                // ----合伙人大赛
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), PartnerActivity.class));
                }
                break;
            case R.id.ll_cate_7:
                // ---积分专区
                //积分商城
                Intent intent = new Intent(context, CategoryListActivity.class);
                // Opens the category list with the is_integral flag and, unlike the type images,
                // no is_type.
                intent.putExtra("is_integral", 1);
                startActivity(intent);
                break;
            case R.id.ll_cate_8:
                // ---快捷充值  账单充值
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), BillRechargeActivity.class));
                }
                break;
            case R.id.ll_cate_9:
                // ---签到换钱
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), SignLoginActivity.class));
                }
                break;
            case R.id.ll_cate_10:
                // ---招商功能
                //跳转商城
                MainActivity mMainActivity = (MainActivity) getActivity();
                mMainActivity.setShowFragment(1);
                break;
            case R.id.lin_mx:
                // The URL goes in the JumpActivity extra, as for the other web screens here,
                // together with a fixed title.
                Intent intent_2 = new Intent(getActivity(), Webview_titleActivity.class);
                intent_2.putExtra("JumpActivity", URLAPI.ShopList_1);
                intent_2.putExtra("title", "\u9650\u65f6\u79d2\u6740");
                startActivity(intent_2);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps it from updating views or calling doRefresh, which reruns
        // mLoad, after the fragment is gone; stopping auto play ends the banner's slide cycling.
        if (downTimer != null)
            downTimer.cancel();
        banner.stopAutoPlay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts location only when request code 4 comes back with its first permission granted; a
        // denial or an empty result array does nothing.
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LocationService(context).start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Banner image loader, created anew on each successful load in mLoad and handed each ad_code
     * as the path.
     */
    public class BanGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide loads the image center-cropped, caching both source and resized versions on
            // disk, showing ic_stub on error and cross-fading in the result.
            Glide.with(context).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_stub)
                    .crossFade().into(imageView);
        }
    }


}
