/*
 * Shows the shipping methods the caller passes as "ShippingList" and returns the chosen one. The
 * chosen method's shipping code and name go back as "ship" and "shipName" with RESULT_OK. The
 * current "code" is handed to the adapter. mIntent runs before mInit because mInit needs the list
 * and the code it reads.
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
import com.briterel.huadashop.adapter.OrderShippingRecyclerAdapter;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.OrderShopBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

/**
 * Activity: 选择配送方式
 */
public class OrderShippingActivity extends BaseActivity {

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    //正常的参数
    private List<OrderShopBean.ResultBean.StoreListBean.ShippingListBean> list;
    private OrderShippingRecyclerAdapter shippingRecyclerAdapter;

    /**
     * The shipping code passed in by the caller. After mIntent it is never null.
     */
    private String code;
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
        mIntent();
        mInit();
        mLoad();
        mListener();
    }

    private void mIntent(){
        code = getIntent().getStringExtra("code");
        // When SomeUtil.isStrNull reports the code as empty, it is replaced by "" before it
        // reaches the adapter.
        if (SomeUtil.isStrNull(code)){
            code = "";
        }
        list = (List<OrderShopBean.ResultBean.StoreListBean.ShippingListBean>) getIntent().getSerializableExtra("ShippingList");
    }

    private void mInit() {
        setTitle(getString(R.string.order_shop_ship_chose));

        //一排一个的列表
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(false);
        rlv.setRefresh(false);

        // With no methods, the empty panel shows and no adapter is attached. The list is set to an
        // empty list so it is not null.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            llEmpty.setVisibility(View.VISIBLE);
            return;
        }
        shippingRecyclerAdapter = new OrderShippingRecyclerAdapter(this, list, code);
        rlv.setAdapter(shippingRecyclerAdapter);
    }

    private void mLoad() {

    }

    private void mListener() {
        // A click returns the method at that position in list. Long clicks do nothing.
        rlv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("ship", list.get(position).getShipping_code());
                intent.putExtra("shipName", list.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onLongClick(int po) {

            }
        });
    }
}
