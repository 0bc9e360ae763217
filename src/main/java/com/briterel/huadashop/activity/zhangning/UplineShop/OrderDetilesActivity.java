/*
 * Displays one order's details from a SubmitPartnerBean.Result passed as the "Result" intent
 * extra. onCreate sets the layout and reads the extra. initViews then binds each view and fills it
 * in one pass from the order's own fields, its shop_info and its user_info. Nothing is fetched
 * from the network, and the title is set in initTitle.
 */
package com.briterel.huadashop.activity.zhangning.UplineShop;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.util.CommonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.SubmitPartnerBean;

public class OrderDetilesActivity extends BaseActivity {

    private SubmitPartnerBean.Result mresult;
    private TextView detiles_order_sn;
    private TextView detiles_status;
    private TextView detiles_shop_des;
    private ImageView imageView;
    private TextView submit_part_shopname;
    private TextView submit_part_shopphone;
    private TextView submit_part_adress;
    private TextView detiles_people_name;
    private TextView detiles_people_phone;
    private TextView detiles_people_remark;
    private TextView detiles_people_points;
    private TextView detiles_paymoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detiles);
        // Must be non-null, since initViews reads its fields and those of shop_info and user_info
        // directly.
        mresult = (SubmitPartnerBean.Result) getIntent().getSerializableExtra("Result");
        initViews();
    }

    private void initViews() {
        detiles_order_sn = (TextView) findViewById(R.id.detiles_order_sn);
        detiles_status = (TextView) findViewById(R.id.detiles_status);
        detiles_shop_des = (TextView) findViewById(R.id.detiles_shop_des);
        imageView = (ImageView) findViewById(R.id.submit_part_iamge);
        submit_part_shopname = (TextView) findViewById(R.id.submit_part_shopname);
        submit_part_shopphone = (TextView) findViewById(R.id.submit_part_shopphone);
        submit_part_adress = (TextView) findViewById(R.id.submit_part_adress);
        detiles_people_name = (TextView) findViewById(R.id.detiles_people_name);
        detiles_people_phone = (TextView) findViewById(R.id.detiles_people_phone);
        detiles_people_remark = (TextView) findViewById(R.id.detiles_people_remark);
        detiles_people_points = (TextView) findViewById(R.id.detiles_people_points);
        detiles_paymoney = (TextView) findViewById(R.id.detiles_paymoney);

        detiles_order_sn.setText(mresult.order_sn);
        // pay_status arrives as a string, and parseInt throws on a non-numeric value. 0 shows
        // pending payment, 1 completed and 2 cancelled. Any other code leaves the status text as
        // the layout provides it.
        switch (Integer.parseInt(mresult.pay_status)) {
            case 0:
                detiles_status.setText("待付款");
                break;
            case 1:
                detiles_status.setText("已完成");
                break;
            case 2:
                detiles_status.setText("已取消");
                break;
        }
        detiles_shop_des.setText(mresult.shop_info.shop_desc);
        GlideImageLoader.getInstance().displayImage(this, mresult.shop_info.shop_img, imageView, false, 0, 1);
        submit_part_shopname.setText(mresult.shop_info.shop_name);
        submit_part_shopphone.setText(mresult.shop_info.telephone);
        submit_part_adress.setText(mresult.shop_info.address);
        detiles_people_name.setText(mresult.user_info.nickname);
        // The mobile number passes through CommonUtil.chargePhone before it is shown, not the raw
        // value.
        detiles_people_phone.setText(CommonUtil.chargePhone(mresult.user_info.mobile));
        detiles_people_remark.setText(mresult.remark);
        // integral is a string parsed with Double.valueOf, which throws NumberFormatException if
        // it is not numeric. The parsed value is formatted by SomeUtil.get2PointDouble and
        // concatenated with an empty string to get text.
        detiles_people_points.setText(SomeUtil.get2PointDouble(Double.valueOf(mresult.integral)) + "");
        // order_amount is shown as received, prefixed with the yuan sign; it is not reformatted
        // like the points.
        detiles_paymoney.setText("¥" + mresult.order_amount);

    }

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreate calls setContentView itself.
        return 0;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("订单详情");
    }
}
