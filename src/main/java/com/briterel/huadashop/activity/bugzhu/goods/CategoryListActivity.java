/*
 * Shows a paged, sortable goods list that can also act as a search screen with a stored search
 * history. The launch extras pick the starting mode: with no category id, store category, type
 * flag or points-market flag it opens the history panel, and otherwise it builds a list URL and
 * loads page one. Every list request goes through mLoad, which appends "/p/<page>" to the shared
 * choseUrl. Sort tabs, the filter popup, search and pull-to-refresh only rewrite choseUrl and page
 * before calling it again. The first page of each response also fills the filter popup's groups on
 * a worker thread, and isChose keeps the popup closed until that is done.
 */
package com.briterel.huadashop.activity.bugzhu.goods;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.adapter.CategoryListShowRecyclerAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.db.DataHelper;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.CategoryChosePopupWindow;
import com.briterel.huadashop.view.MLabelView;
import com.briterel.huadashop.vo.CateChoseItemBean;
import com.briterel.huadashop.vo.CategoryListShowBean;
import com.briterel.huadashop.vo.SearchHistoryBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Description:商品列表页 搜索页面
 * 变量   id:当前商品类别id   store_id:当前商品所属的商家id
 * is_recommend:是否推荐 is_find is_youpin is_rank is_new
 * is_gopoints是否积分商品  store_cat_id是否是店内分类  is_type是否三级分类 is_integral是否是积分超市
 */
