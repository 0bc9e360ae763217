/*
 * Lists the stores the signed-in user has collected in a one-column pull-to-refresh list, loaded
 * page by page from the server. The activity kept in onAttach serves as context for the layout
 * manager, the adapter and each request. After onActivityCreated builds the list and its refresh
 * listener, each resume and each refresh calls mLoad. mLoad fetches a page and either replaces or
 * extends the list shared with the adapter. A response that needs login sends the user to the
 * login screen.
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
import com.briterel.huadashop.adapter.CollectStoresRecyclerAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.vo.CollectStoresBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MyStoreFragment extends BaseFragment {

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    private int type = 0;

    /**
     * Puts type in the argument Bundle, so the value is still present when the framework
     * re-creates the fragment from its arguments.
     */
    public static MyStoreFragment newInstance(int type) {
        MyStoreFragment newFragment = new MyStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Assigned in onAttach, so any code that uses it, such as mInit and mLoad, must run after
     * attachment.
     */
    private Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, for example when the fragment is not created through newInstance,
        // type stays 0.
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
        // The inflated layout must hold the rlv and ll_empty ids used by the @BindView fields.
        return R.layout.fragment_common_list;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit must come before the first mLoad in onResume, because mLoad writes into the list
        // and adapter it creates.
        super.onActivityCreated(savedInstanceState);
        mInit();
        mListener();
    }

    /**
     * The adapter and this fragment share one list object. mLoad edits it in place and then calls
     * notifyDataSetChanged.
     */
    private CollectStoresRecyclerAdapter collectStoresRecyclerAdapter;
    private List<CollectStoresBean.ResultBean> list;

    private void mInit() {
        // One span gives a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        // setNoDateShow is set only in this fragment's list setup, in addition to the settings on
        // the lines before it.
        rlv.setNoDateShow();
        list = new ArrayList<>();
        collectStoresRecyclerAdapter = new CollectStoresRecyclerAdapter(context, list);
        rlv.setAdapter(collectStoresRecyclerAdapter);
    }

    private CollectStoresBean storesBean;
    /**
     * page starts at 1. Refresh sets it back to 1 and onLoadMore advances it by one.
     */
    private int page = 1;
    private int page_size = 10;

    /**
     * Opens the progress dialog and requests the current page. The success and failure callbacks
     * close the dialog again.
     */
    private void mLoad() {
        dialogShow();
        // The URL is COLLECT_store with the token and page parameters appended. For example, page
        // 2 ends in "&page=2".
        String url = URLAPI.COLLECT_store + "&token=" + LoginHelper.getToken() + "&page=" + page;
        HttpActionImpl.getInstance().get_ActionLogin(context, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                storesBean = JsonUtil.getInstance().jsonObj(result, CollectStoresBean.class);
                // If the response cannot be parsed or has no result, the refresh stops with false
                // and the empty view shows. Loaded stores remain in the list.
                if (storesBean == null || storesBean.getResult() == null) {
                    rlv.stopRefresh(false);
                    llEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                List<CollectStoresBean.ResultBean> mList = storesBean.getResult();
                // An empty result shows the empty view and ends the refresh; an empty page 1
                // also drops the items already loaded.
                if (mList == null || mList.size() == 0) {
                    if (page == 1) {
                        list.clear();
                        collectStoresRecyclerAdapter.notifyDataSetChanged();
                    }
                    rlv.stopRefresh(true);
                    llEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                // On page 1 the fresh stores replace the list; otherwise they are appended. For
                // example, 10 stores on page 1 plus 6 on page 2 gives 16 rows.
                if (page == 1)
                    list.clear();
                list.addAll(mList);
                collectStoresRecyclerAdapter.notifyDataSetChanged();

                rlv.stopRefresh(true);
                // Hides the empty view once at least one store has been added from this response.
                llEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onLogin(String result) {
                // Starts LoginActivity. The list is not changed.
                MyStoreFragment.this.startActivity(new Intent(context, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // Stops the refresh with false and shows the message. Already-loaded stores stay
                // visible.
                rlv.stopRefresh(false);
                displayMessage(strMsg);
            }
        });
    }


    private void mListener() {
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // A refresh resets page to 1, so the next response replaces the list instead of
                // extending it.
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // page is incremented before mLoad runs, so the request asks for the following
                // page.
                page++;
                mLoad();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again each time the fragment resumes, using the current page value.
        mLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
