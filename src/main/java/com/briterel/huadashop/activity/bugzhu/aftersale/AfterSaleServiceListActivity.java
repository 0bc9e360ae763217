/*
 * Shows the signed-in user's after-sale service records as a pull-to-refresh list that can page in
 * more rows. Every load goes through mLoad, which requests the current value of page along with
 * the stored login token and feeds the parsed rows into one list shared with the adapter. Resume
 * and pull-down reset page to 1 so that the reply replaces the rows, while load-more raises page
 * first so that the reply is appended. A login callback hands over to the login screen and closes
 * this one.
 */
package com.briterel.huadashop.activity.bugzhu.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.adapter.OrderSaleServiceRecyclerAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.vo.SaleServiceBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 类说明：售后服务列表界面
 */

public class AfterSaleServiceListActivity extends BaseActivity {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Holds the most recently parsed reply; each load overwrites it.
     */
    private SaleServiceBean serviceBean;
    /**
     * This is the same instance handed to the adapter in mInit, so it is changed in place and then
     * notified; assigning a new list would leave the adapter showing the old one.
     */
    private List<SaleServiceBean.ResultBean> list;
    private OrderSaleServiceRecyclerAdapter orderServiceRecyclerAdapter;


    /**
     * One-based page number sent as the p parameter; refresh and resume set it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private int page = 1; // 当前页面
    private int page_size = 10; // 页面大小


    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sale_service_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.order_shouhou));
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

        // The list must exist before the adapter is built from it below.
        list = new ArrayList<>();

        // A span count of 1 gives a single column, so the grid behaves as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more stays off until a reply carries enough rows to switch it on.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);

        orderServiceRecyclerAdapter = new OrderSaleServiceRecyclerAdapter(this, list);
        rlv.setAdapter(orderServiceRecyclerAdapter);

    }

    private void mLoad() {
        dialogShow();

        // The page is read when the URL is built, so a load-more from page 2 sends "&p=3".
        String url = URLAPI.RETURN_GOODS + "&token=" + LoginHelper.getToken() + "&p=" + page;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                serviceBean = JsonUtil.getInstance().jsonObj(result, SaleServiceBean.class);
                // An unparsable or empty reply turns load-more off. The empty view is shown only
                // on page 1, so rows from earlier pages stay visible when a later page is empty;
                // an empty page 1 clears the list.
                if (serviceBean == null) {
                    rlv.setLoadMore(false);
                    if (page == 1) {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    List<SaleServiceBean.ResultBean> mList = serviceBean.getResult();
                    if (mList == null || mList.size() == 0) {
                        rlv.setLoadMore(false);
                        if (page == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                            list.clear();
                            orderServiceRecyclerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Fewer than 5 rows is treated as the last page: a reply of 4 rows turns
                        // load-more off, while 5 or more leaves it on.
                        if (mList.size() < 5) {
                            rlv.setLoadMore(false);
                        } else {
                            rlv.setLoadMore(true);
                        }

                        // On page 1 the reply replaces what is shown, so a refresh returning 3
                        // rows leaves exactly 3 rows even if 12 were listed before; later pages
                        // append.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(mList);
                        orderServiceRecyclerAdapter.notifyDataSetChanged();
                        llEmpty.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onLogin(String result) {
                // Sends the user to log in and closes this screen, so the list is loaded afresh
                // the next time it is opened.
                startActivity(new Intent(AfterSaleServiceListActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    private void mListener() {

        //下拉刷新、加载更多
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {

                // Resetting to page 1 makes the reply replace the current rows rather than append
                // to them.
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent; onFailure lowers it again if the
                // request fails.
                page++;
                mLoad();
            }
        });


    }

    /**
     * This runs on every resume, including the first one after onCreate, which is why onCreate
     * does not load. It starts again from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        mLoad();
    }
}
