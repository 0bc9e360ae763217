/*
 * Shows shop income records in a pull-to-refresh, load-more list, requested ten per page. The
 * field p holds the page last requested: refresh resets it to 1, load-more increments it, and a
 * failed later page moves it back. On success, page 1 replaces the list and later pages append to
 * it. Every callback stops both list indicators, and ll_empty is shown whenever the list is empty.
 */
package com.briterel.huadashop.activity.zhangning.reward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.adapter.Shop_inRecordeAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.vo.Shop_inRecordeBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class Shop_inRecorde extends BaseActivity {
    private LFRecyclerView mLFRecyclerView;
    private List<Shop_inRecordeBean.Result> list;
    /**
     * The page number is 1-based and is sent as the p query parameter.
     */
    private int p = 1;
    private Shop_inRecordeAdapter mShop_inRecordeAdapter;
    private LinearLayout ll_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_in_recorde);
        initViews();
        initDatas(p);
    }

    /**
     * The parameter shadows the field, so each callback works with the page that was actually
     * requested even if the field has changed since. The rollback writes the field explicitly
     * through Shop_inRecorde.this.p. Example: the field is 3, page 3 fails, the field becomes 2,
     * and the next load-more asks for page 3 again.
     */
    private void initDatas(final int p) {
        // The progress dialog opened here is dismissed in every callback.
        dialogShow();
        String url=URLAPI.Getorder_statis + "&token=" + LoginHelper.getToken()+"&p="+p+"&pagesize=10";
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("cazxccxz", "onSuccess: "+p);
                dialogDismiss();
                Gson gson=new Gson();
     Shop_inRecordeBean mShop_inRecordeBean=gson.fromJson(result, Shop_inRecordeBean.class);
                // Both refresh and load-more indicators are stopped whichever action started the
                // request, so neither stays spinning.
                mLFRecyclerView.stopRefresh(true);
                mLFRecyclerView.stopLoadMore();
                // Page 1 replaces the contents; later pages append. For example, a refresh
                // returning 10 rows followed by page 2 with 10 more leaves 20 rows.
                if(p==1){
                    list.clear();
                }
       list.addAll(mShop_inRecordeBean.result);
                mShop_inRecordeAdapter.notifyDataSetChanged();
                // The placeholder is shown exactly when the list ends up empty.
                ll_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                mLFRecyclerView.stopRefresh(false);
                mLFRecyclerView.stopLoadMore();
                // A login-required response opens the login screen and closes this one.
                startActivity(new Intent(Shop_inRecorde.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                mLFRecyclerView.stopRefresh(false);
                mLFRecyclerView.stopLoadMore();
                displayMessage(strMsg);
                // A failed later page is asked for again by the next load-more.
                if (p > 1) {
                    Shop_inRecorde.this.p = p - 1;
                }
                // On failure the placeholder is shown only when nothing is listed.
                ll_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }


    private void initViews() {
        mLFRecyclerView = (LFRecyclerView) findViewById(R.id.shop_in_rlv);
         ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        // A span count of 1 lays records out in a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        mLFRecyclerView.setLayoutManager(layoutManager);
        // Enabling both gestures makes the listener below receive onRefresh and onLoadMore.
        mLFRecyclerView.setLoadMore(true);
        mLFRecyclerView.setRefresh(true);
list=new ArrayList<>();
        mShop_inRecordeAdapter = new Shop_inRecordeAdapter(this ,list);
        mLFRecyclerView.setAdapter(mShop_inRecordeAdapter);
        mLFRecyclerView.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page, which clears the list when it
                // returns.
                p = 1;
                initDatas(p);

            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request and is moved back if the request
                // fails.
                p++;
                initDatas(p);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("店铺收入记录");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }
}
