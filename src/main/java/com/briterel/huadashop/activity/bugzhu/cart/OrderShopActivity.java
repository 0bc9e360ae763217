/*
 * Builds the order-confirmation screen, either for the server-side cart or for a single item
 * bought straight away, and lets the user choose an address, per-store coupons, shipping methods,
 * notes and a points deduction before submitting. mLoad fetches the order data once, fills the
 * store list and per-store maps that the adapter holds by reference, and then calls mPostSub(0) to
 * recalculate prices. Each later change (address, coupon, shipping, points switch) updates those
 * maps or fields and calls mPostSub(0) again. The submit button calls mPostSub(1), which opens the
 * payment screen with the returned order number. Per-store choices are keyed by the store id as a
 * string, so the group positions the adapter reports are turned into ids through goodsInfos.
 */
package com.briterel.huadashop.activity.bugzhu.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.address.AddressActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.adapter.OrderShopExpandableListViewAdapter;
import com.briterel.huadashop.constant.AppConfig;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.MExpandableListView;
import com.briterel.huadashop.vo.AddressBean;
import com.briterel.huadashop.vo.OrderShopBean;
import com.briterel.huadashop.vo.OrderShopResetBean;
import com.briterel.huadashop.vo.ResultBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成订单ShopActivity
 */
