/*
 * Shows a single-column list of new goods fetched from the server, with pull-to-refresh re-running
 * the same request and no paging. onCreate reads the intent extras, builds the recycler view and
 * an adapter that shares one list, starts the first load, and then attaches the refresh listener.
 * Each successful response replaces the shared list's contents in place, and the empty view is
 * shown when a load fails or returns nothing.
 */
package com.briterel.huadashop.activity.bugzhu.goods;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.adapter.GoodsComListRecyclerAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.GoodsListBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 新品商品列表
 */
public class GoodsComListActivity extends BaseActivity {

    /*
   * L======ui
   */
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /*
    * L=====操作
    * */
    private GoodsListBean goodsListBean;
    private List<GoodsListBean.ResultBean> list;
    private GoodsComListRecyclerAdapter goodsComListRecyclerAdapter;

    /*
    * L=====属性
    * */
    private String isFrom = "0";
    private String title="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(SomeUtil.isStrNull(title) ? getString(R.string.app_name) : title);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent();
        mInit();
        mLoad();
        mListener();
    }

    private void mIntent() {
        title=getIntent().getStringExtra("title");
        // getStringExtra returns null when the caller passes no extra, which replaces the "0"
        // default.
        isFrom=getIntent().getStringExtra("isFrom");
    }

    private void mInit() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(gridLayoutManager);
        // Paging is off, so onLoadMore below is left empty and every load fetches the whole list.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        list = new ArrayList<>();
        // Each item gets a square size of half the screen width, e.g. 540 by 540 on a 1080-wide
        // phone.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(GoodsComListActivity.this) / 2, AppInfoHelper.getPhoneWidth(GoodsComListActivity.this) / 2);
        // The adapter is given this same list instance, so the in-place clear and addAll in mLoad
        // are what it renders.
        goodsComListRecyclerAdapter = new GoodsComListRecyclerAdapter(this, list,   layoutParams);
        rlv.setAdapter(goodsComListRecyclerAdapter);
    }

    private void mLoad() {
        // The progress dialog also appears on pull-to-refresh, since onRefresh calls this method
        // too.
        dialogShow();
        String url = URLAPI.SHOP_newGoods;
        HttpActionImpl.getInstance().get_Action(this, url, true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String mJson) {
                dialogDismiss();
                goodsListBean = JsonUtil.getInstance().jsonObj(mJson, GoodsListBean.class);
                // A response that cannot be parsed, or that has no result, ends the refresh as
                // unsuccessful and leaves the old items on screen behind the empty view.
                if (goodsListBean == null || goodsListBean.getResult() == null) {
                    rlv.stopRefresh(false);
                    llEmpty.setVisibility(View.VISIBLE);
                    return;
                }

                List<GoodsListBean.ResultBean> mList = goodsListBean.getResult();
                if (mList == null || mList.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
                // Clearing first makes a refresh replace the items rather than append duplicates.
                list.clear();
                list.addAll(mList);
                goodsComListRecyclerAdapter.notifyDataSetChanged();
                rlv.stopRefresh(true);
                // The empty view is hidden only when items arrived, which clears an empty state
                // left by an earlier load.
                if (!mList.isEmpty()) {
                    llEmpty.setVisibility(View.GONE);
                }

            }


            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // On failure, the items already loaded stay in the list.
                rlv.stopRefresh(false);
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void mListener() {
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                mLoad();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
