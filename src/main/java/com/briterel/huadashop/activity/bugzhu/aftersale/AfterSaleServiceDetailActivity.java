/*
 * Shows one after-sale request, loaded from the server by its id, and lets the user pick a courier
 * and enter a tracking number while the request is waiting for a waybill. onCreate sets up the
 * image grid and the listeners. onResume calls mLoad, so the detail is fetched again each time the
 * screen comes back to the front, including after the courier picker closes. mLoad stores the
 * parsed result in detailBean, which the courier click handler and applyData read later.
 * waybill_name arrives through onActivityResult and waybill_number through the text watcher, and a
 * successful submit calls mLoad again to redraw the status section.
 */
package com.briterel.huadashop.activity.bugzhu.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.adapter.ImagesSaleGridViewAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.ImagePopupWindow;
import com.briterel.huadashop.view.MGridView;
import com.briterel.huadashop.vo.SaleServicDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：售后服务详情
 */
public class AfterSaleServiceDetailActivity extends BaseActivity implements ImagesSaleGridViewAdapter.DoActionInterface {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    @BindView(R.id.tv_spec_key_name)
    TextView tvSpecKeyName;
    @BindView(R.id.tv_good_num)
    TextView tvGoodNum;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_ship_title)
    TextView tvShipTitle;
    @BindView(R.id.tv_shipping_name)
    TextView tvShippingName;
    @BindView(R.id.et_ship_sn)
    EditText etShipSn;
    @BindView(R.id.tv_shipping_sn)
    TextView tvShippingSn;
    @BindView(R.id.tv_ship_btn)
    TextView tvShipBtn;
    @BindView(R.id.ll_ship)
    LinearLayout llShip;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_img)
    TextView tvImg;
    @BindView(R.id.mgv)
    MGridView mgv;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.tv_message)
    TextView tvMessage;


    /**
     * Request id read from the launching Intent's "return_goods_id" extra and sent as the id query
     * parameter on every load.
     */
    private String return_goods_id;
    /**
     * Whole parsed response; detailBean is its result part, which stays null until a load succeeds
     * and is then read by the courier click handler and applyData.
     */
    private SaleServicDetailBean servicDetailBean;
    private SaleServicDetailBean.ResultBean detailBean;
    /**
     * Same list instance the grid adapter was built with, so mLoad refills it in place and
     * notifies the adapter instead of creating a new list.
     */
    private List<String> imgs;
    private ImagesSaleGridViewAdapter imagesSaleGridViewAdapter;
    /**
     * Courier name returned by the picker under request code 1001; while it is empty, submitting
     * is refused.
     */
    private String waybill_name;
    /**
     * Trimmed tracking number, kept up to date by the text watcher on etShipSn after every edit.
     */
    private String waybill_number;
    /**
     * Replaced by a new popup on each image tap.
     */
    private ImagePopupWindow imagePopupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sale_service_detail;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.after_sale_detail));
    }

    /**
     * mInit must run before mListener. No load happens here because onResume always follows
     * onCreate and triggers mLoad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    /**
     * 方法描述：初始化方法
     */
    private void mInit() {
        return_goods_id = getIntent().getStringExtra("return_goods_id");
        imgs = new ArrayList<>();
        // Each grid cell is a square one fifth of the reported screen width; a width of 1080 gives
        // 216 by 216.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) / 5, AppInfoHelper.getPhoneWidth(this) / 5);
        imagesSaleGridViewAdapter = new ImagesSaleGridViewAdapter(this, imgs, params);
        // Registers this activity as the adapter's callback so image taps reach doChoseItem.
        imagesSaleGridViewAdapter.setDoActionInterface(this);
        mgv.setAdapter(imagesSaleGridViewAdapter);
    }

    /**
     * 方法描述：加载数据方法
     */

    private void mLoad() {
        // The progress dialog is dismissed at the start of both the success and the failure
        // callbacks.
        dialogShow();
        // The API constant is joined with "&", so the id and token are appended as extra query
        // parameters.
        String url = URLAPI.RETURN_GET_GOODS + "&id=" + return_goods_id
                + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(AfterSaleServiceDetailActivity.this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                servicDetailBean = JsonUtil.getInstance().jsonObj(result, SaleServicDetailBean.class);
                detailBean = servicDetailBean.getResult();
                // A missing result means the server sent no detail, so its message is shown and
                // the screen closes.
                if (detailBean == null) {
                    displayMessage(servicDetailBean.getMsg());
                    finish();
                } else {
                    tvSn.setText(detailBean.getId());
                    // Type "1" gets the first label; any other value, including null, gets the
                    // second.
                    if ("1".equals(detailBean.getType())) {
                        tvType.setText("退货");
                    } else {
                        tvType.setText("退货退款");
                    }
                    // Both optional sections are hidden first so each status branch turns on only
                    // what it needs; this also clears what a previous load made visible.
                    llMessage.setVisibility(View.GONE);
                    llShip.setVisibility(View.GONE);
                    // Status mapping: -1 refused with the remark shown, -2 cancelled, 0 in
                    // progress, 1 waiting for a waybill, 2/3/7 waiting for refund, 5 finished, and
                    // any other value falls back to the in-progress label.
                    if ("-1".equals(detailBean.getStatus())) {
                        tvStatus.setText("客服拒绝");
                        llMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText(detailBean.getRemark());
                    } else if ("-2".equals(detailBean.getStatus())) {
                        tvStatus.setText("售后已取消");
                    } else if ("0".equals(detailBean.getStatus())) {
                        tvStatus.setText("售后处理中");
                    } else if ("1".equals(detailBean.getStatus())) {
                        // This is the only status that shows the tracking-number editor and submit
                        // button and hides the read-only tracking number.
                        tvStatus.setText("等待填写运单号");
                        llMessage.setVisibility(View.VISIBLE);
                        // An empty remark is replaced by a placeholder telling the user the
                        // merchant left no review message yet.
                        tvMessage.setText(SomeUtil.isStrNull(detailBean.getRemark()) ? "商家暂未提供审核留言." : detailBean.getRemark());
                        llShip.setVisibility(View.VISIBLE);
                        etShipSn.setVisibility(View.VISIBLE);
                        tvShipBtn.setVisibility(View.VISIBLE);
                        tvShipTitle.setVisibility(View.VISIBLE);
                        tvShippingSn.setVisibility(View.GONE);
                        tvShipTitle.setText("填写运单号:");
                    } else if ("2".equals(detailBean.getStatus())
                            || "3".equals(detailBean.getStatus())
                            || "7".equals(detailBean.getStatus())) {
                        tvStatus.setText("等待退款");
                        llMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText(SomeUtil.isStrNull(detailBean.getRemark()) ? "商家暂未提供审核留言." : detailBean.getRemark());
                        llShip.setVisibility(View.VISIBLE);
                        etShipSn.setVisibility(View.GONE);
                        tvShipBtn.setVisibility(View.GONE);
                        tvShipTitle.setVisibility(View.VISIBLE);
                        tvShippingSn.setVisibility(View.VISIBLE);
                        // An empty courier name is shown as the default-logistics label.
                        if (SomeUtil.isStrNull(detailBean.getShipping_name())) {
                            tvShippingName.setText("默认物流");
                        } else {
                            tvShippingName.setText(detailBean.getShipping_name());
                        }
                        tvShipTitle.setText("运单号:");
                        tvShippingSn.setText(detailBean.getWaybill_number());

                    } else if ("5".equals(detailBean.getStatus())) {
                        tvStatus.setText("售后已完成");
                        llMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText(SomeUtil.isStrNull(detailBean.getRemark()) ? "商家暂未提供审核留言." : detailBean.getRemark());
                        llShip.setVisibility(View.VISIBLE);
                        etShipSn.setVisibility(View.GONE);
                        tvShipBtn.setVisibility(View.GONE);
                        tvShipTitle.setVisibility(View.VISIBLE);
                        tvShippingSn.setVisibility(View.VISIBLE);
                        if (SomeUtil.isStrNull(detailBean.getShipping_name())) {
                            tvShippingName.setText("默认物流");
                        } else {
                            tvShippingName.setText(detailBean.getShipping_name());
                        }
                        tvShipTitle.setText("运单号:");
                        tvShippingSn.setText(detailBean.getWaybill_number());
                    } else {
                        tvStatus.setText("售后处理中");
                    }
                    GlideImageLoader.getInstance().displayImage(AfterSaleServiceDetailActivity.this, detailBean.getOriginal_img(), iv, true, 0, 0);
                    tvDesc.setText(new SpannableString(detailBean.getGoods_name()));
                    // Price and quantity are formatted through string resources, so their layout
                    // comes from price_format and num_format.
                    tvGoodPrice.setText(String.format(getString(R.string.price_format), detailBean.getGoods_price()));
                    // An empty spec name is shown blank rather than as the raw value.
                    tvSpecKeyName.setText(SomeUtil.isStrNull(detailBean.getSpec_key_name()) ? "" : detailBean.getSpec_key_name());
                    tvGoodNum.setText(String.format(getString(R.string.num_format), detailBean.getGoods_num()));
                    tvReason.setText(detailBean.getDescribe());
                    tvTime.setText(detailBean.getAddtimeFmt());
                    List<String> list = servicDetailBean.getResult().getImgs();
                    // A non-empty list replaces the shared list's contents and shows the grid.
                    // Null or empty shows the tvImg placeholder and hides the grid, leaving the
                    // old list contents unseen.
                    if (list != null && list.size() != 0) {
                        imgs.clear();
                        imgs.addAll(list);
                        tvImg.setVisibility(View.GONE);
                        mgv.setVisibility(View.VISIBLE);
                        imagesSaleGridViewAdapter.notifyDataSetChanged();
                    } else {
                        tvImg.setVisibility(View.VISIBLE);
                        mgv.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }

            @Override
            public void onLogin(String result) {
                // The server requires a login, so the login screen opens and this one closes.
                startActivity(new Intent(AfterSaleServiceDetailActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * 方法描述：监听方法
     */
    private void mListener() {
        tvShippingName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The courier picker opens only while the status is "1"; taps in other statuses do
                // nothing. Its answer arrives in onActivityResult under code 1001.
                if ("1".equals(detailBean.getStatus())) {
                    Intent intent = new Intent(AfterSaleServiceDetailActivity.this, AfterSaleShipingActivity.class);
                    startActivityForResult(intent, 1001);
                }
            }
        });

        etShipSn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a spaces-only entry count as empty in the submit check.
                waybill_number = s.toString().trim();
            }
        });
        tvShipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the courier must be chosen first, then the number must be
                // filled. Only when both are non-empty is the data submitted. The number error is
                // set on the field as HTML with white text.
                if (SomeUtil.isStrNull(waybill_name)) {
                    displayMessage(getString(R.string.after_sale_detail_ship_1_hint));
                } else if (SomeUtil.isStrNull(waybill_number)) {
                    etShipSn.setError(Html.fromHtml("<font color='white'>" + getString(R.string.after_sale_detail_ship_2_hint) + "</font>"));
                } else {
                    applyData();
                }
            }
        });

    }

    /**
     * 方法描述：提交数据方法
     */
    private void applyData() {
        dialogShow();
        // The form carries the token, the loaded request's id, the courier name and the tracking
        // number.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("id", detailBean.getId());
        params.put("express_name", waybill_name);
        params.put("number", waybill_number);

        HttpActionImpl.getInstance().post_ActionLogin(AfterSaleServiceDetailActivity.this, URLAPI.RETURN_SUBMIT_SHIPPING, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage("提交成功，正在刷新页面");
                // Reloading redraws the status section, so once the server moves the request past
                // status "1" the editor disappears.
                mLoad();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(AfterSaleServiceDetailActivity.this, LoginActivity.class));
                finish();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data and leaves waybill_name unchanged. A returned empty
        // name resets the label to the choose prompt.
        if (data != null) {
            if (requestCode == 1001) {
                waybill_name = data.getStringExtra("name");
                if (SomeUtil.isStrNull(waybill_name)) {
                    tvShippingName.setText("请选择");
                } else {
                    tvShippingName.setText(waybill_name);
                }

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, which keeps the status current after the
        // picker or other screens close.
        mLoad();
    }

    @Override
    public void doChoseItem(int position, String url) {
        imagePopupWindow = new ImagePopupWindow(this,getWindow(),url);
        imagePopupWindow.showAtLocation(llAll, Gravity.CENTER,0,0);

    }
}
