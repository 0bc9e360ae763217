/*
 * Lets the user pick a shipping company from a list fetched from the server, shown with sticky
 * section headers and a side index bar. A single list instance is shared by the adapter, the
 * SuspensionDecoration and the index bar, and mLoad refills it in place before each of them is
 * refreshed. Tapping a row ends the screen with RESULT_OK and "name" and "id" extras. If the reply
 * carries no result list, the screen returns a default entry with id "0" without showing anything.
 */
package com.briterel.huadashop.activity.bugzhu.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.adapter.AfterSaleServiceShipViewAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.view.IndexNewBar;
import com.briterel.huadashop.vo.SaleServiceShippingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：右侧带索引的recyclerView的界面
 */
public class AfterSaleShipingActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.indexBar)
    IndexNewBar indexBar;

    private String carsName = "";
    private String carsId = "";

    /**
     * Shared with the adapter, the suspension decoration and the index bar, so it is only ever
     * cleared and refilled, never reassigned.
     */
    private List<SaleServiceShippingBean.ResultBean> list;
    /**
     * Assigned inline when the layout manager is set, then handed to the index bar so that
     * touching an index letter can scroll this same list.
     */
    private LinearLayoutManager mManager;
    private AfterSaleServiceShipViewAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private DividerItemDecoration dividerItemDecoration;
    private SaleServiceShippingBean shippingBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_suspensionindexbar_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("物流选择");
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
        mLoad();
        mListener();
    }


    private void mInit() {
        list = new ArrayList<>();
        // The adapter and the decoration receive the still-empty list here; they only see rows
        // after mLoad fills it.
        mAdapter = new AfterSaleServiceShipViewAdapter(this, list);

        mDecoration = new SuspensionDecoration(this, list);
        dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        rv.setLayoutManager(mManager = new LinearLayoutManager(this));

        rv.setAdapter(mAdapter);
        // A tapped row ends the screen at once, returning that row's name and id to the caller.
        mAdapter.setViewCallBack(new AfterSaleServiceShipViewAdapter.ViewCallBack() {
            @Override
            public void onClickListener(String name, String id) {
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rv.addItemDecoration(mDecoration);
        //如果add两个，那么按照先后顺序，依次渲染。
        dividerItemDecoration.setOrientation(DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(dividerItemDecoration);

        //indexBar初始化
        indexBar.setmPressedShowTextView(null)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

    }


    /**
     * 加载物流列表，无数据时返回默认物流
     */
    private void mLoad() {
        dialogShow();

        HttpActionImpl.getInstance().get_Action(this, URLAPI.RETURN_SHIPPING_expressType, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                shippingBean = JsonUtil.getInstance().jsonObj(result, SaleServiceShippingBean.class);
                // Only a missing result list takes this branch; an empty but present list goes to
                // the else branch and shows an empty screen instead of returning the default.
                if (shippingBean.getResult() == null) {
                    Intent intent = new Intent();
                    intent.putExtra("name", "默认物流");
                    intent.putExtra("id", "0");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {

                    List<SaleServiceShippingBean.ResultBean> mList = shippingBean.getResult();
                    // Clearing and refilling keeps the shared instance, so the adapter, index bar
                    // and decoration all see the new rows.
                    list.clear();
                    list.addAll(mList);

                    mAdapter.notifyDataSetChanged();
                    //indexBar数据源：String or bean(实现IndexBar的接口）
                    indexBar.setmSourceDatas(list)//设置数据
                            .invalidate();
                    // The decoration is given the list again after it is filled, matching what the
                    // index bar was given just above.
                    mDecoration.setmDatas(list);

                }
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure only the dialog is closed: the list stays empty, the screen stays
                // open, and no result is set.
                dialogDismiss();

            }
        });

    }

    private void mListener() {
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
