/*
 * Shows the account page for the current user. On each onResume, or when onShow is called, mLoad
 * fetches the profile using the stored token. The response fills the avatar, name and level views,
 * or puts them back to the guest look when the request fails or is rejected. mListener wires the
 * menu rows once, after the activity is created. Most handlers read LoginHelper's token when
 * clicked and open LoginActivity if it is empty, otherwise the target screen. The service row
 * opens a dialog that can pass a fixed number to the phone dialer.
 */
package com.briterel.huadashop.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseFragment;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.acc.RegisterActivity;
import com.briterel.huadashop.activity.bugzhu.aftersale.AfterSaleServiceListActivity;
import com.briterel.huadashop.activity.bugzhu.collect.MyCollectsActivity;
import com.briterel.huadashop.activity.bugzhu.coupon.MyCouponActivity;
import com.briterel.huadashop.activity.bugzhu.mine.MineInfoActivity;
import com.briterel.huadashop.activity.bugzhu.mine.SettingActivity;
import com.briterel.huadashop.activity.bugzhu.order.MyOrderActivity;
import com.briterel.huadashop.activity.zhangning.myMessage.MyMessageActivity;
import com.briterel.huadashop.activity.zhangning.mypoints.MyPointsActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.MyTwoCoradeActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.MyWalletActivity;
import com.briterel.huadashop.activity.zhangning.reward.MyRewardActivity;
import com.briterel.huadashop.activity.zhangning.webactivity.Webview_titleActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.UserInfo;
import com.briterel.huadashop.vo.MineInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心Fragment
 */
public class MineFragment extends BaseFragment {

