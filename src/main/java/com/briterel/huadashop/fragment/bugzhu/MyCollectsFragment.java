/*
 * Shows the signed-in user's collected items as a one-column pull-to-refresh list, filled from the
 * server one page at a time. onAttach keeps the activity, which is used for the layout manager,
 * the adapter and the requests. onActivityCreated builds the list and its listener, and every
 * onResume and pull-to-refresh then calls mLoad. mLoad fetches the current page and merges it into
 * the list that the adapter shares. A response that needs login opens the login screen.
 */
package com.briterel.huadashop.fragment.bugzhu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseFragment;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.adapter.CollectsRecyclerAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.vo.CollectsBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MyCollectsFragment extends BaseFragment {

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    private int type = 0;

    /**
     * Stores type in the arguments Bundle rather than in a field, because the framework restores
     * arguments when it re-creates the fragment.
     */
    public static MyCollectsFragment newInstance(int type) {
        MyCollectsFragment newFragment = new MyCollectsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Set in onAttach and null before it, so mInit and mLoad can run only once the fragment is
     * attached.
     */
    private Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are null when the fragment is built without newInstance; type then keeps its
        // default of 0.
        if (args != null) {
            type = args.getInt("type");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain views with the ids rlv and ll_empty, since the @BindView fields
        // above are bound from it.
        return R.layout.fragment_common_list;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This step runs before onResume. mInit therefore creates list and the adapter before the
        // first mLoad, which uses them.
        super.onActivityCreated(savedInstanceState);
        mInit();
        mListener();
    }

    /**
     * The adapter receives this same list instance. Items are changed in place and then announced
     * with notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private CollectsRecyclerAdapter collectsRecyclerAdapter;
    private List<CollectsBean.ResultBean> list;

    private void mInit() {
        // A span count of 1 makes the grid a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more is turned off here, so page changes come from refresh unless this setting is
        // changed.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        list = new ArrayList<>();
        collectsRecyclerAdapter = new CollectsRecyclerAdapter(context, list);
        rlv.setAdapter(collectsRecyclerAdapter);
    }

    private CollectsBean collectsBean;
    /**
     * Pages are numbered from 1. A refresh resets page to 1 and onLoadMore increments it.
     */
    private int page = 1;
    private int page_size = 10;

    /**
     * Shows the progress dialog, then requests the current page. The onSuccess and onFailure
     * callbacks dismiss the dialog.
     */
    private void mLoad() {
        dialogShow();
        // The URL is COLLECT followed directly by the user id, then the token and page parameters.
        // For example, with page 3 it ends in "&page=3".
        String url = URLAPI.COLLECT + LoginHelper.getUserId() + "&token=" + LoginHelper.getToken() + "&page=" + page;
        HttpActionImpl.getInstance().get_ActionLogin(context, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                collectsBean = JsonUtil.getInstance().jsonObj(result, CollectsBean.class);
                // If the bean or its result cannot be read, the refresh stops with false and the
                // empty view shows. Items already loaded stay in the list.
                if (collectsBean == null || collectsBean.getResult() == null) {
                    rlv.stopRefresh(false);
                    llEmpty.setVisibility(View.VISIBLE);
                    return;
                }

                List<CollectsBean.ResultBean> mList = collectsBean.getResult();
                // An empty page shows the empty view and ends the refresh; an empty page 1 also
                // drops the loaded items.
                if (mList == null || mList.size() == 0) {
                    if (page == 1) {
                        list.clear();
                        collectsRecyclerAdapter.notifyDataSetChanged();
                    }
                    rlv.stopRefresh(true);
                    llEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                // Page 1 replaces the list and later pages append to it. For example, page 1 with
                // 10 items followed by page 2 with 4 gives 14 rows.
                if (page == 1)
                    list.clear();
                list.addAll(mList);
                collectsRecyclerAdapter.notifyDataSetChanged();

                rlv.stopRefresh(true);
                llEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onLogin(String result) {
                // Opens LoginActivity and leaves the list as it is.
                MyCollectsFragment.this.startActivity(new Intent(context, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // Ends the refresh with false and shows the server message. The list keeps its
                // current items.
                rlv.stopRefresh(false);
                displayMessage(strMsg);
            }
        });
    }


    private void mListener() {
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the following mLoad replace the whole list.
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so mLoad asks for the next page.
                page++;
                mLoad();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, using whatever value page holds at that moment.
        mLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
