/*
 * Shows the product half of a goods detail screen: it downloads one product by the id given to
 * newInstance and fills an image banner, title, price rows, a promotion countdown and a store
 * card. onResume calls mLoad each time the fragment comes back. mLoad's success path runs
 * setGoodsData and setStoreData, which push share data, the store id and the sale state to the
 * host through the DoActionInterface and through casts of the attached activity to
 * GoodsDetailActivity. Spec selection goes through GoodsChosePopupWindow, whose callbacks store
 * the chosen key, quantity, price and image in fields; the next popup is built from those fields
 * and isKeyName reads them. setDoActionInterface must be called before the first load, since
 * setGoodsData uses that listener without a null check.
 */
package com.briterel.huadashop.fragment.bugzhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseFragment;
import com.briterel.huadashop.activity.PhotoViewActivity;
import com.briterel.huadashop.activity.bugzhu.goods.GoodsDetailActivity;
import com.briterel.huadashop.activity.bugzhu.mall.MallCategroyActivity;
import com.briterel.huadashop.activity.bugzhu.mall.MallCouponActivity;
import com.briterel.huadashop.activity.bugzhu.mall.MallDetailActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhelper.TeamShopDownTimer;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.myinterfaces.SlideDetailsLayoutListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.GoodsChosePopupWindow;
import com.briterel.huadashop.view.ImagePopupWindow;
import com.briterel.huadashop.view.MTextView;
import com.briterel.huadashop.vo.DetailGoodsBean;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listens to both the countdown timer and the spec popup. The attached activity must be a
 * GoodsDetailActivity, because several paths cast it to that type.
 */
