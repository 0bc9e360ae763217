/*
 * Shows a paged list of shops fetched from the server, filtered by one of four tabs, an optional
 * search word and a location. Every query goes through initdatas, which records its sort and word,
 * posts the parameters and, on reply, either replaces the shared list (page 1) or appends to it.
 * Tabs, pull-to-refresh, load-more, the search box, history tags and address selection each set
 * the page counter, type or location fields before calling it. Choosing an address starts a Baidu
 * geocode, and its callback reloads the list with the new coordinates. A search overlay takes the
 * title bar's place and shows history read from a local database.
 */
package com.briterel.huadashop.activity.zhangning;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.bugzhu.address.AddressSelectActivity;
import com.briterel.huadashop.activity.zhangning.webactivity.WebActivity;
import com.briterel.huadashop.adapter.Online_shopRecyclerAdapter;
import com.briterel.huadashop.constant.Constants;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.db.DataHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.GetuplineshopBean;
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
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLineShopActivity extends BaseActivity implements TagFlowLayout.OnTagClickListener, OnGetGeoCoderResultListener {
    /**
     * Page number of the current query: every fresh query resets it to 1, load-more raises it, and
     * a failed load-more lowers it again.
     */
    private int p = 1;
    /**
     * Current filter tab, sent as the "type" parameter; refresh and load-more reuse it.
     */
    private String type = "0"; //0全部 1附近 2价格 3行业
    private TabLayout tabLayout;
    private LFRecyclerView online_rlv;
    private Online_shopRecyclerAdapter mOnline_shopRecyclerAdapter;
    private boolean isloadmore;
    /**
     * Direction of the price sort. Each reselect of the price tab flips it, and selecting any
     * other tab clears it.
     */
    private boolean isup;
    private Map<String, String> params;
    private TextView upline_address_tv;
    private LinearLayout upline_address, upline_shop_titlebar, ll_empty, ll_empty_2;
    private TagFlowLayout flowlayout;
    private List<SearchHistoryBean> historyBeans;
    private EditText et_search;
    private TagAdapter<SearchHistoryBean> tagAdapter;
    /**
     * Text of the search being run, from the search box or from a tapped history tag.
     */
    private String words;
    private DataHelper dataHelper;
    private LinearLayout ll_search_pop, search_heard_view;
    private TextView tv_clear, upline_tv_search_text;
    /**
     * Backing list, shared by reference with the recycler adapter. It is changed in place, and
     * item clicks index into it, so it must stay in step with what the adapter shows.
     */
    private List<GetuplineshopBean.Result> list;
    private GeoCoder geocoder;
    private String area_name;
    /**
     * did is the district id from the address picker, null until one is chosen. longitude and
     * latitude are kept as strings because they go straight into the request map.
     */
    private String did, longitude, latitude;
    /**
     * The sort and word of the last request, which refresh and load-more repeat.
     */
    private String sort = "", word = "";

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initviews must run before the location fields are shown, because it binds
        // upline_address_tv. area_name is built before the first request because that request
        // sends it.
        setContentView(R.layout.activity_up_line_shop);
        initviews();
        longitude = Constants.longitude;
        latitude = Constants.latitude;
        upline_address_tv.setText(Constants.address);
        // At start the district slot of the area JSON gets Constants.address, not a district name
        // from the picker.
        area_name = addjsonAdreess(Constants.province, Constants.city, Constants.address);
        initdatas(1, type, "", "");
        // The geocoder is only needed once the user picks an address, so it is created after the
        // first request is sent.
        geocoder = GeoCoder.newInstance();
        geocoder.setOnGetGeoCodeResultListener(this);
    }


    private void initviews() {
        //----------------------搜索界面---------------
        findViewById(R.id.upline_back).setOnClickListener(this);
        findViewById(R.id.upline_address).setOnClickListener(this);
        findViewById(R.id.upline_tv_search).setOnClickListener(this);
        upline_tv_search_text = (TextView) findViewById(R.id.upline_tv_search_text);
        ll_search_pop = (LinearLayout) findViewById(R.id.ll_search_pop);
        findViewById(R.id.tv_back).setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);   //搜索结果是否为空
        search_heard_view = (LinearLayout) findViewById(R.id.search_heard_view);
        ll_empty_2 = (LinearLayout) findViewById(R.id.ll_empty_2);    //历史搜索是否为空
        flowlayout = (TagFlowLayout) findViewById(R.id.flowlayout);
        dataHelper = new DataHelper(this);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        upline_shop_titlebar = (LinearLayout) findViewById(R.id.upline_shop_titlebar);
        //---------------------------搜索界面数据--------------------------
        upline_address = (LinearLayout) findViewById(R.id.upline_address);
        upline_address.setOnClickListener(this);
        upline_address_tv = (TextView) findViewById(R.id.upline_address_tv);
        online_rlv = (LFRecyclerView) findViewById(R.id.online_rlv);
        // A grid with a span of 1 lays the items out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        online_rlv.setLayoutManager(layoutManager);
        online_rlv.setLoadMore(true);
        online_rlv.setRefresh(true);
        list = new ArrayList<>();
        addlistener();
    }

    private void addlistener() {
        // The adapter gets the same list instance that initdatas fills, so notifyDataSetChanged is
        // enough to show new data.
        mOnline_shopRecyclerAdapter = new Online_shopRecyclerAdapter(this, list);
        //----------------搜索历史--------------------------
        historyBeans = new ArrayList<>();
        // The tag adapter keeps a reference to historyBeans, so mSearchHistoryBean refills that
        // list instead of replacing it.
        tagAdapter = new TagAdapter<SearchHistoryBean>(historyBeans) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryBean historyBean) {
                TextView tv = (TextView) LayoutInflater.from(UpLineShopActivity.this).inflate(
                        R.layout.recyclerview_search_history_home_item, flowlayout, false);
                tv.setText(historyBean.getHistoryName());
                return tv;
            }
        };
        flowlayout.setAdapter(tagAdapter);
        //------------搜索历史------------------------
        online_rlv.setAdapter(mOnline_shopRecyclerAdapter);
        online_rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the last sort and word from page 1, so the list is cleared and
                // rebuilt when the reply comes.
                p = 1;
                initdatas(p, type, sort, word);
            }

            @Override
            public void onLoadMore() {
                // The flag tells onSuccess or onFailure to stop the load-more footer; either
                // clears it again.
                isloadmore = true;
                p++;
                initdatas(p, type, sort, word);
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Tab order fixes the type codes: index 0 is all, 1 nearby, 2 price, 3 industry. Only the
        // price tab gets a sort icon.
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab_icon("全部", 0)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab_icon("附近", 0)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab_icon("价格", R.mipmap.upline_icon_paixu_1)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab_icon("行业", 0)));
        TextView tabtext = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabtext);
        // Tab 0 starts selected without firing the listener, so its colour is set here by hand.
        tabtext.setTextColor(Color.parseColor("#15a2fa"));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab switch starts again from page 1 with sort and word cleared, which
                // drops any active search term.
                p = 1;
                TextView tabtext = (TextView) tab.getCustomView().findViewById(R.id.tabtext);
                TabLayout.Tab mTab = tabLayout.getTabAt(2);
                ImageView tabicon_3 = (ImageView) mTab.getCustomView().findViewById(R.id.tabicon);
                tabtext.setTextColor(Color.parseColor("#15a2fa"));
                // Selecting the price tab sends an empty sort. A specific direction is sent only
                // when the tab is tapped again.
                if (tab == tabLayout.getTabAt(2)) {
                    type = "2";
                    initdatas(p, type, "", "");
                } else {  //上拉下拉默认不选择
                    isup = false;
                    // Leaving for another tab resets the price arrow and isup, so the next
                    // reselect of price starts again with sort "1".
                    tabicon_3.setImageResource(R.mipmap.upline_icon_paixu_1);
                    if (tab == tabLayout.getTabAt(0)) {
                        type = "0";
                        initdatas(p, type, "", "");
                    }
                    if (tab == tabLayout.getTabAt(1)) {
                        type = "1";
                        initdatas(p, type, "", "");
                    }
                    if (tab == tabLayout.getTabAt(3)) {
                        type = "3";
                        initdatas(p, type, "", "");
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabtext = (TextView) tab.getCustomView().findViewById(R.id.tabtext);
                tabtext.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Example: the first reselect with isup false shows the paixu icon and sends sort
                // "1", then isup becomes true; the next reselect sends sort "0" with the paixu_1
                // icon, and isup becomes false again.
                if (tab == tabLayout.getTabAt(2)) {
                    p = 1;
                    ImageView im = (ImageView) tab.getCustomView().findViewById(R.id.tabicon);
                    if (!isup) {
                        im.setImageResource(R.mipmap.upline_icon_paixu);
                        type = "2";
                        initdatas(p, type, "1", "");
                    } else {
                        im.setImageResource(R.mipmap.upline_icon_paixu_1);
                        type = "2";
                        initdatas(p, type, "0", "");
                    }
                    isup = !isup;
                }
            }
        });
        online_rlv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(UpLineShopActivity.this, WebActivity.class);
                // The shop id goes to the web page twice: as an extra, and as the shop_id query
                // parameter of the store detail URL.
                intent.putExtra("dpname", list.get(position).shop_name);
                intent.putExtra("shop_id", String.valueOf(list.get(position).shop_id));
                intent.putExtra("JumpActivity", URLAPI.URL + "/html/store-detail.html?shop_id=" + list.get(position).shop_id);
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        flowlayout.setOnTagClickListener(this);
        tv_clear.setOnClickListener(this);
        //监听输入回车
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Checking ACTION_DOWN makes one Enter press start a single search rather than one
                // per key event. Returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    words = et_search.getText().toString().trim();
                    doSearch();
                }
                return false;
            }
        });
    }

    private void initdatas(final int page, String type, String sort, String word) {
        // The arguments are stored so refresh and load-more can repeat the same sort and word. The
        // type argument is not stored, so later pages use the type field.
        this.sort = sort;
        this.word = word;
        dialogShow();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);//0全部,1附近,2价格,3行业
        params.put("longitude", longitude);//经度
        params.put("latitude", latitude);//纬度
        params.put("word", word);//搜索词
        // Pages hold four items. For example, the third load-more after page 1 posts p="4" with
        // pagesize="4".
        params.put("pagesize", "4");//每页多少条
        params.put("p", "" + page);//页数
        params.put("sort", sort);//价格排序
        // did is concatenated into a string, so the value sent depends on whether an address has
        // been picked.
        params.put("area_id3", "" + did);//按区域查询
        params.put("area_name", area_name);
        HttpActionImpl.getInstance().post_Action(this, URLAPI.Getshop, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("caaca", "onSuccess: " + result);
                dialogDismiss();
                Gson gson = new Gson();
                GetuplineshopBean mGetuplineshopBean = gson.fromJson(result, GetuplineshopBean.class);
                // The captured page, not the field p, decides whether to clear. A page-1 reply
                // replaces the list, and later pages append to it.
                if (page == 1) {//第一页或者刷新
                    list.clear();
                }
                if (isloadmore) {
                    online_rlv.stopLoadMore();
                    isloadmore = !isloadmore;
                }
                list.addAll(mGetuplineshopBean.result);
                mOnline_shopRecyclerAdapter.notifyDataSetChanged();
                online_rlv.stopRefresh(true);
                // The empty view follows the whole list, not this reply. An empty later page
                // leaves earlier results on screen.
                if (list.size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                online_rlv.stopRefresh(true);
                // A failed load-more stops its footer and gives its page back, so the next one
                // asks for it again.
                if (isloadmore) {
                    online_rlv.stopLoadMore();
                    isloadmore = false;
                    p--;
                }
                // A failure only shows the empty view. If earlier results exist, they stay
                // visible.
                if (list.size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private String addjsonAdreess(String provinceName, String cityName, String districtName) {
        // Returns a JSON object string holding the three names under province_name, city_name and
        // district_name. If put throws, the text reflects the keys added before the exception.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("province_name", provinceName);
            jsonObject.put("city_name", cityName);
            jsonObject.put("district_name", districtName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void doSearch() {
        //点击搜索关闭键盘
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // The keyboard is hidden before the views change, so it does not stay over the list.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // An empty search word does nothing: the view stays the same and no history is saved.
        if (!SomeUtil.isStrNull(words)) {
            chargeview(1);
            //保存历史记录
            dataHelper.inertHistoryToo(words, 0,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // After a 200 ms delay the request runs with the current tab type, page 1 and an empty
            // sort. The word is stored by initdatas, so load-more keeps using it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //搜索
                    upline_tv_search_text.setText(words);   //并将搜索词显示在搜索框上
                    p = 1;
                    initdatas(p, type, "", words);
                }
            }, 200);

        }
    }

    /**
     * 查询历史数据
     */
    private void mSearchHistoryBean() {
        // Reads all saved searches from the local database, or uses an empty list when the query
        // returns null or nothing.
        List<SearchHistoryBean> datas = dataHelper.selectHistoryAll();
        if (datas == null || datas.size() == 0) {
            datas = new ArrayList<>();
        }
        historyBeans.clear();
        historyBeans.addAll(datas);
        // The empty-history view is hidden first and shown again only when no entries were loaded.
        ll_empty_2.setVisibility(View.GONE);
        if (historyBeans == null || historyBeans.size() == 0) {
            ll_empty_2.setVisibility(View.VISIBLE);
        }
        tagAdapter.notifyDataChanged();
    }

    private View tab_icon(String name, int iconID) {
        // Inflated with no parent because TabLayout attaches the view itself. An iconID of 0
        // leaves the layout's default image in place.
        View newtab = LayoutInflater.from(this).inflate(R.layout.icon_view, null);
        TextView tv = (TextView) newtab.findViewById(R.id.tabtext);
        tv.setText(name);
        if (iconID != 0) {
            ImageView im = (ImageView) newtab.findViewById(R.id.tabicon);
            im.setImageResource(iconID);
        }
        return newtab;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.upline_back:
                finish();
                break;
            case R.id.upline_tv_search:
                // Both the open and the close of the search overlay wait 200 ms before swapping
                // views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chargeview(0);
                    }
                }, 200);
                break;
            case R.id.tv_back:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chargeview(1);
                    }
                }, 200);
                break;
            case R.id.tv_clear:
                // Deletes every saved search, then reloads, which shows the empty-history view.
                dataHelper.deleteHistoryAllRows();
                mSearchHistoryBean();
                break;
            case R.id.upline_address:
                Intent intent = new Intent(this, AddressSelectActivity.class);
                // The picker's answer is handled in onActivityResult only when it uses request
                // code 10002 and result code 1002.
                startActivityForResult(intent, 10002);
                break;
            default:
                break;
        }
    }

    /**
     * Mode 0 shows the search header and history popup, hides the title bar and reloads history.
     * Mode 1 does the reverse. Any other value changes nothing.
     */
    public void chargeview(int type) {
        switch (type) {
            case 0:
                //展示搜索界面
                search_heard_view.setVisibility(View.VISIBLE);
                upline_shop_titlebar.setVisibility(View.GONE);
                ll_search_pop.setVisibility(View.VISIBLE);
                mSearchHistoryBean();
                break;
            case 1:    //打开浏览界面
                upline_shop_titlebar.setVisibility(View.VISIBLE);
                search_heard_view.setVisibility(View.GONE);
                ll_search_pop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the geocoder created in onCreate, so no geocode reply reaches this activity
        // after it is gone.
        geocoder.destroy();
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // A tapped history tag goes through the same path as typed text, and it is saved to
        // history again with a new time.
        words = historyBeans.get(position).getHistoryName();
        doSearch();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002 && resultCode == 1002 && null != data) {
            // The district id is kept for the area_id3 parameter, and the names rebuild area_name
            // for all later requests.
            did = data.getStringExtra("did");
            String pName = data.getStringExtra("pName");
            String cName = data.getStringExtra("cName");
            String dName = data.getStringExtra("dName");
            upline_address_tv.setText(dName);
            area_name = addjsonAdreess(pName, cName, dName);
            // The list is not reloaded here. The reload waits for onGetGeoCodeResult, so it goes
            // out with the district's coordinates.
            geocoder.geocode(new GeoCodeOption().city(cName).address(dName));

        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        p = 1;
        if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // A successful result without a location leaves both coordinates as empty strings.
            latitude = geoCodeResult.getLocation()==null?"":""+geoCodeResult.getLocation().latitude;
            longitude = geoCodeResult.getLocation()==null?"":""+geoCodeResult.getLocation().longitude;
            // If tab 0 is not already selected, select() fires onTabSelected, which sends its own
            // page-1 request with type "0" before the request below, so two requests can go out,
            // both with the new coordinates.
            tabLayout.getTabAt(0).select();
            // This request always uses type "0". The type field, which refresh and load-more
            // reuse, changes only through the tab listener.
            initdatas(1, "0", "", "");
        } else {
            displayMessage("抱歉，未能找到结果");
            //经纬度设置为空
            latitude = null;
            longitude = null;
            initdatas(1, "0", "", "");
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Only an error message is shown. No field changes and no request is sent from this
        // callback.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            displayMessage("抱歉，未能找到结果");
        }
    }
}
