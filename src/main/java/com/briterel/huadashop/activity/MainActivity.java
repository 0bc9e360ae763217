/*
 * Hosts the four bottom tabs. onCreate adds all four fragments to fl_content, hidden, in one
 * committed transaction with each fragment tagged by its index, then shows tab 0. setShowFragment
 * moves the selected state, hides the current fragment, shows the new one, and calls onShow only
 * on switches after the first. mRefreshCart refreshes the cart badge on every onResume, and an
 * EventBus FragmentMessage makes the category fragment load the given type.
 */
package com.briterel.huadashop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.fragment.CartFragment;
import com.briterel.huadashop.fragment.CateFragment;
import com.briterel.huadashop.fragment.MineFragment;
import com.briterel.huadashop.fragment.ShopFragment;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.vo.FragmentMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * 主页：首页、分类、购物车、我的 四个标签
 */
public class MainActivity extends BaseActivity {

    private final ShopFragment shopFragment = new ShopFragment();
    private final CateFragment cateFragment = new CateFragment();
    private final CartFragment cartFragment = new CartFragment();
    private final MineFragment mineFragment = new MineFragment();
    /**
     * Tab order. Index i in this list matches tv_tab_i and the fragment tag String.valueOf(i).
     */
    private final List<Fragment> fragments = Arrays.<Fragment>asList(shopFragment, cateFragment, cartFragment, mineFragment);
    private TextView[] tabs;
    private TextView tvCartNum;
    /**
     * -1 means nothing has been shown yet; setShowFragment uses this to skip both the hide step
     * and onShow on its first call.
     */
    private int currentIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups work here because super.onCreate has already inflated activity_main.
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_0), (TextView) findViewById(R.id.tv_tab_1),
                (TextView) findViewById(R.id.tv_tab_2), (TextView) findViewById(R.id.tv_tab_3)};
        tvCartNum = (TextView) findViewById(R.id.tv_cart_num);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // All fragments are added up front and hidden, so switching tabs only toggles visibility
        // and each fragment keeps its view and state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(R.id.fl_content, fragments.get(i), String.valueOf(i)).hide(fragments.get(i));
        }
        // commitNow runs synchronously, so the fragments are attached before setShowFragment(0)
        // hides and shows them in a second transaction.
        transaction.commitNow();
        setShowFragment(0);
    }

    @Override
    public void onClick(View v) {
        // The base class handles title-bar clicks first; tab clicks are then matched by view
        // identity.
        super.onClick(v);
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                setShowFragment(i);
            }
        }
    }

    /**
     * 切换标签
     */
    public void setShowFragment(int index) {
        // Selection is updated even when the index is unchanged, so a repeated tap still leaves
        // exactly one tab highlighted.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments.get(currentIndex));
        }
        // commitNowAllowingStateLoss lets a switch happen after the state has been saved without
        // throwing IllegalStateException.
        transaction.show(fragments.get(index)).commitNowAllowingStateLoss();
        // Example: the first call, setShowFragment(0), sees currentIndex -1 and shows the home tab
        // without onShow. A later setShowFragment(2) hides 0, shows 2 and calls
        // cartFragment.onShow().
        boolean first = currentIndex == -1;
        currentIndex = index;
        if (!first) {
            onShow(index);
        }
    }

    /**
     * 切换到的碎片刷新数据（首页没有 onShow）
     */
    private void onShow(int index) {
        if (index == 1) {
            cateFragment.onShow();
        } else if (index == 2) {
            cartFragment.onShow();
        } else if (index == 3) {
            mineFragment.onShow();
        }
    }

    /**
     * 首页“新人专享”：分类页选中 34
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FragmentMessage message) {
        // Sets the shop flag on the category list adapter, then loads the category list for the
        // message type, passed as a string.
        cateFragment.leftListViewAdapter.setShop(true);
        cateFragment.mLoadList(String.valueOf(message.getType()));
    }

    /**
     * 刷新购物车角标
     */
    public void mRefreshCart() {
        // Appends the login token to the cart-count URL; the callback either shows the count on
        // the badge or hides the badge.
        HttpActionImpl.getInstance().get_ActionLogin(this, URLAPI.SHOP_getCarNum + "&token=" + LoginHelper.getToken(), false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                try {
                    // Reads result.carNum, where a missing field gives 0. For example, carNum 3
                    // shows "3", and 0 hides the badge.
                    int num = new JSONObject(result).optJSONObject("result").optInt("carNum");
                    tvCartNum.setText(String.valueOf(num));
                    tvCartNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogin(String result) {
                // In the login case the badge is hidden rather than showing a count.
                tvCartNum.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String strMsg) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume updates the badge each time the user comes back to this screen.
        mRefreshCart();
    }
}
