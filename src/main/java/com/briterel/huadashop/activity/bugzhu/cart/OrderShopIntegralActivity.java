/*
 * Shows an order screen for exchanging a goods item for points. On create it reads the goods ids
 * from the intent, posts them to ORDER_integral as a preview, and fills the address, goods and
 * shipping views from the parsed OrderShopIntegralBean. The user can change the address through
 * AddressActivity, pick a shipping method in a popup, and type a note. Tapping exchange asks for
 * the pay password in a dialog, and entering it calls mPostSub, which posts to ORDER_integral2 and
 * opens OrderPaymentActivity with the returned order id. The fields address_id, shipping_code,
 * pay_points and paypsw carry state from these steps into that submission.
 */
package com.briterel.huadashop.activity.bugzhu.cart;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.briterel.huadashop.activity.bugzhu.address.AddressActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPaymentActivity;
import com.briterel.huadashop.activity.bugzhu.safe.ChangePhoneActivity;
import com.briterel.huadashop.constant.AppConfig;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.InputPSWDialog;
import com.briterel.huadashop.view.OrderSelectShippingPopupWindow;
import com.briterel.huadashop.vo.AddressBean;
import com.briterel.huadashop.vo.OrderShopBean;
import com.briterel.huadashop.vo.OrderShopIntegralBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分订单
 */

