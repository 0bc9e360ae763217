/*
 * Lists which of the wx, qq and ali openids the cached user info holds and lets the user unbind
 * each one. mInit shows a row and its separator only for a non-empty id, and shows the empty
 * notice when all three are empty. Each unbind button stores its type code in oauth and posts to
 * the unbundling endpoint. On success the callback reads oauth again to clear the matching cached
 * id, then reruns mInit so the row disappears.
 */
package com.briterel.huadashop.activity.bugzhu.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号关联
 */

public class MineLinksActivity extends BaseActivity {
    @BindView(R.id.tv_id_wx)
    TextView tvIdWx;
    @BindView(R.id.tv_btn_wx)
    TextView tvBtnWx;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.view_wx)
    View viewWx;
    @BindView(R.id.tv_id_qq)
    TextView tvIdQq;
    @BindView(R.id.view_qq)
    View viewQq;
    @BindView(R.id.tv_id_ali)
    TextView tvIdAli;
    @BindView(R.id.tv_btn_ali)
    TextView tvBtnAli;
    @BindView(R.id.ll_ali)
    LinearLayout llAli;
    @BindView(R.id.view_ali)
    View viewAli;
    @BindView(R.id.tv_btn_qq)
    TextView tvBtnQq;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Copies of the three cached openids, refreshed on each mInit.
     */
    private String wx_id = "";
    private String qq_id = "";
    private String ali_id = "";
    /**
     * Type code of the pending unbind: "1" for wx, "2" for qq, "3" for ali. It is sent as "type"
     * and read again in the success callback.
     */
    private String oauth = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_links;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("帐号关联");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only listeners are set here. Row visibility is computed in onResume through mInit.
        mListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void mInit() {
        wx_id = LoginHelper.getUserInfo().getWx_openid();
        qq_id = LoginHelper.getUserInfo().getQq_openid();
        ali_id = LoginHelper.getUserInfo().getAli_openid();
        // Each row and its separator view are hidden or shown together, so no separator stays
        // behind a hidden row.
        if (SomeUtil.isStrNull(wx_id)) {
            llWx.setVisibility(View.GONE);
            viewWx.setVisibility(View.GONE);
        } else {
            llWx.setVisibility(View.VISIBLE);
            viewWx.setVisibility(View.VISIBLE);
        }
        if (SomeUtil.isStrNull(qq_id)) {
            llQq.setVisibility(View.GONE);
            viewQq.setVisibility(View.GONE);
        } else {
            llQq.setVisibility(View.VISIBLE);
            viewQq.setVisibility(View.VISIBLE);
        }
        if (SomeUtil.isStrNull(ali_id)) {
            llAli.setVisibility(View.GONE);
            viewAli.setVisibility(View.GONE);
        } else {
            llAli.setVisibility(View.VISIBLE);
            viewAli.setVisibility(View.VISIBLE);
        }
        // The empty notice shows only when all three ids are empty. For example, with qq_id set
        // and the others empty, only the qq row is visible and llEmpty is GONE.
        if (SomeUtil.isStrNull(wx_id) && SomeUtil.isStrNull(qq_id) && SomeUtil.isStrNull(ali_id)) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无关联帐号");
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    private void mListener() {
        tvBtnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oauth = "1";
                unbundLink();
            }
        });
        tvBtnQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oauth = "2";
                unbundLink();
            }
        });
        tvBtnAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oauth = "3";
                unbundLink();
            }
        });
    }

    /**
     * Sends the stored oauth code and the token. Visibility is not changed until the server
     * confirms success.
     */
    private void unbundLink() {
        dialogShow();
        final String url = URLAPI.unbundling;
        Map<String, String> params = new HashMap<>();
        params.put("type", oauth);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, url, params, false,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        if ("1".equals(oauth)) {
                            LoginHelper.getUserInfo().setWx_openid("");
                        } else if ("2".equals(oauth)) {
                            LoginHelper.getUserInfo().setQq_openid("");
                        } else {
                            LoginHelper.getUserInfo().setAli_openid("");
                        }
                        displayMessage("解绑成功");
                        // Rerunning mInit hides the unbound row. If it was the last linked id, the
                        // empty notice appears.
                        mInit();
                    }

                    @Override
                    public void onLogin(String result) {
                        // The progress dialog is closed before the login screen opens and this
                        // screen finishes.
                        dialogDismiss();
                        startActivity(new Intent(MineLinksActivity.this, LoginActivity.class));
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
    protected void onResume() {
        super.onResume();
        // Rebuilds the rows from the cache each time the screen comes back.
        mInit();
    }
}
