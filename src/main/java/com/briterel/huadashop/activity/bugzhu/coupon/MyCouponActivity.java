/*
 * Lists the user's coupons under three tabs, indexes 0, 1 and 2, loading the selected tab's rows
 * from the coupon endpoint into a single-column pull-to-refresh list. The starting tab comes from
 * saved state after recreation, or otherwise from the launching intent's currentItem extra, and
 * onSaveInstanceState writes it back under the same key. Loading happens in onResume, on every tab
 * click and on pull-to-refresh, each time for the currentItem of that moment. The response fills
 * the list, or empties it and shows the empty view; a rejected session sends the user to the login
 * screen and closes this one.
 */
package com.briterel.huadashop.activity.bugzhu.coupon;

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
import com.briterel.huadashop.adapter.MyCouponRecyclerAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.vo.CouponBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.tv_use_un)
    TextView tvUseUn;
    @BindView(R.id.view_0)
    View view0;
    @BindView(R.id.tv_use_ed)
    TextView tvUseEd;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.tv_use_ov)
    TextView tvUseOv;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Selected tab index; it feeds chageIcon's list lookups and the request's type parameter, so
     * it must be 0, 1 or 2, or get throws IndexOutOfBoundsException.
     */
    private int currentItem = 0;
    /**
     * Previously selected tab; it stays 0 until a tab click, so when the activity opens on tab 2
     * the first chageIcon clears tab 0 and highlights tab 2.
     */
    private int positionItem = 0;
    private List<TextView> textViews = null;
    private List<View> views = null;

    private CouponBean couponBean;
    private List<CouponBean.ResultBean> list;
    private MyCouponRecyclerAdapter couponRecyclerAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.coupon_title));

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved index wins over the intent extra, so after recreation the tab the user last
        // picked is restored.
        if (savedInstanceState != null) {
            currentItem = savedInstanceState.getInt("currentItem", 0);
        } else {
            mIntent();
        }
        mInit();
        mListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentItem", currentItem);
        super.onSaveInstanceState(outState);
    }

    private void mIntent() {
        currentItem = getIntent().getIntExtra("currentItem", 0);
    }

    private void mInit() {
        textViews = new ArrayList<>();
        views = new ArrayList<>();
        textViews.add(tvUseUn);
        textViews.add(tvUseEd);
        textViews.add(tvUseOv);
        views.add(view0);
        views.add(view1);
        views.add(view2);
        // This list is passed to the adapter; mLoad clears and refills this same list in place and
        // then notifies the adapter, never assigning a new one.
        list = new ArrayList<>();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);

        rlv.setLayoutManager(gridLayoutManager);

        // Pull-to-refresh is on and load-more is off, so among the list's own callbacks only
        // onRefresh triggers loads.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);

        couponRecyclerAdapter = new MyCouponRecyclerAdapter(this, list, currentItem);
        rlv.setAdapter(couponRecyclerAdapter);
        chageIcon();
    }

    // Unhighlights the previous tab and highlights the current one
    public void chageIcon() {
        textViews.get(positionItem).setTextColor(getResources().getColor(R.color.word_color1));
        views.get(positionItem).setVisibility(View.GONE);
        textViews.get(currentItem).setTextColor(getResources().getColor(R.color.main));
        views.get(currentItem).setVisibility(View.VISIBLE);
    }

    private void mLoad() {
        dialogShow();
        // For example, with currentItem 1 the query gains "&type=1&token=" followed by the stored
        // login token.
        String url = URLAPI.COUPON + "&type=" + currentItem + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Each of the three callbacks dismisses the progress dialog opened at the start of
                // mLoad.
                dialogDismiss();
                JsonUtil.getInstance();
                couponBean = JsonUtil.jsonObj(result, CouponBean.class);
                // An unparseable response drops the rows, stops the refresh as failed and shows
                // the empty view.
                if (couponBean == null) {
                    list.clear();
                    couponRecyclerAdapter.notifyDataSetChanged();
                    rlv.stopRefresh(false);
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    List<CouponBean.ResultBean> mList = couponBean.getResult();
                    // A parsed response with no rows counts as a successful refresh, unlike the
                    // unparseable case, so stopRefresh gets true while the empty view still shows.
                    if (mList == null || mList.size() == 0) {
                        list.clear();
                        couponRecyclerAdapter.notifyDataSetChanged();
                        rlv.stopRefresh(true);
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        list.clear();
                        list.addAll(mList);
                        // The adapter's type changes only when rows arrive, so the rows are drawn
                        // for the tab they were fetched for.
                        couponRecyclerAdapter.setType(currentItem);
                        couponRecyclerAdapter.notifyDataSetChanged();
                        rlv.stopRefresh(true);
                        llEmpty.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MyCouponActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // On failure the list is left as it was, so rows from the previous load stay on
                // screen while the refresh stops as failed.
                rlv.stopRefresh(false);
                displayMessage(strMsg);
            }
        });
    }


    private void mListener() {
        tvUseUn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected leaves positionItem equal to
                // currentItem, so the highlight stays and that tab is reloaded.
                positionItem = currentItem;
                currentItem = 0;
                chageIcon();
                mLoad();
            }
        });
        tvUseEd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionItem = currentItem;
                currentItem = 1;
                chageIcon();
                mLoad();
            }
        });
        tvUseOv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionItem = currentItem;
                currentItem = 2;
                chageIcon();
                mLoad();
            }
        });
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
        // This is the first load after onCreate, and it reloads the current tab each time the
        // activity comes back to the foreground.
        mLoad();
    }
}