public class GoodsProductFragment extends BaseFragment implements TeamShopDownTimer.DoActionInterface, GoodsChosePopupWindow.DoActionInterface {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_unit)
    TextView tvPriceUnit;
    @BindView(R.id.mtv_chose)
    MTextView mtvChose;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_h)
    TextView tv_h;
    @BindView(R.id.tv_m)
    TextView tv_m;
    @BindView(R.id.tv_s)
    TextView tv_s;
    @BindView(R.id.tv_changeview)
    TextView tv_changeview;
    @BindView(R.id.tv_youhui_price)
    TextView tv_youhui_price;
    @BindView(R.id.tv_youhui_priceold)
    TextView tv_youhui_priceold;
    @BindView(R.id.tv_yibicount)
    TextView tv_yibicount;
    @BindView(R.id.ll_getcoupons)
    LinearLayout ll_getcoupons;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.ll_priceold)
    LinearLayout ll_priceold;
    @BindView(R.id.ll_tuihuan)
    LinearLayout ll_tuihuan;
    @BindView(R.id.ll_actionall)
    LinearLayout ll_actionall;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_priceend)
    TextView tv_priceend;
    @BindView(R.id.tv_priceold)
    TextView tv_priceold;
    @BindView(R.id.tv_priceendold)
    TextView tv_priceendold;
    @BindView(R.id.tv_jieshu)
    TextView tv_jieshu;

    /**
     * Attached activity, set in onAttach and used for resources, intents and the
     * GoodsDetailActivity casts, so it is only usable after attachment.
     */
    private Activity context;
    private String good_id;
    private DetailGoodsBean detailGoodsBean;
    private List<DetailGoodsBean.ResultBean.GoodsSpecListBean> goodsSpecListBeans;
    private List<DetailGoodsBean.ResultBean.GalleryBean> galleryBeans;
    private DetailGoodsBean.ResultBean.GoodsBean goodsBean;
    private List<DetailGoodsBean.ResultBean.SpecGoodsPriceBean> specGoodsPriceBeans;
    private DetailGoodsBean.ResultBean.ActivityBean activityBean;
    private List<DetailGoodsBean.ResultBean.CouponListBean> couponList;
    /**
     * Gallery URLs in banner order; created in mInit, refilled on each load and handed to
     * PhotoViewActivity on a banner click.
     */
    private ArrayList<String> images = null;
    /**
     * Countdown for the current promotion; cancelled in onDestroy.
     */
    private TeamShopDownTimer downTimer;
    /**
     * Tick length in milliseconds given to every countdown.
     */
    private long countDownInterval = 1000;

    /**
     * True only when the last load returned a non-empty spec list; it gates the spec popup and the
     * check in isKeyName.
     */
    private boolean isWindow = false;
    private ImagePopupWindow imagePopupWindow;
    private GoodsChosePopupWindow chosePopupWindow;
    /**
     * This field and the ones down to urlPro, with selectProMap, hold the last selection reported
     * by the popup; showPopWindow passes selectProMap, proString, price and urlPro back in so the
     * popup reopens with that choice.
     */
    private String key = "";
    private String store_count = "";
    private boolean iskey = true;
    private int num = 1;
    private String proString = "";
    private String item_id = "";
    private String price = "";
    private String urlPro = "";
    /**
     * Flag the popup was last opened with; a non-zero value overrides the flag the popup reports
     * in the nine-argument doChoseItem.
     */
    private int goodFlag = 0;
    private SlideDetailsLayoutListener slideDetailsLayoutListener;
    private DoActionInterface doActionInterface;
    private int isCollect = 0;//是否收藏
    private String store_id;
    private Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap;

    @BindView(R.id.ll_store_show)
    LinearLayout llStoreShow;
    @BindView(R.id.iv_store)
    ImageView ivStore;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.ll_store_cate)
    LinearLayout llStoreCate;
    @BindView(R.id.ll_store_in)
    LinearLayout llStoreIn;
    @BindView(R.id.ll_chose)
    LinearLayout llChose;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.tv_store_collects)
    TextView tvStoreCollects;
    @BindView(R.id.tv_store_goods)
    TextView tvStoreGoods;
    @BindView(R.id.rl_all)
    ScrollView rlAll;
    private String shopprice;
    private String store_presales;

    /**
     * The activity argument is not used; only the goods id travels, in the arguments bundle, which
     * Android keeps across fragment recreation.
     */
    public static GoodsProductFragment newInstance(Activity activity, String param) {
        GoodsProductFragment fragment = new GoodsProductFragment();
        Bundle args = new Bundle();
        args.putString("good_id", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            good_id = getArguments().getString("good_id");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_product;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit has to run before any load, because mLoad, triggered later from onResume, clears
        // the lists created there.
        mInit();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        galleryBeans = new ArrayList<>();
        images = new ArrayList<>();
        // Square banner: width and height both equal the screen width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(getActivity()), AppInfoHelper.getPhoneWidth(getActivity()));
        banner.setLayoutParams(params);
    }

    @Override
    public void doRefresh() {
        mLoad();
    }

    private void mLoad() {
        dialogShow();
        String url = URLAPI.GOODS_INFO + "&id=" + good_id + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_Action(getActivity(), url, true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                detailGoodsBean = JsonUtil.getInstance().jsonObj(result, DetailGoodsBean.class);
                // A missing result or missing goods object shows a message and closes the host
                // screen; onFailure only hides the dialog and leaves the earlier content on
                // screen.
                if (detailGoodsBean != null && detailGoodsBean.getResult() != null) {
                    activityBean = detailGoodsBean.getResult().getActivity();
                    couponList = detailGoodsBean.getResult().getCouponList();
                    List<DetailGoodsBean.ResultBean.GalleryBean> bans = detailGoodsBean.getResult().getGallery();
                    // A null or empty gallery becomes an empty list, so the banner still starts,
                    // with no images.
                    if (bans != null && bans.size() != 0) {

                    } else {
                        bans = new ArrayList<>();
                    }
                    // Cleared and refilled rather than replaced, so the same list instances serve
                    // every load.
                    galleryBeans.clear();
                    galleryBeans.addAll(bans);
                    images.clear();
                    for (DetailGoodsBean.ResultBean.GalleryBean bean :
                            galleryBeans) {
                        images.add(bean.getImage_url());
                    }
                    // The first gallery image is the popup's default picture until a spec choice
                    // supplies another.
                    urlPro = images.size() == 0 ? "" : images.get(0);
                    banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    banner.setImageLoader(new GoodGlideImageLoader());
                    banner.setImages(images);
                    banner.setDelayTime(4500);
                    banner.setIndicatorGravity(BannerConfig.CENTER);
                    banner.start();

                    goodsBean = detailGoodsBean.getResult().getGoods();
                    if (goodsBean != null) {
                        setGoodsData();
                        specGoodsPriceBeans = detailGoodsBean.getResult().getSpec_goods_price();
                        goodsSpecListBeans = detailGoodsBean.getResult().getGoods_spec_list();
                        // Only a non-empty spec list enables the spec popup; otherwise the chooser
                        // row shows the no-choice hint and taps on it do nothing.
                        if (goodsSpecListBeans != null && goodsSpecListBeans.size() != 0) {
                            mtvChose.setText(getString(R.string.product_chose));
                            isWindow = true;
                        } else {
                            mtvChose.setText(getString(R.string.product_chose_no_hint));
                            isWindow = false;
                        }

                        storeBean = detailGoodsBean.getResult().getStore();
                        if (storeBean != null) {
                            llStoreShow.setVisibility(View.VISIBLE);
                            setStoreData();
                        } else {
                            llStoreShow.setVisibility(View.GONE);
                        }
                    } else {
                        displayMessage(getString(R.string.display_no_data));
                        ((GoodsDetailActivity) context).finish();
                    }
                } else {
                    displayMessage(getString(R.string.display_no_data));
                    ((GoodsDetailActivity) context).finish();
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
            }
        });
    }

    private void setGoodsData() {
        doActionInterface.doShareDetail(goodsBean.getGoods_id(), goodsBean.getGoods_name(), goodsBean.getOriginal_img(), goodsBean.getStore_id());
        store_count = goodsBean.getStore_count();
        // Self-run goods get a three-character prefix on the name, and the image span over
        // characters 0 to 3 draws a logo in place of that prefix.
        if ("1".equals(goodsBean.getIs_own_shop())) {
            ImageSpan imgSpan = new ImageSpan(context, R.mipmap.icon_ziying_mall_logo);
            SpannableString spannableString = new SpannableString("样品店"+goodsBean.getGoods_name());
            spannableString.setSpan(imgSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDesc.setText(spannableString);
        } else {
            tvDesc.setText(goodsBean.getGoods_name());
        }
        // A promotion (prom_type not "0") shows the activity block with promo price and countdown
        // and hides both normal price rows. Otherwise the normal or integral pricing is shown.
        // A reload (each onResume) replaces the countdown, so the running one stops first.
        if (downTimer != null) {
            downTimer.cancel();
        }
        if (
                activityBean != null && !"0".equals(activityBean.getProm_type())) {
            // The host's collect icon is set only when the item reports 1; other values leave the
            // host as it was.
            isCollect = goodsBean.getIs_collect();
            if (isCollect == 1) {
                ((GoodsDetailActivity) context).setIsCollect(1);
                ((GoodsDetailActivity) context).showCollect();
            }
            ll_actionall.setVisibility(View.VISIBLE);//显示团购活动
            tv_youhui_price.setText(SomeUtil.get2PointDoubleString(activityBean.getProm_price()));
            tv_youhui_priceold.setText(String.format(context.getString(R.string.price_format), goodsBean.getMarket_price()));
            // The market price is struck through as the price before the promotion.
            tv_youhui_priceold.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if (!SomeUtil.isStrNull(activityBean.getProm_start_time()) && !SomeUtil.isStrNull(activityBean.getProm_end_time())) {
                // Promotion times are epoch seconds, so each difference is seconds from now.
                // Example: a start at now+90 gives time_start 90 and a 90000 ms countdown in mode
                // 0.
                long time_start = Long.valueOf(activityBean.getProm_start_time()) - System.currentTimeMillis() / 1000;
                long time_end = Long.valueOf(activityBean.getProm_end_time()) - System.currentTimeMillis() / 1000;
                // Three states: not started (count down to the start, buying blocked), ended
                // (zeros shown, buying blocked), running (count down to the end, buying decided by
                // stock).
                if (time_start > 0) {
                    tv_jieshu.setText(context.getString(R.string.from_start));
                    downTimer = new TeamShopDownTimer(time_start * 1000, countDownInterval, context, tv_h, tv_m, tv_s, 0);
                    downTimer.setDoActionInterface(this);
                    downTimer.start();
                    ((GoodsDetailActivity) context).saleOver(false, context.getString(R.string.team_sold_nostart));
                } else if (time_end < 0) {
                    tv_jieshu.setText(context.getString(R.string.team_sold_end));
                    tv_jieshu.setTextColor(context.getResources().getColor(R.color.word_color1));
                    tv_h.setText("00");
                    tv_m.setText("00");
                    tv_s.setText("00");
                    ((GoodsDetailActivity) context).saleOver(false, context.getString(R.string.team_sold_end));
                } else {
                    tv_jieshu.setText(context.getString(R.string.from_end));
                    downTimer = new TeamShopDownTimer(time_end * 1000, countDownInterval, context, tv_h, tv_m, tv_s, 1);
                    downTimer.setDoActionInterface(this);
                    downTimer.start();
                    configStore();
                }

            } else {
                // Without both times no countdown is shown, and only stock decides whether buying
                // is allowed.
                tv_jieshu.setText(null);
                tv_h.setVisibility(View.GONE);
                tv_m.setVisibility(View.GONE);
                tv_s.setVisibility(View.GONE);
                configStore();
            }

            // Both normal price rows stay hidden for any promotion, whatever its time state.
            ll_price.setVisibility(View.GONE);
            ll_priceold.setVisibility(View.GONE);
        } else {
            shopprice = goodsBean.getShop_price();
            // Integral goods show points instead of money, hide the currency unit, the coin reward
            // and the coupon row, and skip the collect and stock checks done for other goods.
            if ("1".equals(goodsBean.getIs_integral())) {//判断是否积分商品
                ((GoodsDetailActivity) context).showExchange();
                tvPriceUnit.setVisibility(View.GONE);
                tvPrice.setText(String.format(getString(R.string.point_format), SomeUtil.get2PointDoubleString(goodsBean.getExchange_integral())));
                tv_priceend.setVisibility(View.GONE);
                tv_yibicount.setVisibility(View.GONE);
                ll_getcoupons.setVisibility(View.GONE);
            } else {
                isCollect = goodsBean.getIs_collect();

                if (isCollect == 1) {
                    ((GoodsDetailActivity) context).setIsCollect(1);
                    ((GoodsDetailActivity) context).showCollect();
                }
                // The price is split at the dot into integer and fraction views: 12.50 shows 12
                // and .50, and 12 shows 12 plus the default fraction string. A value with two or
                // more dots matches neither branch, so the views keep their old text.
                if (!TextUtils.isEmpty(shopprice)) {
                    String[] pricesplit = shopprice.split("[.]");
                    if (pricesplit != null && pricesplit.length == 2) {
                        tvPrice.setText(pricesplit[0]);
                        tv_priceend.setText("." + pricesplit[1]);
                    } else if (pricesplit != null && pricesplit.length == 1) {
                        tvPrice.setText(pricesplit[0]);
                        tv_priceend.setText(getString(R.string.default_price_end));
                    }
                }
                if (TextUtils.isEmpty(goodsBean.getLevle())) {
                    tv_level.setVisibility(View.GONE);
                } else {
                    tv_level.setVisibility(View.GONE);
                    tv_level.setText(goodsBean.getLevle());
                }
                tv_yibicount.setVisibility(View.VISIBLE);
                tv_yibicount.setText(String.format(getString(R.string.buy_get_currency_1),
                        goodsBean.getExchange_integral_money()));
                tv_yibicount.setTextColor(context.getResources().getColor(R.color.colorRed));
                configStore();
            }

            // point_price fills the second price row by the same split, whichever branch ran
            // above.
            String pointPrice = goodsBean.getPoint_price();
            if (!TextUtils.isEmpty(pointPrice)) {
                String[] pricesplit = pointPrice.split("[.]");
                if (pricesplit != null && pricesplit.length == 2) {
                    tv_priceold.setText(pricesplit[0]);
                    tv_priceendold.setText("." + pricesplit[1]);
                } else if (pricesplit != null && pricesplit.length == 1) {
                    tv_priceold.setText(pricesplit[0]);
                    tv_priceendold.setText(getString(R.string.default_price_end));
                }
            }
        }
        // Sales and stock counts use the same piece format string.
        tvSale.setText(String.format(getString(R.string.piece), goodsBean.getSales_sum()));
        tvOther.setText(String.format(getString(R.string.piece), goodsBean.getStore_count()));
    }

    private DetailGoodsBean.ResultBean.StoreBean storeBean;

    private void setStoreData() {
        // A store without an id falls back to an empty id, which the store and coupon click
        // handlers treat as absent.
        store_id = SomeUtil.isStrNull(storeBean.getStore_id()) ? "" : storeBean.getStore_id();
        store_presales = storeBean.getStore_presales();
        // The host receives the store id and presales value on every load.
        doActionInterface.doGetStoreId(store_id, store_presales);
        GlideImageLoader.getInstance().displayImage(context, storeBean.getStore_logo(), ivStore, true, 0, 0);
        tvStoreName.setText(storeBean.getStore_name());
        tvStoreCollects.setText(storeBean.getStore_collect());
        tvStoreGoods.setText(storeBean.getStore_goods_num());
    }

    private void mListener() {
        tv_changeview.setOnClickListener(this);
        ll_getcoupons.setOnClickListener(this);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the full-screen viewer with all gallery URLs; the banner's click position
                // is shifted by one to give the index passed as currentPosition.
                Intent intent = new Intent(context, PhotoViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", images);
                intent.putExtras(bundle);
                intent.putExtra("currentPosition", position - 1);
                startActivity(intent);
            }
        });
        llChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isWindow) {
                    // Integral goods open the popup in mode 3, others in mode 0.
                    showPopWindow("1".equals(goodsBean.getIs_integral()) ? 3 : 0);
                }
            }
        });
        llStoreCate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both store buttons do nothing until a load has supplied a store id.
                if (!SomeUtil.isStrNull(store_id)) {
                    Intent intent = new Intent(context, MallCategroyActivity.class);
                    intent.putExtra("store_id", store_id);
                    startActivity(intent);
                }
            }
        });
        llStoreIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SomeUtil.isStrNull(store_id)) {
                    Intent it = new Intent(context, MallDetailActivity.class);
                    it.putExtra("store_id", store_id);
                    startActivity(it);
                }
            }
        });
    }

    /**
     * False when SomeUtil.isStrNull reports the stock empty or when the stock equals zero; a
     * non-numeric stock makes Integer.valueOf throw NumberFormatException.
     */
    public Boolean isStoreCount() {
        Boolean bo = true;
        if (SomeUtil.isStrNull(store_count) || Integer.valueOf(store_count) == 0) {
            bo = false;
        }
        return bo;
    }

    /**
     * Without specs this is always true. With specs it is true only after the popup reported a
     * complete choice (iskey) with a non-empty key, so the initial state, with an empty key, gives
     * false.
     */
    public Boolean isKeyName() {
        Boolean bo = true;
        if (isWindow) {
            if (iskey) {
                if (!"".equals(key)) {
                    bo = true;
                } else {
                    bo = false;
                }
            } else {
                bo = false;
            }
        }
        return bo;
    }

    /**
     * A flag of 2 on an integral item is shown as mode 3, but goodFlag keeps the raw 2. The popup
     * is rebuilt on each call from the last selection, and its price is the chosen one, or the
     * shop price when none was chosen.
     */
    public void showPopWindow(int flag) {
        goodFlag = flag;
        int mode = flag;
        if (flag == 2 && "1".equals(goodsBean.getIs_integral())) {
            mode = 3;
        }
        chosePopupWindow = new GoodsChosePopupWindow(context, context.getWindow(), goodsSpecListBeans, selectProMap, urlPro, SomeUtil.isStrNull(price) ? goodsBean.getShop_price() : price, proString, mode);
        chosePopupWindow.setSpecGoodsPriceBeans(specGoodsPriceBeans);
        chosePopupWindow.setDoActionInterface(this);
        chosePopupWindow.showAtLocation(rlAll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Records the popup's state on every call. Only a complete choice (iskey) reaches the host and
     * updates the chooser text and price; an incomplete one is only kept for reopening the popup.
     */
    @Override
    public void doChoseItem(Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap, String key, boolean iskey, String proString, int num, String price, String item_id, String urlPro) {
        this.selectProMap = selectProMap;
        this.key = key;
        this.iskey = iskey;
        this.proString = proString;
        this.num = num;
        this.item_id = item_id;
        this.price = price;
        this.urlPro = urlPro;
        if (iskey) {
            doActionInterface.doChoseItem(selectProMap, item_id, iskey, num);
            // The label is the spec text, then the quantity, then the piece character; for
            // example, a quantity of 2 gives the spec text followed by 2件.
            mtvChose.setText(proString + num + "件");
            tvPriceUnit.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(price)) {
                // Integral items show the chosen price as points, with an empty fraction view and
                // no currency unit.
                if ("1".equals(goodsBean.getIs_integral())) {
                    tvPrice.setText(String.format(context.getResources().getString(R.string.point_format), price));
                    tv_priceend.setText("");
                    tvPriceUnit.setVisibility(View.GONE);
                } else {
                    String[] pricesplit = price.split("[.]");
                    if (pricesplit != null && pricesplit.length == 2) {
                        tvPrice.setText(pricesplit[0]);
                        tv_priceend.setText("." + pricesplit[1]);
                    } else if (pricesplit != null && pricesplit.length == 1) {
                        tvPrice.setText(pricesplit[0]);
                        tv_priceend.setText(getString(R.string.default_price_end));
                    }
                }
            }
        }
    }

    /**
     * Same as the eight-argument form except for the flag sent on. When the popup was opened with
     * goodFlag 0, the popup's own flag is forwarded; otherwise goodFlag wins. Example: after
     * showPopWindow(2), a popup reporting 1 still sends 2 to the host.
     */
    @Override
    public void doChoseItem(Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap, String key, boolean iskey, String proString, int num, String price, String item_id, String urlPro, int flag) {
        this.selectProMap = selectProMap;
        this.key = key;
        this.iskey = iskey;
        this.proString = proString;
        this.num = num;
        this.item_id = item_id;
        this.price = price;
        this.urlPro = urlPro;
        if (iskey) {
            if (goodFlag == 0) {
                doActionInterface.doChoseItem(selectProMap, item_id, iskey, num, flag);
            } else {
                doActionInterface.doChoseItem(selectProMap, item_id, iskey, num, goodFlag);
            }
            mtvChose.setText(proString + num + "件");
            tvPriceUnit.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(price)) {
                if ("1".equals(goodsBean.getIs_integral())) {
                    tvPrice.setText(String.format(context.getResources().getString(R.string.point_format), price));
                    tv_priceend.setText("");
                    tvPriceUnit.setVisibility(View.GONE);
                } else {
                    String[] pricesplit = price.split("[.]");
                    if (pricesplit != null && pricesplit.length == 2) {
                        tvPrice.setText(pricesplit[0]);
                        tv_priceend.setText("." + pricesplit[1]);
                    } else if (pricesplit != null && pricesplit.length == 1) {
                        tvPrice.setText(pricesplit[0]);
                        tv_priceend.setText(getString(R.string.default_price_end));
                    }
                }
            }
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Implemented by the host; the fragment calls it for share data, the store id and complete
     * spec choices.
     */
    public interface DoActionInterface {
        void doChoseItem(Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap, String item_id, boolean iskey, int num);

        void doChoseItem(Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap, String item_id, boolean iskey, int num, int flag);

        void doShareDetail(String goodsId, String goodsName, String originalImg, String store_id);

        void doShowCollect(int state);

        void doGetStoreId(String store_id, String store_presales);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so returning from another screen refreshes price, stock and
        // promotion state.
        super.onResume();
        mLoad();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and the banner rotation so neither keeps updating views after
        // destruction.
        super.onDestroy();
        if (downTimer != null) {
            downTimer.cancel();
        }
        banner.stopAutoPlay();
    }

    /**
     * Must be set before tv_changeview is tapped, since onClick calls it without a null check.
     */
    public void setiSlideCallback(SlideDetailsLayoutListener iSlideCallback) {
        slideDetailsLayoutListener = iSlideCallback;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_changeview:
                slideDetailsLayoutListener.openDetails(true);
                break;
            case R.id.ll_getcoupons:
                // The coupon row opens the store's coupons only once a store id is known.
                if (!SomeUtil.isStrNull(store_id)) {
                    Intent intent = new Intent(context, MallCouponActivity.class);
                    intent.putExtra("store_id", store_id);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Stock above zero lets the host enable buying; zero or less shows the sold-out text.
     * Integer.parseInt throws on a null or non-numeric stock string.
     */
    private void configStore() {
        if (Integer.parseInt(goodsBean.getStore_count()) > 0)
            ((GoodsDetailActivity) context).saleOver(true, null);
        else {
            ((GoodsDetailActivity) context).saleOver(false, getString(R.string.product_details_nothing));
        }
    }

    /**
     * Banner image loader: center-cropped, cached on disk with DiskCacheStrategy.ALL, shown with a
     * cross-fade.
     */
    public class GoodGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(imageView);
        }
    }
}
