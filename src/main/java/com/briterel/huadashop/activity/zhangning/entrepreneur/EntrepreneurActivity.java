/*
 * Shows the upgrade-to-entrepreneur screen: an article from the server, one selectable level item,
 * and an action button whose role depends on the user's existing application. onCreate starts two
 * chains. mLoad fills the article, while initmydata fetches the application, then initdatas
 * fetches the levels, then initviews binds them, so initviews runs with both results set. The
 * button leads to onClick, which either submits a new application through beEntrepreneur and then
 * opens payment, or opens the audit details of the current one. A login reply from any of the
 * three token calls opens the login screen and closes this one.
 */
package com.briterel.huadashop.activity.zhangning.entrepreneur;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.activity.zhangning.partner.AuditDetailsActivity;
import com.briterel.huadashop.activity.zhangning.partner.BusinessPartnerActivity;
import com.briterel.huadashop.activity.zhangning.view.EntrePreeur_item;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.vo.ApplyEntrepreneurBean;
import com.briterel.huadashop.vo.ArticleInfoBean;
import com.briterel.huadashop.vo.EntrepreneurBean;
import com.briterel.huadashop.vo.GetMyApplyEntrepreneurMessage;
import com.briterel.huadashop.vo.JumpAuditMessage;

import java.util.HashMap;
import java.util.Map;

