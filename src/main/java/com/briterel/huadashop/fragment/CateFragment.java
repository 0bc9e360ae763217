/*
 * Shows a two-pane category screen. The left list holds top-level categories fetched in
 * onActivityCreated, with an extra "热门推荐" entry of id "-1" placed first. The right list holds the
 * items of whichever category is selected. Loading the left list immediately requests the right
 * list for "-1", and later selections reach mLoadList through doLoadList, the callback this
 * fragment registers on the left adapter. Both adapters are built on listLeft and listRight, so
 * each update changes those lists in place and then notifies the adapter, while the search box and
 * message icon only open other activities.
 */
package com.briterel.huadashop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseFragment;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.goods.CategoryListActivity;
import com.briterel.huadashop.activity.zhangning.myMessage.MyMessageActivity;
import com.briterel.huadashop.adapter.CategoryLeftListViewAdapter;
import com.briterel.huadashop.adapter.CategoryRightListViewAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.CategoryBean;
import com.briterel.huadashop.vo.CategoryListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */

public class CateFragment extends BaseFragment implements CategoryLeftListViewAdapter.OnCommonInterface {
    /**
     * Set in onAttach and used to build the adapters and start activities, so it is non-null only
     * after attach.
     */
    private Activity context;
    private View view;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_mess)
    ImageView ivMess;
    @BindView(R.id.category_left_lv)
    ListView categoryLeftLv;
    @BindView(R.id.category_right_lv)
    ListView categoryRightLv;
    private CategoryBean categoryBean;
    private CategoryListBean categoryListBean;
    private List<CategoryBean.ResultBean> listLeft;
    public CategoryLeftListViewAdapter leftListViewAdapter;
    private List<CategoryListBean.ResultBean> listRight;
    private CategoryRightListViewAdapter rightListViewAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cate;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit must create the lists and adapters before mLoad's callback fills them, and all
        // three steps use the bound views, which must exist by this point.
        mInit();
        mLoad();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        listLeft = new ArrayList<>();
        leftListViewAdapter = new CategoryLeftListViewAdapter(context, listLeft);
        leftListViewAdapter.setOnCommonInterface(this);
        categoryLeftLv.setAdapter(leftListViewAdapter);
        listRight = new ArrayList<>();
        // Square size for right-list images, a fifth of the screen width; for a 1080 px wide
        // screen, 1080 * 72 / 360 = 216 px per side. Multiplying before dividing keeps integer
        // precision.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 72 / 360,
                AppInfoHelper.getPhoneWidth(context) * 72 / 360);
        rightListViewAdapter = new CategoryRightListViewAdapter(context, listRight, params);
        categoryRightLv.setAdapter(rightListViewAdapter);

    }

    private void mLoad() {
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.CATEGORY, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                categoryBean = JsonUtil.getInstance().jsonObj(result, CategoryBean.class);
                // Null means the response could not be parsed; a status other than 1 shows the
                // server's message, and both cases leave the lists unchanged.
                if (categoryBean == null) {
                    displayMessage(getString(R.string.display_no_data));
                } else if (categoryBean.getStatus() != 1) {
                    displayMessage(categoryBean.getMsg());
                } else {
                    List<CategoryBean.ResultBean> list = categoryBean.getResult();
                    // An empty or missing result leaves the left list as it was and loads no right
                    // list.
                    if (list == null || list.size() == 0) {

                    } else {
                        // Clearing first makes a repeated load replace rather than append, and it
                        // keeps the hot entry at position 0.
                        listLeft.clear();
                        //加热门
                        CategoryBean.ResultBean resbean = new CategoryBean.ResultBean();
                        resbean.setId("-1");
                        resbean.setMobile_name("热门推荐");
                        listLeft.add(resbean);
                        listLeft.addAll(list);
                        leftListViewAdapter.notifyDataSetChanged();
                        // Fills the right pane for the hot entry so it is not empty on first
                        // display.
                        mLoadList("-1");
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
            }
        });
    }

    public void mLoadList(String id) {
        String url;
        // The hot entry's id "-1" goes to its own endpoint; any other id, such as "12", becomes
        // CATEGORY_LIST_1 + "12".
        if ("-1".equals(id)) {
            url = URLAPI.CATEGORY_LIST_0 + id;
        } else {
            url = URLAPI.CATEGORY_LIST_1 + id;
        }
        // The dialog is dismissed on both the success and failure paths.
        dialogShow();
        HttpActionImpl.getInstance().get_Action(getActivity(), url, true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                categoryListBean = JsonUtil.getInstance().jsonObj(result, CategoryListBean.class);
                if (categoryListBean == null) {
                    displayMessage(getString(R.string.display_no_data));
                    return;
                }
                List<CategoryListBean.ResultBean> list = categoryListBean.getResult();
                // Old items are cleared even when the new result is null, so a category with no
                // items shows an empty right pane. A parse failure returns early and keeps the
                // previous items.
                listRight.clear();
                if (list != null) {
                    listRight.addAll(list);
                }
                rightListViewAdapter.notifyDataSetChanged();
                // Scrolling back to position 0 keeps a new list from opening at the old scroll
                // offset.
                categoryRightLv.smoothScrollToPosition(0);
                if (list == null || list.size() == 0) {

                }

            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    private void mListener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CategoryListActivity.class));
            }
        });
        ivMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank token counts as logged out and opens login instead of the message
                // screen.
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, MyMessageActivity.class));
                }
            }
        });
    }

    public void onShow() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called through the interface given to the left adapter in mInit, so a selected category's id
     * flows to mLoadList.
     */
    @Override
    public void doLoadList(String id) {
        mLoadList(id);
    }
}