public class OrderShopIntegralActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult for AddressActivity and matched again in
     * onActivityResult to read the chosen address.
     */
    private static final int CODE_ADDRESS = 103;         // 选择收货地址
    private String goods_id;
    private String goods_num;
    private String item_id;
    /**
     * Only the value 1 makes mInit read goods_id, goods_num and item_id; with any other value
     * those stay null when they are put into both request maps.
     */
    private int isFrom = 0;
    private OrderShopIntegralBean.ResultBean.AddressListBean addressBean;
    /**
     * Address id sent on submit. The preview sets it, and so do onActivityResult and mLoadAddr, so
     * whichever ran last wins; it stays null if none supplied an address.
     */
    private String address_id;
    private OrderShopIntegralBean.ResultBean.GoodsBean goodBean;
    /**
     * Shipping options from the preview response; doChoseShip hands this list to the popup.
     */
    private List<OrderShopBean.ResultBean.StoreListBean.ShippingListBean> shippingList;
    private OrderSelectShippingPopupWindow shippingPopupWindow;
    /**
     * Shipping code sent on submit. It starts as the first option from the preview and the popup
     * callback replaces it; it stays null when the preview has no options.
     */
    private String shipping_code;
    private String message;
    private OrderShopIntegralBean orderShopBean;
    /**
     * Points charged for the order. It starts at "0" until the preview replaces it with
     * goods_points, then goes out as pay_points and as payMoney to the payment screen.
     */
    private String pay_points = "0";

    @BindView(R.id.rl_addr)
    RelativeLayout rlAddr;
    @BindView(R.id.tv_addr_add)
    TextView tvAddrAdd;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_addr)
    ImageView ivAddr;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    @BindView(R.id.tv_good_num)
    TextView tvGoodNum;
    @BindView(R.id.tv_spec_key_name)
    TextView tvSpecKeyName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;
    @BindView(R.id.ll_beizhu)
    LinearLayout llBeizhu;
    @BindView(R.id.ll_shipping)
    LinearLayout llShipping;
    @BindView(R.id.tv_shipping)
    TextView tvShipping;
    @BindView(R.id.tv_pricesingle)
    TextView tvPricesingle;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    /**
     * Password typed into the InputPSWDialog, held only so mPostSub can send it as "pwd".
     */
    private String paypsw;
    /**
     * Becomes true only after a preview with a non-null result and false after a preview failure;
     * the exchange button checks it before opening the password dialog.
     */
    private boolean isExchange = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_shop_integral;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.order_shop_title));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must run before mLoad, because mLoad puts the ids mInit reads into its request.
        mInit();
        mLoad();
        mListener();
    }


    private void mInit() {

        // Missing extra defaults to 0, which skips reading the ids.
        isFrom = getIntent().getIntExtra("isFrom", 0);
        if (isFrom == 1) {
            goods_id = getIntent().getStringExtra("goods_id");
            goods_num = getIntent().getStringExtra("goods_num");
            item_id = getIntent().getStringExtra("item_id");
        }
    }

    /**
     * Fetches the order preview for the goods and fills the screen; the progress dialog shown here
     * is dismissed in every callback.
     */
    private void mLoad() {
        dialogShow();

        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("goods_num", goods_num);
        params.put("item_id", item_id);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.ORDER_integral, params, true, new ResponseLoginListener() {


            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                orderShopBean = JsonUtil.getInstance().jsonObj(result, OrderShopIntegralBean.class);
                // A null result means the preview could not be built, so the screen shows a
                // message and closes rather than showing empty views.
                if (orderShopBean.getResult() == null) {
                    displayMessage("生成订单失败");
                    finish();
                } else if (orderShopBean.getResult() != null) {
                    isExchange = true;
                    pay_points = orderShopBean.getResult().getGoods_points();
                    addressBean = orderShopBean.getResult().getAddress_list();
                    if (addressBean != null) {
                        // An empty address string shows the "add address" prompt and leaves
                        // address_id unset, so the user must pick one.
                        if (SomeUtil.isStrNull(addressBean.getAddress())) {
                            tvAddrAdd.setVisibility(View.VISIBLE);
                        } else {
                            tvAddrAdd.setVisibility(View.GONE);
                            tvName.setText(addressBean.getConsignee());
                            tvPhone.setText(addressBean.getMobile());
                            tvAddress.setText(addressBean.getAddress());
                            address_id = addressBean.getAddress_id();
                        }
                    } else {
                        tvAddrAdd.setVisibility(View.VISIBLE);
                    }

                    goodBean = orderShopBean.getResult().getGoods();
                    GlideImageLoader.getInstance().displayImage(OrderShopIntegralActivity.this, goodBean.getOriginal_img(), iv, true, 0, 0);
                    tvDesc.setText(goodBean.getGoods_name());
                    // The goods price line shows the item's exchange points, while tvPrice shows
                    // the total pay_points.
                    tvGoodPrice.setText(SomeUtil.get2PointDoubleString(goodBean.getExchange_integral()));
                    // The quantity comes from the server result, not from the goods_num extra.
                    tvGoodNum.setText(String.format(getString(R.string.num_format), orderShopBean.getResult().getGoods_num()));
                    tvSpecKeyName.setText(SomeUtil.isStrNull(goodBean.getSpec_key_name()) ? "" : goodBean.getSpec_key_name());
                    tvPrice.setText(SomeUtil.get2PointDoubleString(pay_points));

                    shippingList = orderShopBean.getResult().getShippingList();
                    // With at least one option the first is preselected so shipping_code is filled
                    // before any tap; otherwise the row is hidden and the code stays null.
                    if (shippingList != null && shippingList.size() != 0) {
                        llShipping.setVisibility(View.VISIBLE);
                        shipping_code = shippingList.get(0).getShipping_code();
                        tvShipping.setText(shippingList.get(0).getName());
                    } else {
                        llShipping.setVisibility(View.GONE);
                    }

                } else {
                    displayMessage("生成订单失败");
                    finish();
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(OrderShopIntegralActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // Clearing the flag makes the exchange button show a "not supported" message
                // instead of the password dialog.
                isExchange = false;
                dialogDismiss();
                displayMessage(strMsg);
            }
        });

    }


    private void mListener() {
        rlAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderShopIntegralActivity.this, AddressActivity.class);
                intent.putExtra("isFrom", "1");
                // Sets the shared flag that onResume checks, so returning from AddressActivity
                // triggers one mLoadAddr call.
                AppConfig.setIsAddr(true);
                startActivityForResult(intent, CODE_ADDRESS);
            }
        });


        etBeizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the trimmed note; mPostSub reads the same EditText again when submitting.
                message = s.toString().trim();
            }
        });



        llShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doChoseShip();
            }
        });

        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No pay password on the user record: the user is sent to ChangePhoneActivity with
                // isFrom "1" instead of being asked for one.
                if (SomeUtil.isStrNull(LoginHelper.getUserInfo().getPaypwd())) {
                    Intent it = new Intent(OrderShopIntegralActivity.this, ChangePhoneActivity.class);
                    it.putExtra("isFrom", "1");
                    startActivity(it);
                } else {
                    if (isExchange) {
                        showInputPSWDialog();
                    } else {
                        displayMessage("该商品不支持兑换，请联系客服");
                    }

                }



            }
        });
    }


    /**
     * Sends the exchange order built from the shared fields; call it only after paypsw is set,
     * which showInputPSWDialog does just before calling it.
     */
    private void mPostSub() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("goods_id", goods_id);
        params.put("item_id", item_id);
        params.put("goods_num", goods_num);
        params.put("address_id", address_id);
        params.put("pwd", paypsw);
        params.put("pay_points", pay_points);
        params.put("shipping_code", shipping_code);
        params.put("user_note", etBeizhu.getText().toString().trim());
        Log.i("czcza", "mPostSub: " + goods_id + "---" + item_id + "---" + goods_num + "---" + address_id +
                "---" + pay_points + "---" + shipping_code + "---" +
                etBeizhu.getText().toString().trim()
        );
        // On success the returned id is handed to the payment screen; on failure the screen stays
        // open with the server message.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.ORDER_integral2, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                try {
                    JSONObject jsObj = new JSONObject(result);
                    // optInt returns 0 when "result" is missing or not numeric, so order_id
                    // becomes "0" then; a result of 1234 becomes "1234".
                    String order_id = String.valueOf(jsObj.optInt("result"));
                    Intent intent = new Intent(OrderShopIntegralActivity.this, OrderPaymentActivity.class);
                    // orderType -1 with an empty orderSn marks this as a points order, and
                    // payMoney carries the points rather than money.
                    intent.putExtra("orderType", -1);
                    intent.putExtra("payMoney", pay_points);
                    intent.putExtra("orderSn", "");
                    intent.putExtra("order_id", order_id);
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                // Unlike the preview's login handler, this one first shows the server's message
                // before opening the login screen.
                displayMessage(result);
               startActivity(new Intent(OrderShopIntegralActivity.this, LoginActivity.class));
                finish();

            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }


        });
    }

    /***
     * 选择配送方式
     */
    public void doChoseShip() {
        // A new popup is built on each tap and given the current code so it can mark the selected
        // option.
        shippingPopupWindow = new OrderSelectShippingPopupWindow(this, getWindow(), shippingList, shipping_code);
        shippingPopupWindow.setDoActionInterface(new OrderSelectShippingPopupWindow.DoActionInterface() {
            @Override
            public void doChoseAction(String code, String desc) {
                shipping_code = code;
                tvShipping.setText(desc);
            }
        });
        shippingPopupWindow.showAtLocation(llAll, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled address pick leaves the current address in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_ADDRESS:
                    AddressBean.ResultBean addressBean = (AddressBean.ResultBean) data.getSerializableExtra("address");
                    // An address without an id is ignored, so address_id never becomes empty from
                    // this path.
                    if ((addressBean != null) && !SomeUtil.isStrNull(addressBean.getAddress_id())) {
                        address_id = addressBean.getAddress_id();
                        tvAddrAdd.setVisibility(View.GONE);
                        tvName.setText(addressBean.getConsignee());
                        tvPhone.setText(addressBean.getMobile());
                        // Builds the full address from province, city, district and street
                        // separated by spaces, e.g. "A B C 12 Road"; the preview and mLoadAddr
                        // show only the street part.
                        tvAddress.setText(addressBean.getProvince_name() + " " + addressBean.getCity_name() + " " + addressBean.getDistrict_name() + " " + addressBean.getAddress());
                    }
                    break;
            }

        }
    }


    /***
     * 显示输入密码对话框
     */
    private void showInputPSWDialog() {
        InputPSWDialog inputPSWDialog = new InputPSWDialog(this) {
            @Override
            public void configPayPSW(TextView tv_prompting, String pswstr) {
                // Stores the entered password and submits immediately; each confirm in the dialog
                // sends one more order request.
                paypsw = pswstr;
                mPostSub();
            }

            @Override
            public void forgetPayPSW() {
                // Forgotten password goes to the same screen used when no pay password exists.
                Intent it = new Intent(OrderShopIntegralActivity.this, ChangePhoneActivity.class);
                it.putExtra("isFrom", "1");
                startActivity(it);
            }
        };
        inputPSWDialog.show();
    }


    /***
     * 获取默认收货地址
     */
    private void mLoadAddr() {
        dialogShow();
        String url = URLAPI.ADDRESS + "&token=" + LoginHelper.getToken() + "&is_default=1";
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                try {
                    JSONObject jsObj = new JSONObject(result);
                    JSONObject resultObj = jsObj.optJSONObject("result");
                    // A missing "result" object gives a null bean, which shows the "add address"
                    // prompt.
                    AddressBean.ResultBean addressBean = resultObj == null ? null : JsonUtil.getInstance().jsonObj(resultObj.toString(), AddressBean.ResultBean.class);
                    if (addressBean != null) {
                        if (SomeUtil.isStrNull(addressBean.getAddress())) {
                            tvAddrAdd.setVisibility(View.VISIBLE);
                        } else {
                            tvAddrAdd.setVisibility(View.GONE);
                            tvName.setText(addressBean.getConsignee());
                            tvPhone.setText(addressBean.getMobile());
                            tvAddress.setText(addressBean.getAddress());
                            address_id = addressBean.getAddress_id();
                        }
                    } else {
                        tvAddrAdd.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(OrderShopIntegralActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // Failure only dismisses the progress dialog; the address shown before stays in
                // place.
                dialogDismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so each set by the address click causes at most one
        // reload.
        if (AppConfig.getIsAddr()) {
            AppConfig.setIsAddr(false);
            mLoadAddr();
        }
    }
}