public class EntrepreneurActivity extends BaseActivity {
    private TextView tv_title, tv_content;
    private ArticleInfoBean articleInfoBean;
    private EntrePreeur_item entrePreeur_item_1;
    private EntrepreneurBean mEntrepreneurBean;
    /**
     * The user's current application, read for status, order_sn and relation_id. It is set before
     * initviews attaches any listener, so the click handlers can read it without a null check.
     */
    private GetMyApplyEntrepreneurMessage mGetMyApplyEntrepreneurMessage;
    /**
     * Chooses the button path in onClick: 1 opens the partner screen, anything else the apply or
     * audit path. The item click resets it to 0.
     */
    private int type = 0;
    private String payables;
    /**
     * Level chosen through the item click. It stays 0 until then, which onClick treats as no
     * choice, and payables is that level's money, later passed to payment.
     */
    private int id;
    private GridView entrepreeur_gridview;
    private Button betoentrepreeneur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrepreneur);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        initmydata();
        mLoad();


    }

    /**
     * Fetches the article without the token. A reply whose result is null leaves the title and
     * body unchanged. The content is wrapped in html tags and parsed with Html.fromHtml, so its
     * markup renders as styled text.
     */
    private void mLoad() {
        HttpActionImpl.getInstance().get_Action(EntrepreneurActivity.this, URLAPI.Entrepreneur_articleInfo, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                articleInfoBean = gson.fromJson(result, ArticleInfoBean.class);
                if (articleInfoBean.getResult() != null) {
                    tv_title.setText(articleInfoBean.getResult().getTitle());
                    tv_content.setText(Html.fromHtml("<html>" + articleInfoBean.getResult().getContent() + "</html>"));
                }

            }


            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);

            }
        });
    }

    private void initmydata() {
        // The token is joined to the endpoint with & as a query parameter.
        String url = URLAPI.GetEntre + "&token=" + LoginHelper.getToken();
        Log.i("czxcacxz", "initmydata: " + URLAPI.GetEntre);
        HttpActionImpl.getInstance().get_ActionLogin(EntrepreneurActivity.this, url, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                mGetMyApplyEntrepreneurMessage = gson.fromJson(result, GetMyApplyEntrepreneurMessage.class);
                // Levels are requested only after the status arrives, because initviews reads both
                // objects.
                initdatas();
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(EntrepreneurActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
            }
        });
    }

    private void initdatas() {
        // Second step of the chain started by initmydata; its success hands the parsed levels to
        // initviews.
        String url = URLAPI.Entrepreneur + "&token=" + LoginHelper.getToken();
        Log.i("czxcacxz", "initmydata: " + URLAPI.Entrepreneur);
        HttpActionImpl.getInstance().get_ActionLogin(EntrepreneurActivity.this, url, false, new ResponseLoginListener() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                mEntrepreneurBean = gson.fromJson(result, EntrepreneurBean.class);
                initviews(mEntrepreneurBean);
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(EntrepreneurActivity.this, LoginActivity.class));
                finish();

            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);

            }
        });
    }

    /**
     * Submits the chosen level id with the token. On success it branches on the status read before
     * the submit, not on the reply: only the payment path parses the reply.
     */
    private void beEntrepreneur() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("level_id", id + "");
        Log.i("caaqqq", "onSuccess: " + id);
        HttpActionImpl.getInstance().post_ActionLogin(EntrepreneurActivity.this, URLAPI.applyEntre, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Example: stored status 2 with relation_id 5. Choosing level 5 shows a message
                // and closes without payment, while choosing level 6 opens OrderPayActivity.
                if (mGetMyApplyEntrepreneurMessage.result.status == 2 && mGetMyApplyEntrepreneurMessage.result.relation_id == id) {
                    displayMessage("提交审核成功");
                    finish();
                } else {

                    Gson gson = new Gson();
                    ApplyEntrepreneurBean mApplyEntrepreneurBean = gson.fromJson(result, ApplyEntrepreneurBean.class);
                    Log.i("caaqqq", "onSuccess: " + mApplyEntrepreneurBean.toString());
                    // The reply's entre_id becomes scene_id, and payables is the money captured at
                    // the item click.
                    Intent intent = new Intent(EntrepreneurActivity.this, OrderPayActivity.class);
                    intent.putExtra("payables", payables);
                    intent.putExtra("scene_id", mApplyEntrepreneurBean.result.entre_id + "");
                    intent.putExtra("scene", "entre");
                    intent.putExtra("formStyle", 1);
                    intent.putExtra("is_member", "2");
                    startActivity(intent);
                }
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(EntrepreneurActivity.this, LoginActivity.class));
                finish();

            }

            @Override
            public void onFailure(String strMsg) {
                Log.i("caczcx", "onFailure: " + strMsg);
                displayMessage(strMsg);
            }
        });


    }

    /**
     * Only result.get(0) is bound, to the single item view. An empty level list leaves both the
     * item and the button without listeners, so no application can start from this screen.
     */
    private void initviews(final EntrepreneurBean mEntrepreneurBean) {
        if (mEntrepreneurBean.result.size() != 0) {
            entrePreeur_item_1 = (EntrePreeur_item) findViewById(R.id.EntrePreeur_item_1);

            entrePreeur_item_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a pending or approved application can't be changed
                    if ((mGetMyApplyEntrepreneurMessage.result.status != 0 || TextUtils.isEmpty(mGetMyApplyEntrepreneurMessage.result.order_sn)) && mGetMyApplyEntrepreneurMessage.result.status != 1) {
                        // Reached, for example, with status 2 and any order_sn, or with status 0
                        // and an empty order_sn. Status 1 never gets here.
                        type = 0;
                        id = mEntrepreneurBean.result.get(0).id;
                        payables = mEntrepreneurBean.result.get(0).money;
                        entrePreeur_item_1.isclick(true);
                    }

                }
            });
            entrePreeur_item_1.setDatas(mEntrepreneurBean.result.get(0), 0);
            betoentrepreeneur = (Button) findViewById(R.id.betoentrepreeneur);
            // With no order_sn the button keeps its layout text. With an order, status 1 hides it,
            // status 0 shows the progress label and any other status the resubmit label.
            if (!TextUtils.isEmpty(mGetMyApplyEntrepreneurMessage.result.order_sn)) {
                if (mGetMyApplyEntrepreneurMessage.result.status == 1) {
                    betoentrepreeneur.setVisibility(View.GONE);
                } else if (mGetMyApplyEntrepreneurMessage.result.status == 0) {
                    betoentrepreeneur.setText("已申请创业者升级，点击查看申请进度");
                } else {

                    betoentrepreeneur.setText("审核失败，再次提交");
                }
            }
            // Marks the item as chosen when an order with a status other than 2 exists for this
            // same level. This only changes the view: id stays 0 until the user taps the item.
            if (!TextUtils.isEmpty(mGetMyApplyEntrepreneurMessage.result.order_sn)
                    && mGetMyApplyEntrepreneurMessage.result.status != 2
                    && mGetMyApplyEntrepreneurMessage.result.relation_id == mEntrepreneurBean.result.get(0).id) {

                entrePreeur_item_1.isclick(true);

            }
            // The listener is the activity itself, so taps arrive at onClick below.
            betoentrepreeneur.setOnClickListener(this);


        }


    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("升级创业者");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.betoentrepreeneur:
                if (type == 1) {
                    startActivity(new Intent(EntrepreneurActivity.this, BusinessPartnerActivity.class));

                } else {

                    // Submit path: status 2, or status 0 with no order yet. Other states with an
                    // order open the audit details, and any other status without an order does
                    // nothing.
                    if (mGetMyApplyEntrepreneurMessage.result.status == 2 || (mGetMyApplyEntrepreneurMessage.result.status == 0 && TextUtils.isEmpty(mGetMyApplyEntrepreneurMessage.result.order_sn))) {
                        // id 0 means the item was never tapped.
                        if (id == 0) {

                            displayMessage("请选择一种升级创业者");
                        } else {
                            beEntrepreneur();

                        }
                    } else {
                        if (!TextUtils.isEmpty(mGetMyApplyEntrepreneurMessage.result.order_sn)) {
                            Intent intent = new Intent(EntrepreneurActivity.this, AuditDetailsActivity.class);
                            // Packs order number, amount, status, review detail and pay status
                            // into one extra for the details screen.
                            JumpAuditMessage mJumpAuditMessage = new JumpAuditMessage(mGetMyApplyEntrepreneurMessage.result.order_sn, mGetMyApplyEntrepreneurMessage.result.money, mGetMyApplyEntrepreneurMessage.result.status, mGetMyApplyEntrepreneurMessage.result.check_detail, mGetMyApplyEntrepreneurMessage.result.pay_status);
                            intent.putExtra("mJumpAuditMessage", mJumpAuditMessage);
                            startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen refetches status and levels, so the button and item reflect
        // changes made on the payment or audit screens. initviews rebinds its listeners on each
        // run.
        initmydata();
    }
}
