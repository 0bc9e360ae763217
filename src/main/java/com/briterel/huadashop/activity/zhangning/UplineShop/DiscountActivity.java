/*
 * Lists the coupons passed in the "coupon_list" intent extra and lets the user pick one. Tapping a
 * row marks its check icon, posts that coupon on the default EventBus and closes the screen.
 */
package com.briterel.huadashop.activity.zhangning.UplineShop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.adapter.DiscountAdapter;
import com.briterel.huadashop.vo.SubmitPartnerBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiscountActivity extends BaseActivity {

    private ListView discount_listview;
    private SubmitPartnerBean.Coupon_list mCoupon_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        // The extra must be present, because initviews reads its coupon_list field straight away.
        mCoupon_list = (SubmitPartnerBean.Coupon_list) getIntent().getSerializableExtra("coupon_list");
        initviews();

    }

    private void initviews() {
        discount_listview = (ListView) findViewById(R.id.discount_listview);
        // Kept final so the click listener reads the same list the adapter shows. A ListView
        // position indexes directly into it.
        final List<SubmitPartnerBean.Coupon> list = mCoupon_list.coupon_list;
        DiscountAdapter mDiscountAdapter = new DiscountAdapter(this,list);
        discount_listview.setAdapter(mDiscountAdapter);
        discount_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView imageView=(ImageView) view.findViewById(R.id.iv_chosed);
                imageView.setImageResource(R.drawable.icon_checked);
                // The chosen Coupon object itself is the event, so subscribers receive it by its
                // type.
                EventBus.getDefault().post(list.get(position));
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("选择优惠券");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }
}
