/*
 * Shows the user's points total, their pending points and a log of point entries, loaded once when
 * the screen is created. initViews links the ListView to an adapter over a shared list and
 * registers the empty layout as the ListView's empty view. A successful response fills the two
 * text fields through chargeview and then replaces the list. A login-required response opens the
 * login screen and closes this one. The right-hand title action opens the points detail screen.
 */
package com.briterel.huadashop.activity.zhangning.mypoints;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.AccountDelitesActivity;
import com.briterel.huadashop.adapter.Mypoints_item_adapyer;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.vo.MyPointsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */

public class MyPointsActivity extends BaseActivity {

    private ListView my_points_listview;
    private LinearLayout ll_empty;
    private Mypoints_item_adapyer mMypoints_item_adapyer;
    private List<MyPointsBean.Account_log> list;
    /**
     * mypoints shows the total as it comes from the server, and wait_points shows the pending
     * amount after a label.
     */
    private TextView mypoints, wait_points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        initViews();
        initdata();
    }

    private void initViews() {
        my_points_listview = (ListView) findViewById(R.id.my_points_listview);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        mypoints = (TextView) findViewById(R.id.mypoints);
        wait_points = (TextView) findViewById(R.id.wait_points);

        // ListView shows this layout by itself whenever the adapter has no rows, so unlike the
        // other screens the code never toggles it.
        my_points_listview.setEmptyView(ll_empty);

        list = new ArrayList<>();
        mMypoints_item_adapyer = new Mypoints_item_adapyer(this, list);
        my_points_listview.setAdapter(mMypoints_item_adapyer);
    }

    @Override
    public int getLayoutId() {
        // The layout is set with setContentView in onCreate instead.
        return 0;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我的积分");
        // This screen recolors the title bar and shows the right-hand text action, which
        // onTvRClick handles.
        mRlTitleBar.setBackgroundResource(R.color.app_calendar_select);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("积分明细");

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        // The detailed history is loaded by AccountDelitesActivity, not by this screen.
        Intent intent=new Intent(this,AccountDelitesActivity.class);
        startActivity(intent);
    }

    //状态栏沉浸
    @Override
    protected void setStatusBar() {
        // Overrides the base status bar setup so the bar is translucent over this page's header.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 16, null);
    }

    //初始化数据
    private void initdata() {
        dialogShow();
        String url = URLAPI.Getpoints + "&" + "token" + "=" + LoginHelper.getToken();
        // The login variant of the request adds an onLogin callback, which is used when the server
        // asks the user to sign in again.
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                Gson gson = new Gson();
                Log.i("caaz", "onSuccess: " + result);
                MyPointsBean mMyPointsBean = gson.fromJson(result, MyPointsBean.class);
                // The header fields are filled before the list is replaced, both from the same
                // parsed result.
                chargeview(mMyPointsBean);
                list.clear();
                // Only result.account_log feeds the list, and the old entries are cleared first so
                // a reload does not duplicate them.
                list.addAll(mMyPointsBean.result.account_log);
                mMypoints_item_adapyer.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MyPointsActivity.this, LoginActivity.class));
                // Finishing here keeps this screen off the back stack, so going back from login
                // does not return to a screen without data.
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure only the dialog is hidden, and any earlier values stay shown.
                dialogDismiss();
            }
        });
    }

    //填充数据
    private void chargeview(MyPointsBean mMyPointsBean) {
        mypoints.setText(mMyPointsBean.result.my_points);
        wait_points.setText("待释放积分：" + mMyPointsBean.result.wait_points);
    }


}