    /**
     * Each view field stays package-visible and non-final because MineFragment_ViewBinding assigns
     * it directly, looking it up by the id in R.layout.fragment_mine. Adding or renaming a field
     * needs a matching id in that layout.
     */
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name_login)
    TextView tvNameLogin;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_waitpay)
    LinearLayout llWaitpay;
    @BindView(R.id.ll_waitsend)
    LinearLayout llWaitsend;
    @BindView(R.id.ll_waitreceive)
    LinearLayout llWaitreceive;
    @BindView(R.id.ll_waitcomment)
    LinearLayout llWaitcomment;
    @BindView(R.id.ll_waitreturn)
    LinearLayout llWaitreturn;
    @BindView(R.id.ll_points)
    LinearLayout llPoints;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_qianbao)
    LinearLayout llQianbao;
    @BindView(R.id.ll_jiangli)
    LinearLayout llJiangli;
    @BindView(R.id.ll_income)
    LinearLayout llIncome;
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;
    @BindView(R.id.iv_go)
    ImageView ivGo;

    private MineInfoBean.ResultBean infoBean;
    private MineInfoBean mineInfoBean;
    /**
     * Set to true only when a load returns a non-null "result" object, and set back to false on
     * every other outcome of mLoad. The click handlers do not read it; they check the token
     * instead.
     */
    private Boolean isLogin = false;
    /**
     * Filled from the "waitPay", "waitSend" and "waitReceive" keys of the result. optInt gives 0
     * when a key is missing or not numeric.
     */
    private int waitPayNum = 0;
    private int waitSendNum = 0;
    private int waitReceiveNum = 0;
    private int waitNum = 0;

    /**
     * The host activity, captured in onAttach. The request, the image loader and the dialer check
     * all use it, so those paths assume the fragment is attached.
     */
    private Activity context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public int getLayoutId() {
        // The base class inflates this layout, so it must contain every id listed in
        // MineFragment_ViewBinding or binding fails.
        return R.layout.fragment_mine;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens here, before the view is returned, so every annotated field is set
        // before onActivityCreated attaches listeners to it.
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners are attached here, once per created view, while the data load waits for
        // onResume. The click handlers are therefore in place before the first response updates
        // the header.
        mInit();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }


    private void mInit() {

    }

    private void mLoad() {
        // The token goes on as a query parameter after '&', so MINE_INFO is expected to already
        // end in a query string. An empty token is still sent; the server's answer then decides
        // the guest state.
        String url = URLAPI.MINE_INFO + "&token=" + LoginHelper.getToken();
        // The listener has three exits: onSuccess with the raw body, onLogin, and onFailure. A
        // JSON parse error inside onSuccess is treated like the guest paths too.
        HttpActionImpl.getInstance().get_ActionLogin(context, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result).optJSONObject("result");
                    // optJSONObject returns null when "result" is missing or is not an object, and
                    // that counts as an expired session. Clearing the token makes every token
                    // check in mListener send the user to LoginActivity.
                    if (object == null) {
                        displayMessage("登录失效");
                        LoginHelper.setToken("");
                        isLogin = false;
                    } else {
                        // user_id and mobile are stored on their own, in addition to the full
                        // UserInfo object mapped from the same JSON below.
                        String user_id = object.optString("user_id");
                        String mobile = object.optString("mobile");
                        LoginHelper.setUserId(user_id);
                        LoginHelper.setMobile(mobile);
                        UserInfo userInfo = JsonUtil.getInstance().jsonObj(object.toString(), UserInfo.class);
                        LoginHelper.setUserInfo(userInfo);
                        // The avatar uses oauth when it is non-empty and head_pic otherwise. For
                        // example, oauth "" with head_pic "a.png" shows a.png. The name falls back
                        // from nickname to mobile in the same way.
                        GlideImageLoader.getInstance().displayImage(context, SomeUtil.isStrNull(userInfo.getOauth()) ? userInfo.getHead_pic() : userInfo.getOauth(), ivHead, false, 1, 1);
                        tvNameLogin.setText(SomeUtil.isStrNull(userInfo.getNickname()) ? userInfo.getMobile() : userInfo.getNickname());
                        // In the signed-in look the arrow is hidden and the level label shows
                        // level_name. The guest paths below reverse both, so any new header view
                        // needs updating in all of them.
                        ivGo.setVisibility(View.GONE);
                        tvType.setVisibility(View.VISIBLE);
                        tvType.setText(userInfo.getLevel_name());
                        // The third optInt argument is the fallback; for example, a body without
                        // "waitSend" leaves waitSendNum at 0.
                        waitPayNum = object.optInt("waitPay", 0);
                        waitSendNum = object.optInt("waitSend", 0);
                        waitReceiveNum = object.optInt("waitReceive", 0);
                        isLogin = true;
                    }
                } catch (JSONException e) {
                    // This is reached when the body is not valid JSON. It clears the token like
                    // the null-result case, and it also resets the header to the nickname and
                    // member placeholders.
                    e.printStackTrace();
                    displayMessage("登录失效");
                    isLogin = false;
                    LoginHelper.setToken("");
                    GlideImageLoader.getInstance().displayImage(context, "", ivHead, false, 1, 1);
                    tvNameLogin.setText(R.string.person_nickname);
                    ivGo.setVisibility(View.VISIBLE);
                    tvType.setVisibility(View.GONE);
                    tvType.setText(R.string.person_member);
                }
            }

            @Override
            public void onLogin(String result) {
                // onLogin resets the header to the guest look but leaves the stored token as it
                // was, unlike the parse-error path above.
                isLogin = false;
                tvNameLogin.setText(R.string.person_nickname);
                ivGo.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                tvType.setText(R.string.person_member);
                GlideImageLoader.getInstance().displayImage(context, "", ivHead, false, 1, 1);
            }

            @Override
            public void onFailure(String strMsg) {
                // A failed request shows the guest header without clearing the token. The next
                // onResume therefore retries with the same session.
                isLogin = false;
                tvNameLogin.setText(R.string.person_nickname);
                ivGo.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                tvType.setText(R.string.person_member);
                GlideImageLoader.getInstance().displayImage(context, "", ivHead, false, 1, 1);
            }
        });
    }

    /**
     * LISENER 设置监听
     */

    private void mListener() {
        //设置
        ivSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is judged by the token as it is at click time, not by isLogin. A token
                // cleared by mLoad takes effect on the next click. The isLogin extra is always
                // true here, because this branch runs only when a token exists.
                if (!SomeUtil.isStrNull(LoginHelper.getToken())) {
                    //登录了
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    intent.putExtra("isLogin", true);
                    startActivity(intent);
                } else {
                    //未登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        // The avatar and the name row (below) lead to the same MineInfoActivity, and both need a
        // token.
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SomeUtil.isStrNull(LoginHelper.getToken())) {
                    //登录了
                    //个人信息
                    Intent intent = new Intent(getActivity(), MineInfoActivity.class);
                    startActivity(intent);
                } else {
                    //未登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        llName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SomeUtil.isStrNull(LoginHelper.getToken())) {
                    //登录了
                    //个人信息
                    Intent intent = new Intent(getActivity(), MineInfoActivity.class);
                    startActivity(intent);
                } else {
                    //未登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs only for a guest and opens registration; for a signed-in user the
                // click does nothing.
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
            }
        });
        // 全部订单
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SomeUtil.isStrNull(LoginHelper.getToken())) {
                    //登录了
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    // currentItem picks the starting tab of MyOrderActivity. The rows below pass 0
                    // for all orders through 4 for the to-review list, each value matching its
                    // row's label comment. After-sale requests go to a separate activity.
                    intent.putExtra("currentItem", 0);
                    startActivity(intent);
                } else {
                    //未登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        //待付款
        llWaitpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SomeUtil.isStrNull(LoginHelper.getToken())) {
                    //登录了
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("currentItem", 1);
                    startActivity(intent);
                } else {
                    //未登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        // 待发货
        llWaitsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    //登录了
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("currentItem", 2);
                    startActivity(intent);
                }
            }
        });
        // 待收货
        llWaitreceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    //登录了
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("currentItem", 3);
                    startActivity(intent);
                }
            }
        });

        // 待评价
        llWaitcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    //登录了
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("currentItem", 4);
                    startActivity(intent);
                }
            }
        });
        // 售后处理
        llWaitreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    //登录了
                    Intent intent = new Intent(getActivity(), AfterSaleServiceListActivity.class);
                    startActivity(intent);
                }
            }
        });
        llQianbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    //登录了
                    Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                    startActivity(intent);
                }
            }
        });
        llPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SomeUtil.isStrNull(LoginHelper.getToken())) {
                    //登录了
                    Intent intent = new Intent(getActivity(), MyPointsActivity.class);
                    startActivity(intent);
                } else {
                    //未登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        llJiangli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SomeUtil.isStrNull(LoginHelper.getToken())) {
                    //登录了
                    Intent intent = new Intent(getActivity(), MyRewardActivity.class);
                    startActivity(intent);
                } else {
                    //未登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        llCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SomeUtil.isStrNull(LoginHelper.getToken())) {
                    //登录了
                    Intent intent = new Intent(getActivity(), MyCouponActivity.class);
                    startActivity(intent);
                } else {
                    //未登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    //收藏
                    startActivity(new Intent(getActivity(), MyCollectsActivity.class));
                }
            }
        });
        llIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    //我的邀请
                    Intent intent = new Intent(getActivity(), Webview_titleActivity.class);
                    // The invite page URL is URLAPI.URL plus a fixed path with the current token
                    // appended, so the page sees the same session. The URL travels under the
                    // "JumpActivity" key and the page title under "title".
                    intent.putExtra("JumpActivity", URLAPI.URL + "/html/my-invite-jq.html?token=" + LoginHelper.getToken());
                    intent.putExtra("title", "我的邀请");
                    startActivity(intent);
                }
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SomeUtil.isStrNull(LoginHelper.getToken())) {
                    //登录的用户
                    startActivity(new Intent(getActivity(), MyTwoCoradeActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        llKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only row that works without a token; it only shows the service
                // dialog.
                disPlayTwoDialog();
            }
        });
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages are opened through the host activity's startActivity rather than the
                // fragment's own.
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    //消息
                    context.startActivity(new Intent(context, MyMessageActivity.class));
                }
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
     * resolveActivity check avoids ActivityNotFoundException when no app handles "tel:", in which
     * case the click does nothing.
     */
    public void dialPhoneNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * 客服电话dialog
     */
    private void disPlayTwoDialog() {
        final Dialog myDialog = new Dialog(getActivity(), R.style.myDialogStyle);
        // The dialog is shown before setContentView is called on its window. The findViewById
        // lookups below depend on that content being set first.
        myDialog.show();
        myDialog.setCancelable(true);
        myDialog.getWindow().setContentView(R.layout.mydialog_two);
        TextView md_tv0 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv0);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv0.setText(getResources().getString(R.string.person_service));
        // The number shown here and the number dialed below are separate literals, so both must be
        // changed together.
        md_tv1.setText("4001234567");
        md_tv3.setText(getResources().getString(R.string.dialog_phone));
        // md_tv2 only closes the dialog, while md_tv3 dials and then closes it.
        // setCancelable(true) also lets the back key dismiss it.
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialPhoneNumber("4001234567");
                myDialog.dismiss();
            }
        });
    }


    public void onShow() {
        // Gives a caller the same reload that onResume performs, for example to refresh the header
        // without a lifecycle change.
        mLoad();
    }

    /**
     * ON 活动状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from login, settings or profile screens
        // refreshes the header and the wait-order counts.
        mLoad();
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 销毁View
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
