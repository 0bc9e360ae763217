/*
 * Lists the user's points history in a pull-to-refresh list. The data is loaded when the screen is
 * created and again on each pull. A successful response replaces the shared list, notifies the
 * adapter and shows the empty layout only when no entries came back. A login-required response
 * sends the user to the login screen and closes this one. A failure just ends the refresh and
 * hides the dialog.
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
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.vo.AccountDetilesBean;
import com.briterel.huadashop.vo.AccountDetilesItemRec;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 积分明细
 */

public class AccountDelitesActivity extends BaseActivity {

    private LFRecyclerView mLFRecyclerView;
    private LinearLayout ll_empty;
    private AccountDetilesItemRec mAccountDetilesItemRec;
    /**
     * The adapter was built over this instance, and initdata refills it in place.
     */
    private List<AccountDetilesBean.Result> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_delites);
        initViews();
        initdata();
    }

    //初始化控件
    private void initViews() {
        mLFRecyclerView = (LFRecyclerView) findViewById(R.id.shop_in_rlv);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);

        // A grid with a single span acts as a one-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        mLFRecyclerView.setLayoutManager(layoutManager);
        // Pulling down reloads everything, and loading more is off, so onLoadMore below stays
        // empty.
        mLFRecyclerView.setLoadMore(false);
        mLFRecyclerView.setRefresh(true);
        list = new ArrayList<>();
        mAccountDetilesItemRec = new AccountDetilesItemRec(this, list);
        mLFRecyclerView.setAdapter(mAccountDetilesItemRec);
        mLFRecyclerView.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                initdata();
            }

            @Override
            public void onLoadMore() {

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
        mTvTitle.setText("积分明细");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    //获取数据
    private void initdata() {
        dialogShow();
        // The token is appended with '&', so the GetAccount_list constant must already contain a
        // query part.
        String url = URLAPI.GetAccount_list + "&" + "token" + "=" + LoginHelper.getToken();
        Log.i("cacxzca", "initdata: " + URLAPI.GetAccount_list);
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                Gson gson = new Gson();
                // The refresh indicator is stopped with true as soon as a successful response
                // arrives, before the body is parsed.
                mLFRecyclerView.stopRefresh(true);
                AccountDetilesBean mAccountDetilesBean = gson.fromJson(result, AccountDetilesBean.class);
                list.clear();
                // The list element type is AccountDetilesBean.Result, but the rows come from
                // result.account_log.
                list.addAll(mAccountDetilesBean.result.account_log);
                mAccountDetilesItemRec.notifyDataSetChanged();
                // The empty layout is visible exactly when the refilled list has zero entries.
                ll_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(AccountDelitesActivity.this, LoginActivity.class));
                // Finishing removes this screen, so returning from login lands on the previous
                // screen.
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // Passes false here, where the success path passes true.
                mLFRecyclerView.stopRefresh(false);
                dialogDismiss();
            }
        });
    }
}
