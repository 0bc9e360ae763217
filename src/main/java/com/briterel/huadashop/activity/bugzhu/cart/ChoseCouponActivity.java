/*
 * Lists the coupons the caller passes as "CouponList" and returns the one the user taps. The
 * adapter gets the current "couponId" so it can mark that coupon. A tap sets RESULT_OK with the
 * coupon's id and type as "couponId" and "couponType" and then closes the screen. Nothing is
 * loaded from the network, and refresh and load-more are turned off.
 */
package com.briterel.huadashop.activity.bugzhu.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.adapter.ChoseCouponRecyclerAdapter;
import com.briterel.huadashop.vo.OrderShopBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Activity: 选择优惠券
 */
public class ChoseCouponActivity extends BaseActivity implements ChoseCouponRecyclerAdapter.DoActionInterface {

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    //正常的参数
    private List<OrderShopBean.ResultBean.StoreListBean.CouponBean> list;
    private ChoseCouponRecyclerAdapter couponRecyclerAdapter;

    private int type = 0;
    private String couponId = "";
    private String store_id = "0";
    private String condition = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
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

    private void mInit() {
        setTitle(getString(R.string.order_shop_coupon_chose_t));
        // getStringExtra returns null when the extra is missing, and that value goes to the
        // adapter as it is.
        couponId = getIntent().getStringExtra("couponId");
        List<OrderShopBean.ResultBean.StoreListBean.CouponBean> mList = (List<OrderShopBean.ResultBean.StoreListBean.CouponBean>) getIntent().getSerializableExtra("CouponList");
        list = new ArrayList<>();

        //一排一个的列表
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(false);
        rlv.setRefresh(false);
        rlv.setNoDateShow();

        couponRecyclerAdapter = new ChoseCouponRecyclerAdapter(this, list, couponId);
        couponRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(couponRecyclerAdapter);

        // When no coupons are passed, the empty panel shows and the adapter stays attached with an
        // empty list.
        if (mList == null || mList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        }else {
            list.addAll(mList);
            couponRecyclerAdapter.notifyDataSetChanged();
        }

    }

    private void mListener() {
        // Both callbacks are empty because refresh and load-more are disabled above.
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void doChoseCoupon(int position) {
        Intent intent = new Intent();
        intent.putExtra("couponId", list.get(position).getId());
        intent.putExtra("couponType", list.get(position).getType());
        setResult(RESULT_OK, intent);
        finish();
    }
}