public class CategoryListActivity extends BaseActivity implements
        CategoryChosePopupWindow.DoActionInterface, TagFlowLayout.OnTagClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.iv_stylechange)
    ImageView iv_stylechange;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_com)
    TextView tvCom;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_price)
    RelativeLayout rl_price;
    @BindView(R.id.tv_hot_no)
    TextView tvHotNo;
    @BindView(R.id.mllv)
    MLabelView mllv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_search_pop)
    LinearLayout llSearchPop;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.ll_empty_2)
    LinearLayout llEmpty2;
    @BindView(R.id.tv_clear)
    TextView tv_clear;/*清除历史记录*/

    /**
     * Overwritten in getIntentData and may become null there; the URL builders write "0" in its
     * place whenever SomeUtil.isStrNull reports it empty.
     */
    private String id = "0"; /*4种推荐标签宫公用*/
    private String is_gopoints; /*是否积分商品*/
    private String store_id;/*所属的商家id*/
    private int is_recommend = 0;/*是否推荐*/
    private int is_find = 0;
    private int is_youpin = 0;
    private int is_rank = 0;
    private int is_new = 0;
    private int is_type = 0; /*是否点击分类列表*/
    private String store_cat_id = "0"; /*是否点击店内分类*/

    /**
     * Passed to the adapter at construction, so changing it takes effect only when onClick builds
     * a new adapter.
     */
    private int showType = 0;/*列表样式0单列1双列*/
    /**
     * Indexes into textViews: 0 is the comprehensive tab, 1 sales, 3 price. positionItem keeps the
     * previously selected tab so chageIcon can reset it; index 2 is never chosen as a sort tab
     * here.
     */
    private int currentItem = 0, positionItem = 0; /*筛选参数选择状态*/
    /**
     * Per-tab toggle state. For tabs 0 and 1, a value of 1 means highlighted, and the next tap
     * switches back to default order. For the price tab, 1 means the descending icon is shown.
     */
    private int[] isShows;/*筛选参数升序降序状态*/
    /**
     * Relative links from the last response, each prefixed with URLAPI.URL when used. A sort tap
     * does nothing while its link is still empty, which is the case before the first successful
     * load.
     */
    private String orderby_is_default = "", orderby_is_new = "", orderby_sales_sum = "",
            orderby_comment_count = "", orderby_price = "";/*筛选参数值*/
    private CategoryListShowBean categoryListShowBean;
    /**
     * One-based. Page 1 replaces the list contents and any larger page appends to them.
     */
    private int page = 1;

    /**
     * The same list object is handed to every adapter instance, so it is filled in place and never
     * reassigned after mInit.
     */
    private List<CategoryListShowBean.ResultBean.GoodsListBean> list;
    private LinearLayout.LayoutParams layoutParams;
    private CategoryListShowRecyclerAdapter categoryListRecyclerAdapter;

    /*选择弹窗*/
    private CategoryChosePopupWindow pw;
    private List<String> group;/*列表标题，左侧*/
    /**
     * Keyed by the same titles stored in group. If two spec or attribute groups share a name, the
     * later put replaces the earlier list while group still holds the title twice.
     */
    private Map<String, List<CateChoseItemBean>> dataset = new HashMap<>();/*列表数据，右侧类表*/
    private List<CategoryListShowBean.ResultBean.FilterMenuBean> menuBeens;/*已选条件*/
    private List<CategoryListShowBean.ResultBean.FilterSpecBean> specBeens;/*商品规格*/
    private List<CategoryListShowBean.ResultBean.FilterAttrBean> attrBeens;/*商品属性*/
    private List<CategoryListShowBean.ResultBean.FilterBrandBean> brandBeens;/*商品品牌*/
    private List<CategoryListShowBean.ResultBean.FilterPriceBean> priceBeens;/*商品价格区间*/

    /**
     * Filled in mInit in the order that matches the currentItem indices.
     */
    private List<TextView> textViews;/*筛选条件TextView数组l*/
    /**
     * Set to 1 on the UI thread once getData finishes, and never reset, so tvCom taps are ignored
     * only until the first page's filters are ready.
     */
    private int isChose = 0; /*弹窗是否初始化完毕*/

    /**
     * The current request URL without the page suffix. Sorting, filtering, searching and
     * cancelling each replace it before reloading.
     */
    private String choseUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_categorylist;
    }

    @Override
    public void initTitle() {
        super.initTitle();
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /*是否搜索*/
    private int isSearch = 0;

    /**
     * getIntentData must run before mInit because mInit reads isSearch to choose which panel is
     * visible. getIntentData already writes to tvPrice, so the bound views must exist once
     * super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        mInit();
        if (isSearch == 1) {
            mSearchHistoryBean();
        } else {
            mLoad();
        }
        mListener();
    }

    /**
     * 获取传入参数
     */
    private void getIntentData() {
        // getStringExtra yields null when the extra is absent, which is why the checks below go
        // through SomeUtil.isStrNull.
        id = getIntent().getStringExtra("id");
        is_gopoints = getIntent().getStringExtra("is_gopoints");
        store_id = getIntent().getStringExtra("store_id");
        is_recommend = getIntent().getIntExtra("is_recommend", 0);
        is_find = getIntent().getIntExtra("is_find", 0);
        is_youpin = getIntent().getIntExtra("is_youpin", 0);
        is_rank = getIntent().getIntExtra("is_rank", 0);
        is_new = getIntent().getIntExtra("is_new", 0);
        is_type = getIntent().getIntExtra("is_type", 0);
        store_cat_id = getIntent().getStringExtra("store_cat_id");
        is_integral = getIntent().getIntExtra("is_integral", 0);
        // Only these four values decide the mode. For example, a launch with just store_id "5" and
        // is_recommend 1 has null id and store_cat_id and zero is_type and is_integral, so it
        // still opens in search mode.
        if (SomeUtil.isStrNull(id) && SomeUtil.isStrNull(store_cat_id) && is_type == 0 && is_integral == 0) {/*为空 直接调出搜索界面*/
            changeStyle(0);
            choseUrl = URLAPI.CATEGORY_LIST_SHOW;
            isSearch = 1;
        } else {
            tvPrice.setText(is_integral == 1 ? "积分" : "价格");
            changeStyle(1);
            // With id "12", store_id "5" and all flags 0, this gives CATEGORY_LIST_SHOW +
            // "/store_id/5/is_recommend/0/is_find/0/is_youpin/0/is_rank/0/is_new/0/id/12/store_cat_id/0/is_integral/0".
            choseUrl = URLAPI.CATEGORY_LIST_SHOW + "/store_id/" + store_id + "/is_recommend/" + is_recommend + "/is_find/" + is_find + "/is_youpin/" + is_youpin + "/is_rank/" + is_rank + "/is_new/" + is_new + "/id/" + (SomeUtil.isStrNull(id) ? "0" : id) + "/store_cat_id/" + (SomeUtil.isStrNull(store_cat_id) ? "0" : store_cat_id) + "/is_integral/" + is_integral;
            isSearch = 0;
        }
    }

    /**
     * Prepares the sort tabs, the list and the history tags. Both adapters hold references to list
     * and historyBeans, so later loads must change those lists in place and then notify the
     * adapter.
     */
    public void mInit() {
        textViews = new ArrayList<>();
        textViews.add(tvNew);
        textViews.add(tvNum);
        textViews.add(tvCom);
        textViews.add(tvPrice);
        isShows = new int[]{0, 0, 0, 0};

        // A span count of 1 is used for both styles. Loading more stays off until a non-empty page
        // arrives in mLoad.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(false);
        rlv.setRefresh(true);

        historyBeans = new ArrayList<>();
        list = new ArrayList<>();
        dataHelper = new DataHelper(this);

        tagAdapter = new TagAdapter<SearchHistoryBean>(historyBeans) {

            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryBean s) {
                TextView tv = (TextView) LayoutInflater.from(CategoryListActivity.this).inflate(R.layout.recyclerview_search_history_home_item,
                        flowlayout, false);
                tv.setText(s.getHistoryName());
                return tv;
            }
        };
        flowlayout.setAdapter(tagAdapter);

        // Square cells whose side is half the screen width less a 6dp gap. On a 1080px-wide screen
        // where 6dp converts to 18px, each side is (1080 - 18) / 2 = 531.
        layoutParams = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(this) -
                SomeUtil.convertToDp(this, 6)) / 2, (AppInfoHelper.getPhoneWidth(this) - SomeUtil.convertToDp(this, 6)) / 2);
        categoryListRecyclerAdapter = new CategoryListShowRecyclerAdapter(this, list, layoutParams, showType);
        rlv.setAdapter(categoryListRecyclerAdapter);
        group = new ArrayList<>();
        dataset = new HashMap<>();
        // Relies on isSearch having been set by getIntentData: list mode shows the goods list, and
        // search mode shows the history panel.
        if (isSearch == 0) {
            llList.setVisibility(View.VISIBLE);
            llSearchPop.setVisibility(View.GONE);
        } else {
            llList.setVisibility(View.GONE);
            llSearchPop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called after positionItem and currentItem are updated. When the tab changes, the old
     * tab goes back to the normal colour and its toggle to 0. The price tab always turns the main
     * colour and swaps between descending and ascending icons, while the other tabs toggle only
     * their colour. For example, tapping sales twice goes from 0 to 1 (highlighted) and then back
     * to 0 (normal colour).
     */
    public void chageIcon() {

        if (positionItem != currentItem) {
            if (-1 != positionItem) {
                textViews.get(positionItem).setTextColor(getResources().getColor(R.color.word_color1));
            }
            isShows[positionItem] = 0;
        }
        if (currentItem == 3) {
            textViews.get(currentItem).setTextColor(getResources().getColor(R.color.main));
            if (isShows[currentItem] == 0) {
                isShows[currentItem] = 1;
                Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_sort_desc);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                textViews.get(currentItem).setCompoundDrawables(null, null, drawable1, null);
            } else {
                isShows[currentItem] = 0;
                Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_sort_asc);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                textViews.get(currentItem).setCompoundDrawables(null, null, drawable2, null);
            }
        } else {
            if (isShows[currentItem] == 0) {
                isShows[currentItem] = 1;
                textViews.get(currentItem).setTextColor(getResources().getColor(R.color.main));
            } else {
                isShows[currentItem] = 0;
                textViews.get(currentItem).setTextColor(getResources().getColor(R.color.word_color1));
            }
        }
    }

    private TagAdapter<SearchHistoryBean> tagAdapter;
    private DataHelper dataHelper;/*数据库操作*/
    private List<SearchHistoryBean> historyBeans;

    /**
     * Reloads every stored history entry into historyBeans in place and shows the empty hint when
     * there are none. It is called again after clearing, so the tags always match the database.
     */
    private void mSearchHistoryBean() {
        List<SearchHistoryBean> datas = dataHelper.selectHistoryAll();
        if (datas == null || datas.size() == 0) {
            datas = new ArrayList<>();
        }
        historyBeans.clear();
        historyBeans.addAll(datas);
        llEmpty2.setVisibility(View.GONE);
        if (historyBeans == null || historyBeans.size() == 0) {
            llEmpty2.setVisibility(View.VISIBLE);
        }
        tagAdapter.notifyDataChanged();
    }

    /**
     * 加载数据
     */
    private void mLoad() {
        // Starts a request for the current page. Both callbacks dismiss the dialog and settle the
        // refresh state, so a second call is not blocked by a pending one.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(this, choseUrl + "/p/" + page, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopLoadMore();
                categoryListShowBean = JsonUtil.getInstance().jsonObj(result, CategoryListShowBean.class);
                if (categoryListShowBean != null && categoryListShowBean.getResult() != null) {
                    // The sort links are taken from every response, so the next tab tap follows
                    // the current filter or search rather than the launch URL.
                    orderby_is_default = categoryListShowBean.getResult().getOrderby_default();
                    orderby_is_new = categoryListShowBean.getResult().getOrderby_is_new();
                    orderby_sales_sum = categoryListShowBean.getResult().getOrderby_sales_sum();
                    orderby_comment_count = categoryListShowBean.getResult().getOrderby_comment_count();
                    orderby_price = categoryListShowBean.getResult().getOrderby_price();
                    // The filter groups are rebuilt only for page 1, so loading more pages leaves
                    // the popup contents unchanged.
                    if (page == 1) {
                        menuBeens = categoryListShowBean.getResult().getFilter_menu();
                        specBeens = categoryListShowBean.getResult().getFilter_spec();
                        attrBeens = categoryListShowBean.getResult().getFilter_attr();
                        brandBeens = categoryListShowBean.getResult().getFilter_brand();
                        priceBeens = categoryListShowBean.getResult().getFilter_price();
                        setChoseData();
                    }
                    List<CategoryListShowBean.ResultBean.GoodsListBean> mlist
                            = categoryListShowBean.getResult().getGoods_list();
                    // An empty page turns off loading more. The empty view is shown only when it
                    // is the first page; a later empty page just marks the end.
                    if (mlist == null || mlist.size() == 0) {
                        rlv.setLoadMore(false);
                        rlv.stopRefresh(false);
                        if (page == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rlv.stopRefresh(true);
                        rlv.setLoadMore(true);
                        // Clearing only on page 1 lets refresh, sort and filter replace the
                        // results while load-more appends.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(mlist);
                        if (categoryListRecyclerAdapter != null) {
                            categoryListRecyclerAdapter.notifyDataSetChanged();
                        }
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // A response that cannot be parsed, or has no result, is treated like an empty
                    // page.
                    rlv.setLoadMore(false);
                    rlv.stopRefresh(false);
                    if (page == 1) {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the page counter is left as it was, so a later load-more asks for the
                // next number again.
                rlv.setLoadMore(false);
                rlv.stopRefresh(false);
                dialogDismiss();
            }
        });
    }

    /**
     * getData runs off the main thread, and any exception it throws is only printed, leaving
     * isChose unchanged for that attempt.
     */
    private void setChoseData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds the popup's left-hand titles and right-hand items in a fixed order: a header group,
     * brands, each spec group, then each attribute group. For example, with no selected
     * conditions, two brands and one spec "颜色" with three items, group is ["请选择条件", "品牌类型", "颜色"]
     * and the lists have sizes 0, 2 and 3.
     */
    private void getData() {
        group.clear();
        dataset.clear();
        List<CateChoseItemBean> list;
        // The header group is always present. It is either an empty placeholder or the conditions
        // already chosen, each with id 0 and the href the server gave for it.
        if (menuBeens == null || menuBeens.size() == 0) {
            group.add("请选择条件");
            list = new ArrayList<>();
            dataset.put("请选择条件", list);
        } else {
            group.add("已筛选条件");
            List<CateChoseItemBean> list1 = new ArrayList<>();
            for (CategoryListShowBean.ResultBean.FilterMenuBean bean : menuBeens) {
                CateChoseItemBean it = new CateChoseItemBean();
                it.setId(0);
                it.setName(bean.getName());
                it.setHref(bean.getHref());
                list1.add(it);
            }
            dataset.put("已筛选条件", list1);
        }
        if (brandBeens != null && brandBeens.size() != 0) {
            group.add("品牌类型");
            list = new ArrayList<>();
            for (CategoryListShowBean.ResultBean.FilterBrandBean bean : brandBeens) {
                CateChoseItemBean it = new CateChoseItemBean();
                it.setId(bean.getId());
                it.setName(bean.getName());
                it.setHref(bean.getHref());
                list.add(it);
            }
            dataset.put("品牌类型", list);
        }
        if (specBeens != null && specBeens.size() != 0) {
            for (CategoryListShowBean.ResultBean.FilterSpecBean bean : specBeens) {
                group.add(bean.getName());
                List<CateChoseItemBean> list1 = new ArrayList<>();
                for (CategoryListShowBean.ResultBean.FilterSpecBean.ItemBean item : bean.getItem()) {
                    CateChoseItemBean it = new CateChoseItemBean();
                    it.setId(item.getId());
                    it.setName(item.getName());
                    it.setHref(item.getHref());
                    list1.add(it);
                }
                dataset.put(bean.getName(), list1);
            }
        }
        if (attrBeens != null && attrBeens.size() != 0) {
            for (CategoryListShowBean.ResultBean.FilterAttrBean bean : attrBeens) {
                group.add(bean.getName());
                List<CateChoseItemBean> list1 = new ArrayList<>();
                for (CategoryListShowBean.ResultBean.FilterAttrBean.ItemBeanX item : bean.getItem()) {
                    CateChoseItemBean it = new CateChoseItemBean();
                    it.setId(item.getId());
                    it.setName(item.getName());
                    it.setHref(item.getHref());
                    list1.add(it);
                }
                dataset.put(bean.getName(), list1);
            }
        }
        // pw exists only after the popup has been opened once; before that, showChosePopWindow
        // reads group and dataset directly when it is created.
        if (pw != null) {
            pw.upDatePopupWindow(group, dataset);
        }
        /*在主线程标记弹窗数据已准备好*/
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isChose = 1;
            }
        });
    }

    /**
     * Kept so a reopened popup shows the last confirmed price range; doCancelItem empties them
     * again.
     */
    private String minPrice = "";
    private String maxPrice = "";
    private int is_integral = 0;/*是否积分超市*/

    /**
     * 参数选择弹窗
     */
    private void showChosePopWindow() {
        // A new popup is created on each open, from the current groups, items and price range, and
        // this activity receives its choose, cancel and confirm callbacks.
        pw = new CategoryChosePopupWindow(this, getWindow(), group, dataset, minPrice, maxPrice);
        pw.setDoActionInterface(this);
        pw.showAtLocation(llAll, Gravity.RIGHT, 0, llAll.getWidth());
    }

    private void mListener() {
        iv_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        iv_stylechange.setOnClickListener(this);
        // The empty listener makes the history panel consume taps so they do not reach the list
        // beneath it.
        llSearchPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Only acts in list mode. The history is reloaded at once, while the switch to the search
        // look waits 200 ms.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSearch == 0) {
                    mSearchHistoryBean();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeStyle(0);
                            isSearch = 1;
                        }
                    }, 200);
                }
            }
        });
        // Enter only triggers doSearch on key down. Returning false leaves the key event to the
        // EditText's own handling.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                /*判断是否是回车键按下*/
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    words = etSearch.getText().toString().trim();
                    doSearch();
                }
                return false;
            }
        });
        flowlayout.setOnTagClickListener(this);
        tv_clear.setOnClickListener(this);

        // The guard checks orderby_comment_count. The first tap orders by comment count and the
        // next returns to the default order, because isShows is read before chageIcon flips it.
        tvNew.setOnClickListener(new View.OnClickListener() {/*综合*/
            @Override
            public void onClick(View v) {
                if (!"".equals(orderby_comment_count)) {
                    positionItem = currentItem;
                    currentItem = 0;
                    if (isShows[currentItem] == 1) {
                        choseUrl = URLAPI.URL + orderby_is_default;
                    } else {
                        choseUrl = URLAPI.URL + orderby_comment_count;
                    }
                    chageIcon();
                    page = 1;
                    mLoad();
                }
            }
        });
        tvNum.setOnClickListener(this);
        // The popup opens only after the filter data is ready and while no popup is showing.
        tvCom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChose == 1) {
                    if (pw == null || !pw.isShowing()) {
                        showChosePopWindow();
                    }
                }
            }
        });
        rl_price.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        // Refresh restarts at page 1, and load-more requests the next page with the same choseUrl.
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                page++;
                mLoad();
            }
        });
    }

    /**
     * The popup supplies a relative link that already encodes the whole filter, so it replaces
     * choseUrl outright and the list restarts at page 1.
     */
    @Override
    public void doChoseItem(String url) {
        choseUrl = URLAPI.URL + url;
        page = 1;
        mLoad();
    }

    /**
     * Clears the price range and rebuilds the base URL. Without an id, any store or flag value
     * gives the list URL, and otherwise the last search term is used. For example, after searching
     * "tea" with no store_id, this gives CATEGORY_SEARCH + "/q/tea".
     */
    @Override
    public void doCancelItem() {
        minPrice = "";
        maxPrice = "";
        if (SomeUtil.isStrNull(id)) {
            if (!SomeUtil.isStrNull(store_id) || is_integral == 1 || is_find == 1 || is_recommend == 1 || is_youpin == 1 || is_rank == 1 || is_new == 1) {
                choseUrl = URLAPI.CATEGORY_LIST_SHOW + "/store_id/" + store_id + "/is_recommend/" + is_recommend + "/is_find/" + is_find + "/is_youpin/" + is_youpin + "/is_rank/" + is_rank + "/is_new/" + is_new + "/id/" + (SomeUtil.isStrNull(id) ? "0" : id) + "/store_cat_id/" + (SomeUtil.isStrNull(store_cat_id) ? "0" : store_cat_id) + "/is_integral/" + is_integral;
            } else {
                if (SomeUtil.isStrNull(store_id)) {
                    choseUrl = URLAPI.CATEGORY_SEARCH + "/q/" + words;
                } else {
                    choseUrl = URLAPI.CATEGORY_SEARCH + "/store_id/" + store_id + "/q/" + words;
                }
            }
        } else {
            choseUrl = URLAPI.CATEGORY_LIST_SHOW + "/store_id/" + store_id + "/is_recommend/" + is_recommend + "/is_find/" + is_find + "/is_youpin/" + is_youpin + "/is_rank/" + is_rank + "/is_new/" + is_new + "/id/" + (SomeUtil.isStrNull(id) ? "0" : id) + "/store_cat_id/" + (SomeUtil.isStrNull(store_cat_id) ? "0" : store_cat_id) + "/is_integral/" + is_integral;
        }
        page = 1;
        mLoad();
    }

    /**
     * The regex removes each "/price/..." segment up to the next slash. For example,
     * ".../id/12/price/10-50" confirmed with 20 and 80 becomes ".../id/12/price/20-80".
     */
    @Override
    public void doSureItem(String minPrice, String maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        // A range confirmed before is replaced, not added to.
        choseUrl = choseUrl.replaceAll("/price/[^/]*", "") + "/price/" + minPrice + "-" + maxPrice;
        page = 1;
        mLoad();
    }

    /**
     * super.onClick runs first for every view, then only the ids below are handled here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_stylechange:
                // The icon shows the style a tap will switch to. The adapter is rebuilt with the
                // same list because showType is fixed at construction.
                if (showType == 0) {
                    iv_stylechange.setImageResource(R.mipmap.goods_imglist);
                    showType = 1;
                } else {
                    iv_stylechange.setImageResource(R.mipmap.goods_imgbig);
                    showType = 0;
                }
                rlv.removeAllViews();
                categoryListRecyclerAdapter = new CategoryListShowRecyclerAdapter(this, list, layoutParams, showType);
                rlv.setAdapter(categoryListRecyclerAdapter);
                break;
            case R.id.tv_num:/*销量*/
                // Works like the comprehensive tab: the first tap orders by sales and the next
                // returns to the default order.
                if (!"".equals(orderby_sales_sum)) {
                    positionItem = currentItem;
                    currentItem = 1;
                    if (isShows[currentItem] == 1) {
                        choseUrl = URLAPI.URL + orderby_is_default;
                    } else {
                        choseUrl = URLAPI.URL + orderby_sales_sum;
                    }
                    chageIcon();
                    page = 1;
                    mLoad();
                }
                break;
            case R.id.rl_price:
            case R.id.tv_price:/*价格*/
                // chageIcon flips the arrow, but the URL always uses orderby_price. The order
                // actually returned therefore depends on the link the last response supplied.
                if (!"".equals(orderby_price)) {
                    positionItem = currentItem;
                    currentItem = 3;
                    chageIcon();
                    choseUrl = URLAPI.URL + orderby_price;
                    page = 1;
                    mLoad();
                }
                break;
            // Deletes every stored term and reloads, which leaves the tags empty and shows the
            // empty hint.
            case R.id.tv_clear:/*清除历史记录*/
                dataHelper.deleteHistoryAllRows();
                mSearchHistoryBean();
                break;
            default:
                break;
        }
    }

    /**
     * The index refers to historyBeans, the list the tag adapter was built on. The tapped term is
     * shown in the search box and searched like a typed one.
     */
    @Override
    public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        words = historyBeans.get(i).getHistoryName();
        etSearch.setText(words);
        doSearch();
        return false;
    }

    /**
     * The last submitted term. doCancelItem reuses it to rebuild a search URL once filters are
     * cleared.
     */
    private String words = "";

    /**
     * Hides the keyboard and does nothing for an empty term. Otherwise it loads page 1 of the
     * search, records the term with a "yyyy-MM-dd HH:mm:ss" timestamp and, 200 ms later, shows the
     * list again. With store_id "5" and term "红茶", the URL is CATEGORY_SEARCH +
     * "/store_id/5/q/红茶".
     */
    private void doSearch() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (!SomeUtil.isStrNull(words)) {
            changeStyle(1);
            page = 1;
            if (SomeUtil.isStrNull(store_id)) {
                choseUrl = URLAPI.CATEGORY_SEARCH + "/q/" + words;
            } else {
                choseUrl = URLAPI.CATEGORY_SEARCH + "/store_id/" + store_id + "/q/" + words;
            }
            mLoad();
            dataHelper.inertHistoryToo(words, 0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    llList.setVisibility(View.VISIBLE);
                    llSearchPop.setVisibility(View.GONE);
                    isSearch = 0;
                }
            }, 200);
        }
    }

    /**
     * Flag 1 gives the list look (back arrow and style toggle), and any other value gives the
     * search look (text back button and history panel). The toggle's parent then copies the
     * toggle's visibility, so the whole container hides with it.
     */
    private void changeStyle(int flag) {
        if (flag == 1) {
            tv_back.setVisibility(View.GONE);
            llSearchPop.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
            iv_stylechange.setVisibility(View.VISIBLE);
        } else {
            tv_back.setVisibility(View.VISIBLE);
            llSearchPop.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
            iv_stylechange.setVisibility(View.GONE);
        }
        ((View) iv_stylechange.getParent()).setVisibility(iv_stylechange.getVisibility());
    }
}
