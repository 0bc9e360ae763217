/*
 * Lists the user's wallet transactions page by page: initDatas posts the token, page number and a
 * page size of 10 to GetpurseList, and the callback parses the account_log entries with Gson into
 * the list that PurseItemAdapter shows. The field p is the page cursor. Pull-to-refresh resets it
 * to 1, load-more increments it before each request, and a failed later page steps it back. An
 * empty-state view is shown whenever the list ends up with no entries. A login reply sends the
 * user to the login screen and closes this one.
 */
package com.briterel.huadashop.activity.zhangning.mywallet;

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
import com.briterel.huadashop.adapter.PurseItemAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.vo.PurseListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class WalletDetilsActivity extends BaseActivity {
    private LFRecyclerView mLFRecyclerView;
    /**
     * Created once in initViews and handed to the adapter. It is only cleared and appended in
     * place, never replaced, so notifyDataSetChanged shows the new rows.
     */
    private List<PurseListBean.Result> list;
    private PurseItemAdapter mPurseItemAdapter;
    private int p = 1;
    private LinearLayout ll_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detils);
        initViews();
        initDatas(p);
    }
    /**
     * The parameter p shadows the field, so the callbacks see the page this request was made for,
     * even if the field changes before the reply arrives.
     */
    private void  initDatas(int p){
        dialogShow();
        Map<String,String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("p", p+"");
        map.put("pagesize","10");
        String url = URLAPI.GetpurseList;
        Log.i("cazxccxz", "onSuccess: "+url);
        HttpActionImpl.getInstance().post_ActionLogin(this, url, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                Gson gson = new Gson();
                PurseListBean mPurseListBean = gson.fromJson(result, PurseListBean.class);
                // Both indicators are stopped because either a refresh or a load-more may have
                // started this request.
                mLFRecyclerView.stopRefresh(true);
                mLFRecyclerView.stopLoadMore();
                // Page 1 replaces the list and later pages append to it: refreshing after three
                // pages of ten leaves ten rows, not forty.
                if (p == 1) {
                    list.clear();
                }
                list.addAll(mPurseListBean.result.account_log);
                mPurseItemAdapter.notifyDataSetChanged();
                ll_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                mLFRecyclerView.stopRefresh(false);
                mLFRecyclerView.stopLoadMore();
                startActivity(new Intent(WalletDetilsActivity.this,LoginActivity.class));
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
                    // For example, a load-more that moves p from 2 to 3 and then fails sets p back
                    // to 2, so the next load-more requests page 3 again.
                    WalletDetilsActivity.this.p = p - 1;
                }
                ll_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
    private void initViews(){
        mLFRecyclerView = (LFRecyclerView) findViewById(R.id.shop_in_rlv);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        // A one-column grid gives a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        mLFRecyclerView.setLayoutManager(layoutManager);
        mLFRecyclerView.setLoadMore(true);
        mLFRecyclerView.setRefresh(true);
        list = new ArrayList<>();
        mPurseItemAdapter = new PurseItemAdapter(this,list);
        mLFRecyclerView.setAdapter(mPurseItemAdapter);
        mLFRecyclerView.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                p = 1;
                initDatas(p);
            }

            @Override
            public void onLoadMore() {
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
        mTvTitle.setText("账号明细");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }
}
