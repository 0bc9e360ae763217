/*
 * Lists the coupons one store offers and lets the user claim one. store_id comes from the intent
 * on first creation and from the saved bundle after recreation, and it is written back in
 * onSaveInstanceState. Every onResume and every pull-to-refresh fetches the store's coupons with
 * the login token and replaces the shared list's contents. Claiming a coupon posts its id and the
 * token, then refetches on success. A login response instead prompts the user and opens the login
 * screen.
 */
package com.briterel.huadashop.activity.bugzhu.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.adapter.MallCouponRecyclerAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.vo.MallCouponBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MallCouponActivity extends BaseActivity implements MallCouponRecyclerAdapter.DoActionInterface {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    //以下局部参数
    private MallCouponRecyclerAdapter couponRecyclerAdapter;
    /**
     * This is the same list object the adapter was built with, so loads change it in place and
     * never reassign it.
     */
    private List<MallCouponBean.ResultBean.CouponBean.CouponListBean> list;
    private MallCouponBean couponBean;
    private String store_id;//店铺id


    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("领取优惠券");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the intent, so a recreated activity keeps the store it
        // was showing.
        if (savedInstanceState != null)
            store_id = savedInstanceState.getString("store_id");
        else
            mIntent();
        mInit();
        mListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The id is stored before super so that it is in the bundle the framework keeps.
        outState.putString("store_id", store_id);
        super.onSaveInstanceState(outState);
    }

    /**
     * Intent
     */
    private void mIntent() {
        store_id = getIntent().getStringExtra("store_id");
    }

    /**
     * 初始化
     */
    private void mInit() {
        tvEmpty.setText("该店铺暂无优惠券");
        list = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(false);
        // Pull-to-refresh is enabled and load-more is disabled, so the empty onLoadMore below is
        // never reached.
        rlv.setRefresh(true);
        couponRecyclerAdapter = new MallCouponRecyclerAdapter(this, list);
        couponRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(couponRecyclerAdapter);
    }

    /**
     * 加载数据
     */
    private void mLoad() {
        dialogShow();
        // The request sends store_id, type=1 and the current token as query parameters, joined to
        // a base URL that already has a query string.
        HttpActionImpl.getInstance().get_Action(this, URLAPI.SHOP_getStore + "&store_id=" + store_id + "&type=1&token=" + LoginHelper.getToken(), true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                couponBean = JsonUtil.getInstance().jsonObj(result, MallCouponBean.class);
                // When the response cannot be parsed, the rows from the previous load are kept and
                // the empty view is shown over them.
                if (couponBean == null) {
                    rlv.stopRefresh(false);
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    List<MallCouponBean.ResultBean.CouponBean.CouponListBean> mList = couponBean.getResult().getCoupon().getCoupon_list();
                    // An empty list drops the previous rows and ends the refresh.
                    if (mList == null || mList.size() == 0) {
                        list.clear();
                        couponRecyclerAdapter.notifyDataSetChanged();
                        rlv.stopRefresh(true);
                        llEmpty.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Clearing before addAll makes the new response replace the rows rather than
                    // append to them.
                    list.clear();
                    list.addAll(mList);
                    couponRecyclerAdapter.notifyDataSetChanged();
                    // This is passed true only after the rows are replaced or emptied. The
                    // parse-failure and network-failure paths pass false.
                    rlv.stopRefresh(true);
                    llEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                // A network failure shows the server's message and leaves the rows and the empty
                // view as they were.
                displayMessage(strMsg);
            }
        });
    }

    /**
     * 设置监听
     */
    private void mListener() {
        // Pulling to refresh runs the same load as onResume.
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
        mLoad();
    }

    @Override
    public void doChoseCoupon(String id) {
        addCoupon(id);
    }

    /**
     * Posts cid and the token to claim the coupon. Each of the three outcomes closes the progress
     * dialog first.
     */
    private void addCoupon(String id) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("cid", id);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.get_COUPON, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Reloading after a successful claim refreshes the list from the server.
                mLoad();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage("请先登录");
                startActivity(new Intent(MallCouponActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });

    }

}