public class OrderShopActivity extends BaseActivity implements OrderShopExpandableListViewAdapter.DoActionInterface {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so they must
     * stay distinct.
     */
    private static final int CODE_ADDRESS = 103;
    private static final int CODE_SHIP = 101;
    private static final int CODE_COUPON = 102;
    @BindView(R.id.melv)
    MExpandableListView melv;
    @BindView(R.id.rl_addr)
    RelativeLayout rlAddr;
    @BindView(R.id.tv_addr_add)
    TextView tvAddrAdd;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_fre)
    TextView tvPriceFre;
    @BindView(R.id.tv_price_order)
    TextView tvPriceOrder;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.iv_points_use)
    ImageView ivPointsUse;
    @BindView(R.id.tv_points_txt)
    TextView tvPointsTxt;
    @BindView(R.id.apply_btn)
    Button applyBtn;

    private OrderShopBean orderShopBean;
    private List<OrderShopBean.ResultBean.StoreListBean> goodsInfos;
    /**
     * Store id (as Integer) to that store's cart lines. The adapter holds this same instance, so
     * it is cleared and refilled, never replaced.
     */
    private Map<Integer, List<OrderShopBean.ResultBean.StoreListBean.CartListBean>> children;
    private OrderShopExpandableListViewAdapter expandableListViewAdapter;
    private OrderShopBean.ResultBean.TotalPriceBean priceBean;
    private OrderShopBean.ResultBean.AddressListBean addressBean;
    private OrderShopBean.ResultBean.UserInfoBean userInfoBean;
    /**
     * Store id string to chosen coupon id. Together with couponsType, ships and messages it is
     * sent as cart_form_data on every recalculation and submit.
     */
    private Map<String, String> coupons;
    private Map<String, String> couponsType;
    private Map<String, String> ships;
    /**
     * Store id string to shipping display name. Only the adapter reads it; it is not sent to the
     * server.
     */
    private Map<String, String> shipsName;
    private Map<String, String> messages;
    private OrderShopResetBean resetBean;
    /**
     * Flipped by the points switch. pay_points is sent only while this is "1".
     */
    private String isPoints = "0"; //积分是否选中
    /**
     * Refreshed from each price response. While it equals 0, tapping the points switch does
     * nothing.
     */
    private String pay_points = "0";//计算抵用后的可用积分
    /**
     * Payable amount from the latest price response, passed to the payment screen as "payables" on
     * submit.
     */
    private String mPay = ""; //支付金额
    private String allPrice = ""; //商品金额
    private String postFee = ""; //运费

    private String act = "order_price"; //处理方式

    private List<String> ids = new ArrayList<>();

    private List<Map<String, String>> cart_form = new ArrayList<>();

    /**
     * Rebuilt in every mPostSub call and serialized to JSON as a single request parameter.
     */
    private Map<String, Map<String, String>> cart_form_data; //处理后集合

    private List<OrderShopBean.ResultBean.StoreListBean.CartListBean> intentGoodsInfos;
    private String goods_id;
    private String item_id;
    private String goods_num;
    private String address_id;
    private String shipping_code;
    private String invoice_title;
    private String coupon_id;
    private String couponType;
    private String couponTypeSelect;
    /**
     * Set to "1" just before the recalculation that a new address triggers. Its answer resets the
     * flag; a failure shows no error message.
     */
    private String isAdress = "0";
    /**
     * Set to "1" before the recalculation a coupon choice triggers. The answer resets it, and a
     * failure with it set shows no error message.
     */
    private String isCoupon = "0";
    /**
     * "1" marks a recalculation triggered by the points switch. Success then redraws the switch
     * image; failure turns points back off.
     */
    private String isPoint = "0";

    /**
     * 1 means a single-item purchase whose goods id, quantity and item id come from the intent.
     * Any other value builds the order from the cart.
     */
    private int isFrom = 0;
    private OrderShopBean.ResultBean.StoreListBean storeListBean;
    /**
     * Group and child of the row that opened the coupon or shipping picker, kept so
     * onActivityResult can find the store. Only group is read there.
     */
    private int group = 0;
    private int child = 0;

    @Override
    public int getLayoutId() {

        return R.layout.activity_order_shop;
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
        // mInit must create the maps and bind the adapter before mLoad's callback fills them;
        // mListener then wires the clicks.
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {

        intentGoodsInfos = new ArrayList<>();
        isFrom = getIntent().getIntExtra("isFrom", 0);
        if (isFrom == 1) {
            goods_id = getIntent().getStringExtra("goods_id");
            goods_num = getIntent().getStringExtra("goods_num");
            item_id = getIntent().getStringExtra("item_id");
        }

        coupons = new HashMap<>();
        couponsType = new HashMap<>();
        ships = new HashMap<>();
        shipsName = new HashMap<>();
        messages = new HashMap<>();
        goodsInfos = new ArrayList<>();
        children = new HashMap<>();

        // The adapter gets the very list and map instances filled later, so their changes show
        // after refresh().
        expandableListViewAdapter = new OrderShopExpandableListViewAdapter(this, goodsInfos, children, coupons, shipsName, messages);
        expandableListViewAdapter.setDoActionInterface(this);
        melv.setAdapter(expandableListViewAdapter);

        // Placeholder total until the first response arrives.
        tvPriceAll.setText(String.format(getString(R.string.price_format), "0.00"));
    }

    private void mLoad() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        String url;
        // The immediate-purchase path sends goods, quantity, item id and a device id from
        // AppInfoHelper to a different URL. The cart path sends only the token.
        if (isFrom == 1) {
            params.put("goods_id", goods_id);
            params.put("goods_num", goods_num);
            params.put("item_id", item_id);
            params.put("unique_id", AppInfoHelper.getMacAddress(this));
            params.put("token", LoginHelper.getToken());
            params.put("is_immediately", "1");
            url = URLAPI.IMMEDIATELY;
        } else {
            params.put("token", LoginHelper.getToken());
            params.put("is_immediately", "0");
            url = URLAPI.ORDER_SHOP;

        }
        // onLogin opens LoginActivity and closes this screen. onFailure shows the message and
        // closes it too, since the order cannot be built.
        HttpActionImpl.getInstance().post_ActionLogin(this, url, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                orderShopBean = JsonUtil.getInstance().jsonObj(result, OrderShopBean.class);
                // A parse result of null or a missing result body leaves nothing to show, so the
                // screen closes.
                if (orderShopBean == null || orderShopBean.getResult() == null) {
                    displayMessage("生成订单失败");
                    finish();
                } else {
                    priceBean = orderShopBean.getResult().getTotalPrice();
                    // Address, user info and stores are handled only when a total price is
                    // present.
                    if (priceBean != null) {
                        tvPrice.setText(String.format(getString(R.string.price_format), priceBean.getTotal_fee()));
                        tvPriceAll.setText(String.format(getString(R.string.price_format), priceBean.getTotal_fee()));
                        mPay = priceBean.getTotal_fee();
                        addressBean = orderShopBean.getResult().getAddressList();
                        if (addressBean != null) {
                            // An empty total address is treated as no saved address: the add
                            // prompt shows and address_id stays unset.
                            if (SomeUtil.isStrNull(addressBean.getTotal_address())) {
                                tvAddrAdd.setVisibility(View.VISIBLE);
                            } else {
                                tvAddrAdd.setVisibility(View.GONE);
                                tvName.setText(addressBean.getConsignee());
                                tvPhone.setText(addressBean.getMobile());
                                tvAddress.setText(addressBean.getTotal_address());
                                address_id = addressBean.getAddress_id();
                            }
                        } else {
                            tvAddrAdd.setVisibility(View.VISIBLE);
                        }
                        userInfoBean = orderShopBean.getResult().getUserInfo();
                        if (userInfoBean != null) {
                            // Copies the balance into the shared user info held by LoginHelper.
                            LoginHelper.getUserInfo().setUser_money(String.valueOf(userInfoBean.getUser_money()));
                        }


                        List<OrderShopBean.ResultBean.StoreListBean> mList = orderShopBean.getResult().getStoreList();
                        // An empty store list skips both building the list and the first
                        // recalculation.
                        if (mList != null && mList.size() != 0) {
                            goodsInfos.clear();
                            goodsInfos.addAll(mList);

                            children.clear();
                            ships.clear();
                            shipsName.clear();
                            // For each store: its cart lines, an empty note, and the first
                            // shipping method as default. A store with no shipping methods gets no
                            // key in ships or shipsName.
                            for (int i = 0; i < goodsInfos.size(); i++) {
                                List<OrderShopBean.ResultBean.StoreListBean.CartListBean> infos = goodsInfos.get(i).getCartList();
                                children.put(goodsInfos.get(i).getStore_id(), infos);
                                messages.put(String.valueOf(goodsInfos.get(i).getStore_id()), "");
                                List<OrderShopBean.ResultBean.StoreListBean.ShippingListBean> shipList = goodsInfos.get(i).getShippingList();
                                if (shipList != null && shipList.size() != 0) {
                                    ships.put(String.valueOf(goodsInfos.get(i).getStore_id()), shipList.get(0).getShipping_code());
                                    shipsName.put(String.valueOf(goodsInfos.get(i).getStore_id()), shipList.get(0).getName());
                                }
                            }

                            // Group clicks are consumed in mListener, so every group is expanded
                            // here.
                            for (int i = 0; i < expandableListViewAdapter.getGroupCount(); i++) {
                                melv.expandGroup(i);
                            }
                            expandableListViewAdapter.refresh();

                            // The first recalculation fills freight, discount, payable amount and
                            // the points text.
                            mPostSub(0);
                        }
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(OrderShopActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                finish();
            }
        });
    }

    private void mListener() {
        rlAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderShopActivity.this, AddressActivity.class);
                // Sets the shared flag that makes onResume reload the default address when this
                // screen comes back.
                AppConfig.setIsAddr(true);
                intent.putExtra("isFrom", "1");
                startActivityForResult(intent, CODE_ADDRESS);
            }
        });
        // 屏蔽GroupView的点击事件
        melv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // Returning true consumes the click, so groups cannot be collapsed.
                return true;
            }
        });

        ivPointsUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only when the last response reported usable points. For example, with
                // pay_points "120" and isPoints "0", isPoints becomes "1" and the recalculation
                // sends pay_points "120".
                if (Double.valueOf(pay_points) != 0) {
                    isPoint = "1";
                    if ("0".equals(isPoints)) {
                        isPoints = "1";
                    } else {
                        isPoints = "0";
                    }
                    mPostSub(0);
                }
                //isPoints  0  不使用  1使用
            }
        });

        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPostSub(1);
            }
        });

    }


    /**
     * type 1 submits the order (act submit_order); any other value asks for recalculated prices
     * (act order_price). Both send the same payload.
     */
    private void mPostSub(int type) {
        dialogShow();
        if (type == 1) {
            act = "submit_order";
        } else {
            act = "order_price";
        }

        // Groups the four per-store maps under fixed keys, e.g.
        // {"coupon_id":{"12":"88"},"shipping_code":{"12":"<code>"},"user_note":{"12":""},"couponTypeSelect":{...}}.
        cart_form_data = new HashMap<>();
        cart_form_data.put("couponTypeSelect", couponsType);
        cart_form_data.put("coupon_id", coupons);
        cart_form_data.put("shipping_code", ships);
        cart_form_data.put("user_note", messages);


        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("act", act);
        // address_id is null here if no address was loaded or picked.
        params.put("address_id", address_id); //地址id
        // Points are sent only while the switch is on; otherwise "0".
        params.put("pay_points", "1".equals(isPoints) ? pay_points : "0"); //用户积分
        params.put("cart_form_data", JsonUtil.mapJsonString(cart_form_data));//优惠券、配送方式、备注
        if (isFrom == 1) {
            params.put("is_immediately", "1");
        } else {
            params.put("is_immediately", "0");
        }


        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.ORDER_SUB, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Success clears the address and coupon flags. isPoint is cleared further down so
                // the switch image can still be updated.
                isAdress = "0";
                isCoupon = "0";
                // The submit response's result field is cast to the order number string. The
                // payment screen gets the payable amount from the last recalculation, and this
                // screen closes.
                if (type == 1) {
                    ResultBean resultBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                    String orderSn = (String) resultBean.getResult();
                    Intent intent = new Intent(OrderShopActivity.this, OrderPayActivity.class);
                    intent.putExtra("orderSn", orderSn);
                    intent.putExtra("payables", mPay);
                    startActivity(intent);
                    finish();
                } else {
                    resetBean = JsonUtil.getInstance().jsonObj(result, OrderShopResetBean.class);
                    if (resetBean.getResult() != null) {
                        mPay = String.valueOf(resetBean.getResult().getPayables());
                        // Stored so the next tap on the points switch knows whether points can be
                        // used.
                        pay_points = String.valueOf(resetBean.getResult().getAvailablePoints());
                        if (pay_points == null) {
                            pay_points = "0";
                            tvPointsTxt.setText("该商品积分不可用");
                        } else {
                            tvPointsTxt.setText("可用" + resetBean.getResult().getAvailablePoints() + "积分，抵扣" + resetBean.getResult().getDeductible() + "元");
                        }
                        mPay = String.valueOf(resetBean.getResult().getPayables());
                        allPrice = String.valueOf(resetBean.getResult().getGoodsFee());
                        postFee = String.valueOf(resetBean.getResult().getPostFee());
                        tvPrice.setText(String.format(getString(R.string.price_format), allPrice));
                        tvPriceFre.setText(postFee);
                        tvPriceAll.setText(String.format(getString(R.string.price_format), mPay));
                        tvPriceOrder.setText(resetBean.getResult().getOrder_prom_amount());
                        // The switch image is redrawn only when this response answers a points
                        // toggle, and it mirrors isPoints.
                        if ("1".equals(isPoint)) {
                            isPoint = "0";
                            if ("1".equals(isPoints)) {
                                ivPointsUse.setImageResource(R.mipmap.switch_btn_23x);
                            } else {
                                ivPointsUse.setImageResource(R.mipmap.switch_btn_13x);
                            }
                        }
                    }
                }

            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(OrderShopActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // Failures of address- or coupon-triggered recalculations are silent and only
                // reset their flag. Otherwise the message is shown, and a failed points toggle
                // also turns points off and redraws the switch.
                if ("1".equals(isAdress)) {
                    isAdress = "0";
                } else if ("1".equals(isCoupon)) {
                    isCoupon = "0";
                } else {
                    if ("1".equals(isPoint)) {
                        isPoint = "0";
                        isPoints = "0";
                        ivPointsUse.setImageResource(R.mipmap.switch_btn_13x);
                    }
                    displayMessage(strMsg);
                }
            }
        });
    }

    @Override
    public void doChoseCoupon(int group, int child) {
        this.group = group;
        this.child = child;
        Intent intent = new Intent(this, ChoseCouponActivity.class);
        intent.putExtra("couponId", coupons.get(String.valueOf(goodsInfos.get(group).getStore_id())));
        intent.putExtra("CouponList", (Serializable) goodsInfos.get(group).getCoupon());
        startActivityForResult(intent, CODE_COUPON);
    }

    @Override
    public void doChoseShip(int group, int child) {
        this.group = group;
        this.child = child;
        Intent intent = new Intent(this, OrderShippingActivity.class);
        intent.putExtra("code", ships.get(String.valueOf(goodsInfos.get(group).getStore_id())));
        intent.putExtra("ShippingList", (Serializable) goodsInfos.get(group).getShippingList());
        startActivityForResult(intent, CODE_SHIP);
    }

    @Override
    public void doEditMessage(int group, int position, String editable) {
        // Called by the adapter as the note is edited. The trimmed note is keyed by store id and
        // sent with the next mPostSub call.
        messages.put(String.valueOf(goodsInfos.get(group).getStore_id()), editable.toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving earlier choices in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_ADDRESS:
                    AddressBean.ResultBean bean = (AddressBean.ResultBean) data.getSerializableExtra("address");
                    // A result is used only if it carries an address id. The shown address is
                    // rebuilt from province, city, district and street.
                    if (bean != null && !SomeUtil.isStrNull(bean.getAddress_id())) {
                        address_id = bean.getAddress_id();
                        tvAddrAdd.setVisibility(View.GONE);
                        tvName.setText(bean.getConsignee());
                        tvPhone.setText(bean.getMobile());
                        tvAddress.setText(bean.getProvince_name() + " " + bean.getCity_name() + " " + bean.getDistrict_name() + " " + bean.getAddress());
                        isAdress = "1";
                        mPostSub(0);
                    }
                    break;
                case CODE_COUPON:
                    String coupon_id = data.getStringExtra("couponId");
                    String coupon_type = data.getStringExtra("couponType");
                    if (!SomeUtil.isStrNull(coupon_id)) {
                        // Uses the group saved by doChoseCoupon. An empty coupon id keeps the
                        // store's previous choice and skips the recalculation.
                        couponsType.put(String.valueOf(goodsInfos.get(group).getStore_id()), coupon_type);
                        coupons.put(String.valueOf(goodsInfos.get(group).getStore_id()), coupon_id);
                        expandableListViewAdapter.refresh();
                        isCoupon = "1";
                        mPostSub(0);
                    }
                    break;
                case CODE_SHIP:

                    String code = data.getStringExtra("ship");
                    String codeName = data.getStringExtra("shipName");
                    if (!SomeUtil.isStrNull(code)) {
                        // Uses the group saved by doChoseShip. An empty code keeps the previous
                        // method.
                        ships.put(String.valueOf(goodsInfos.get(group).getStore_id()), code);
                        shipsName.put(String.valueOf(goodsInfos.get(group).getStore_id()), codeName);
                        expandableListViewAdapter.refresh();
                        mPostSub(0);
                    }
                    break;
            }
        }
    }

    //重新加载地址
    private void mLoadAddr() {
        dialogShow();
        // Token and default-address filter are appended as query parameters to the address URL.
        String url = URLAPI.ADDRESS + "&token=" + LoginHelper.getToken() + "&is_default=1";
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                try {
                    JSONObject object = new JSONObject(result).optJSONObject("result");
                    AddressBean.ResultBean addressBean = object == null ? null : JsonUtil.getInstance().jsonObj(object.toString(), AddressBean.ResultBean.class);
                    if (addressBean != null) {
                        // Tests and shows only the address field, not the combined address used in
                        // mLoad.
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
                startActivity(new Intent(OrderShopActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is set when the address picker opens. onActivityResult runs before onResume, so
        // this asynchronous reload of the default address starts after a picked address has been
        // handled, and its answer overwrites the address views and address_id.
        if (AppConfig.getIsAddr()) {
            AppConfig.setIsAddr(false);
            mLoadAddr();
        }
    }
}
