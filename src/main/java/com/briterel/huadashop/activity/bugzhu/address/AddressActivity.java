/*
 * Lists the signed-in user's delivery addresses in a pull-to-refresh view and handles the row
 * actions that AddressRecyclerAdapter reports back through DoActionInterface: marking a default,
 * opening the edit screen, deleting after a confirmation dialog, and returning a chosen address to
 * the caller. The addresses are fetched in mLoad, which runs on every onResume and on each
 * pull-down refresh. Each fetch clears and refills in place the one list object given to the
 * adapter. Every request carries the login token, and any onLogin callback opens LoginActivity and
 * closes this screen.
 */
package com.briterel.huadashop.activity.bugzhu.address;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.adapter.AddressRecyclerAdapter;
import com.briterel.huadashop.constant.AppConfig;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.vo.AddressBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class AddressActivity extends BaseActivity implements AddressRecyclerAdapter.DoActionInterface {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.btn_add)
    Button btnAdd;
    private AddressRecyclerAdapter addressRecyclerAdapter;
    private AddressBean addressBean;
    private List<AddressBean.ResultBean> list;
    /**
     * mInit replaces this with the intent's isFrom extra and passes it to the adapter; this class
     * reads it nowhere else.
     */
    private String isFrom = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.address_title));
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
        isFrom = getIntent().getStringExtra("isFrom");
        // A one-column grid lays the rows out as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        // Only pull-to-refresh is enabled; its onRefresh callback in mListener calls mLoad, and
        // onLoadMore does nothing.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        list = new ArrayList<>();
        addressRecyclerAdapter = new AddressRecyclerAdapter(this, list, isFrom);
        addressRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(addressRecyclerAdapter);
    }

    private void mLoad() {
        dialogShow();
        // The token is added to ADDRESS as an extra query parameter rather than sent in a body.
        String url = URLAPI.ADDRESS + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                AddressActivity.this.dialogDismiss();
                AddressActivity.this.addressBean = JsonUtil.getInstance().jsonObj(result, AddressBean.class);
                // A parsed reply with a non-empty result replaces the list contents and hides the
                // empty view. A reply that fails to parse or has no result ends the refresh as
                // failed, shows the empty view and leaves any old rows in place.
                if (addressBean != null && addressBean.getResult() != null) {
                    List<AddressBean.ResultBean> mList = addressBean.getResult();
                    // An empty result empties the list and shows the empty view.
                    if (mList != null && mList.size() != 0) {
                        AddressActivity.this.list.clear();
                        AddressActivity.this.list.addAll(mList);
                        addressRecyclerAdapter.notifyDataSetChanged();
                        rlv.stopRefresh(true);
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        AddressActivity.this.list.clear();
                        addressRecyclerAdapter.notifyDataSetChanged();
                        rlv.stopRefresh(true);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlv.stopRefresh(false);
                    llEmpty.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(AddressActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // A failed request ends the refresh in its failed state and shows the empty view,
                // while rows already in the list stay.
                dialogDismiss();
                rlv.stopRefresh(false);
                llEmpty.setVisibility(View.VISIBLE);
            }
        });

    }

    private void mListener() {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddressActivity.this, AddressEditActivity.class));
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
    public void doSetDefault(int position) {
        if ("1".equals(list.get(position).getIs_default())) {
            displayMessage("已设置为默认地址.");
            return;
        }
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("address_id", list.get(position).getAddress_id());
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.ADDRESS_DEFAULT, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                AddressActivity.this.dialogDismiss();
                mLoad();
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(AddressActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    @Override
    public void doEditorAction(int position) {
        Intent intent = new Intent(this, AddressEditActivity.class);
        intent.putExtra("isEdit", true);
        // The row's ResultBean goes out as a Serializable extra. AddressEditActivity reads it
        // under the same "addressBean" key, together with isEdit true, to prefill its form.
        intent.putExtra("addressBean", list.get(position));
        startActivity(intent);
    }

    @Override
    public void doDeleteAction(int position) {
        disPlayTwoDialog(position);
    }

    @Override
    public void doChoseAction(int position) {
        Intent intent = new Intent();
        intent.putExtra("address", list.get(position));
        AppConfig.setIsAddr(false);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * position is captured when the request starts and reused on success to drop that row from the
     * local list, so the list is not fetched again after a delete.
     */
    public void doDeleteAdress(final int position) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("id", list.get(position).getAddress_id());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.ADDRESS_DELETE, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                AddressActivity.this.dialogDismiss();
                list.remove(position);
                addressRecyclerAdapter.notifyItemRemoved(position);
                //移除动画结束后刷新全部条目
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addressRecyclerAdapter.notifyDataSetChanged();
                    }
                }, 250);
                // Removing the last row leaves the list empty, and the empty view is shown here
                // without a reload.
                if (list.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(AddressActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    //显示两个按钮
    private void disPlayTwoDialog(final int position) {
        // md_tv1 holds the question, md_tv2 confirms and starts the delete for the captured
        // position, and md_tv3 only closes the dialog; setCancelable(true) also lets the back key
        // close it without deleting.
        final Dialog myDialog = new Dialog(AddressActivity.this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(true);
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setText("确认要删除该地址吗？");
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                doDeleteAdress(position);

            }
        });
    }

    @Override
    protected void onResume() {
        // onResume follows onCreate, so this is also the first load. It runs again each time the
        // user returns from AddressEditActivity, which is how new or edited addresses appear.
        super.onResume();
        mLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
