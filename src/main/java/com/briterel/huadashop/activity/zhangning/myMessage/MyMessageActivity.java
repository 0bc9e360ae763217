/*
 * Shows the signed-in user's messages in a pull-to-refresh list and opens a tapped message in a
 * titled web page screen. onCreate builds the views before the first load, because the load
 * callbacks use the list, adapter and empty layout. initdata runs again on every pull refresh. Its
 * success callback refills the one list that was passed to the adapter, then notifies the adapter.
 * The click handler reads that same list by position to build the detail URL.
 */
package com.briterel.huadashop.activity.zhangning.myMessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.zhangning.webactivity.Webview_titleActivity;
import com.briterel.huadashop.adapter.MyMessageAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.vo.MymessageBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

/**
 * 我的消息
 */

public class MyMessageActivity extends BaseActivity {

    private LFRecyclerView mLFRecyclerView;
    private MyMessageAdapter mMyMessageAdapter;
    /**
     * initdata refills this same instance in place with clear and addAll, and the click handler
     * indexes into it, so it must not be reassigned.
     */
    private List<MymessageBean.Article> list;
    private LinearLayout ll_empty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        // initviews must run first, because the request callbacks touch the list, adapter,
        // recycler view and empty layout that it creates.
        initviews();
        initdata();
    }

    private void initviews() {
        mLFRecyclerView = (LFRecyclerView) findViewById(R.id.rlv);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        // A grid with one vertical span lays the messages out as a plain single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
        mLFRecyclerView.setLayoutManager(layoutManager);
        // Only pull-to-refresh is turned on, so onLoadMore below is never needed and stays empty.
        mLFRecyclerView.setLoadMore(false);
        mLFRecyclerView.setRefresh(true);
        list = new ArrayList<>();
        mMyMessageAdapter = new MyMessageAdapter(this, list);
        mLFRecyclerView.setAdapter(mMyMessageAdapter);
        mLFRecyclerView.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                initdata();
            }

            @Override
            public void onLoadMore() {

            }

        });

        mLFRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent_2 = new Intent(MyMessageActivity.this, Webview_titleActivity.class);
                // The detail URL carries the article id, the token and the type. For example, id
                // 12 and type 3 give MyMessage?id=12&token=<token>&type=3.
                intent_2.putExtra("JumpActivity", URLAPI.MyMessage + "?id=" + list.get(position).article_id + "&" + "token" + "=" + LoginHelper.getToken()+"&type="+list.get(position).type);
                intent_2.putExtra("title", "消息详情");
                startActivity(intent_2);
            }

            @Override
            public void onLongClick(int position) {

            }

        });
    }

    @Override
    public int getLayoutId() {
        // The layout is set directly with setContentView in onCreate, so this returns 0.
        return 0;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我的消息");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    //获取数据
    private void initdata() {
        // The progress dialog is dismissed in both onSuccess and onFailure.
        dialogShow();
        // The token is joined with '&', which assumes the ArticleList constant already carries a
        // query part.
        String url = URLAPI.ArticleList + "&" + "token" + "=" + LoginHelper.getToken();
        Log.i("xzcx", "initdata: " + URLAPI.ArticleList);
        HttpActionImpl.getInstance().get_Action(this, url, true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                Gson gson = new Gson();
                MymessageBean mMymessageBean = gson.fromJson(result, MymessageBean.class);
                // Clearing before adding makes each refresh replace the list instead of appending
                // duplicates.
                list.clear();
                list.addAll(mMymessageBean.result);
                mMyMessageAdapter.notifyDataSetChanged();
                mLFRecyclerView.stopRefresh(true);
                // The empty layout is toggled only after the list is refilled, so zero results
                // show it and any results hide it.
                ll_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // On failure only the refresh indicator and dialog are reset, and the previous
                // list and empty-layout state stay on screen.
                mLFRecyclerView.stopRefresh(true);
            }
        });
    }
}
