/*
 * Lists achievement records for the rank passed in the "rank" intent extra. The rank is read
 * before the request is built because initDatas adds it to the URL, and initTitle chooses the
 * title from it. The response replaces the contents of the list the adapter holds. The ListView
 * shows ll_empty while that list is empty.
 */
package com.briterel.huadashop.activity.zhangning.reward;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.adapter.My_ach_listAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.vo.My_achievementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 我的业绩 1获取本人 一级好友 二级好友
 */

public class My_achievement extends BaseActivity {
    private ListView my_ach_list;
    private List<My_achievementBean.Result> list;
    private My_ach_listAdapter mMy_ach_listAdapter;
    /*0-本人，1-一级好友，2-二级好友*/
    private int rank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achievement);
        // A missing extra gives 0, the user's own achievements.
        rank = getIntent().getIntExtra("rank",0);
        initviews();
        initDatas();
    }

    private void initDatas() {
        // The token and rank are appended as query parameters after the base GetAchievement URL.
        String url=URLAPI.GetAchievement + "&token=" + LoginHelper.getToken()+"&rank="+rank;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                My_achievementBean mMy_achievementBean =gson.fromJson(result, My_achievementBean.class);
                // Cleared and refilled in place, because the adapter holds this same list
                // instance.
                list.clear();
                list.addAll(mMy_achievementBean.result);
                mMy_ach_listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String result) {
                // A login-required response opens the login screen and closes this one.
                startActivity(new Intent(My_achievement.this,LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
            }
        });
    }

    private void initviews() {
        my_ach_list = (ListView) findViewById(R.id.my_ach_list);
        LinearLayout ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        list = new ArrayList<>();
        mMy_ach_listAdapter = new My_ach_listAdapter(this, list);
        my_ach_list.setAdapter(mMy_ach_listAdapter);
        // With an empty view set, the ListView toggles ll_empty itself whenever the adapter is
        // empty, so no manual visibility change is needed after loading.
        my_ach_list.setEmptyView(ll_empty);

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initTitle() {
        super.initTitle();
         // A rank other than 0, 1 or 2 leaves whatever title the base class set.
         if(rank==0){
             mTvTitle.setText("我的业绩");
         }
        if(rank==1){
            mTvTitle.setText("一级好友业绩");
        }
        if(rank==2){
            mTvTitle.setText("二级好友业绩");
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }
}
