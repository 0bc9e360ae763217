/*
 * Shows one store's goods categories as a single-column list and opens that store's goods listing
 * for a chosen category. onCreate reads store_id from the launching intent and connects an adapter
 * to a shared list. Each onResume then refetches the categories and replaces the list's contents
 * in place. The empty view is shown when the response cannot be parsed, has no result or an empty
 * one, or the request fails. A tap on a category arrives through doChoseItem. The "all goods" row
 * opens the same listing screen with is_type 1 instead of a category id.
 */
package com.briterel.huadashop.activity.bugzhu.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.bugzhu.goods.CategoryListActivity;
import com.briterel.huadashop.adapter.MallCategoryRecyclerAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.vo.MallCategoryBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MallCategroyActivity extends BaseActivity implements MallCategoryRecyclerAdapter.DoActionInterface {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_all_good)
    LinearLayout llAllGood;

    private MallCategoryRecyclerAdapter mallCategoryRecyclerAdapter;
    private MallCategoryBean mallCategoryBean;
    /**
     * The adapter is built around this same list object, so it is changed in place with clear and
     * addAll. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<MallCategoryBean.ResultBean> list;
    /**
     * mInit overwrites this with the intent extra, so the "0" default holds only until then.
     */
    private String store_id = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_categroy;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("店铺分类");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    /**
     * 初始化
     */
    private void mInit() {
        store_id = getIntent().getStringExtra("store_id");
        // A span count of 1 gives a single column of rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both off, so data loads only from onResume.
        rlv.setLoadMore(false);
        rlv.setRefresh(false);
        list = new ArrayList<>();
        mallCategoryRecyclerAdapter = new MallCategoryRecyclerAdapter(this, list);
        mallCategoryRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(mallCategoryRecyclerAdapter);
    }

    /**
     * 加载数据
     */
    private void mLoad() {
        dialogShow();
        // The store id is appended with "&", so the base URL is expected to already carry a query
        // string.
        String url = URLAPI.SHOP_getStoreGoodsClass + "&store_id=" + store_id;
        HttpActionImpl.getInstance().get_Action(this, url, true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                mallCategoryBean = JsonUtil.getInstance().jsonObj(result, MallCategoryBean.class);
                // On a parse failure or a null result, only the empty view is shown. Rows from an
                // earlier load stay in the list beneath it.
                if (mallCategoryBean == null || mallCategoryBean.getResult() == null) {
                    llEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                List<MallCategoryBean.ResultBean> mList = mallCategoryBean.getResult();
                // An empty list also shows the empty view without clearing the old rows. Only a
                // non-empty result replaces them.
                if (mList != null && mList.size() != 0) {
                    list.clear();
                    list.addAll(mList);
                    mallCategoryRecyclerAdapter.notifyDataSetChanged();
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // A failed request shows the empty view and leaves both the list and its adapter
                // untouched.
                dialogDismiss();
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void mListener() {
        llAllGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(MallCategroyActivity.this, CategoryListActivity.class);
                it.putExtra("store_id", store_id);
                // This passes is_type 1 and no store_cat_id, whereas doChoseItem passes a category
                // id and no is_type.
                it.putExtra("is_type", 1);
                startActivity(it);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void doChoseItem(String id) {
        Intent it = new Intent(this, CategoryListActivity.class);
        it.putExtra("store_id", store_id);
        it.putExtra("store_cat_id", id);
        startActivity(it);
    }

}
