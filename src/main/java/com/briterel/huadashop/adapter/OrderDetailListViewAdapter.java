/*
 * Shows the goods of one order in a ListView, each row with an image, name, quantity, spec text
 * and an after-sales button. When the constructor's is_integral flag equals 1, the button is off
 * for every row; otherwise its visibility and text come from the row's return_goods_status string.
 * Tapping the row opens GoodsDetailActivity for that goods id. Tapping the button opens either
 * AfterSaleServiceActivity (status "-4") with the goods details, or AfterSaleServiceDetailActivity
 * with the return id. setGoodType sets the type extra sent with the first of these.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.activity.bugzhu.aftersale.AfterSaleServiceActivity;
import com.briterel.huadashop.activity.bugzhu.aftersale.AfterSaleServiceDetailActivity;
import com.briterel.huadashop.activity.bugzhu.goods.GoodsDetailActivity;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.OrderDetailBean;

import java.util.List;

/**
 * 类介绍：订单详情listview适配器
 */
public class OrderDetailListViewAdapter extends BaseAdapter {
    private Context context;
    private List<OrderDetailBean.ResultBean.GoodsListBean> list;
    /**
     * Sent as the "type" extra when opening AfterSaleServiceActivity; it stays "0" unless
     * setGoodType changes it.
     */
    private String goodType = "0";
    private int is_integral = 0;//1为积分商品

    public OrderDetailListViewAdapter(Context context, List<OrderDetailBean.ResultBean.GoodsListBean> list, int is_integral) {
        super();
        this.context = context;
        this.list = list;
        this.is_integral = is_integral;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so the adapter can be built before data arrives.
        // getItem and getView still index the list directly.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_order_details, null);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll_btn);
            viewHolder.view = convertView.findViewById(R.id.view);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_good_num);
            viewHolder.tv_spec_key_name = (TextView) convertView.findViewById(R.id.tv_spec_key_name);
            viewHolder.tv_service_btn = (TextView) convertView.findViewById(R.id.tv_service_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getOriginal_img(), viewHolder.iv, true, 0, 0);
        // Hidden by default so that for points orders, where the block below is skipped, a
        // recycled row never keeps a button from an earlier row.
        viewHolder.tv_service_btn.setVisibility(View.GONE);
        if (is_integral != 1) {//积分订单，无售后
            // Status strings map to the button as follows: "-4" shows an apply label; "0", "-1",
            // "1", "2", "3" and "7" show a view label; "5" shows a completed label; "-3", null and
            // any other value hide it.
            if ("-3".equals(list.get(position).getReturn_goods_status())) {
                viewHolder.tv_service_btn.setVisibility(View.GONE);
            } else if ("-4".equals(list.get(position).getReturn_goods_status())) {//-4	可以申请售后
                viewHolder.tv_service_btn.setVisibility(View.VISIBLE);
                viewHolder.tv_service_btn.setText("申请售后");
            } else if ("0".equals(list.get(position).getReturn_goods_status())) {
                viewHolder.tv_service_btn.setVisibility(View.VISIBLE);
                viewHolder.tv_service_btn.setText("查看售后");
            } else if ("-1".equals(list.get(position).getReturn_goods_status())) {
                viewHolder.tv_service_btn.setVisibility(View.VISIBLE);
                viewHolder.tv_service_btn.setText("查看售后");
            } else if ("1".equals(list.get(position).getReturn_goods_status())) {
                viewHolder.tv_service_btn.setVisibility(View.VISIBLE);
                viewHolder.tv_service_btn.setText("查看售后");
            } else if ("2".equals(list.get(position).getReturn_goods_status())) {
                viewHolder.tv_service_btn.setVisibility(View.VISIBLE);
                viewHolder.tv_service_btn.setText("查看售后");
            } else if ("3".equals(list.get(position).getReturn_goods_status())) {
                viewHolder.tv_service_btn.setVisibility(View.VISIBLE);
                viewHolder.tv_service_btn.setText("查看售后");
            } else if ("7".equals(list.get(position).getReturn_goods_status())) {
                viewHolder.tv_service_btn.setVisibility(View.VISIBLE);
                viewHolder.tv_service_btn.setText("查看售后");
            } else if ("5".equals(list.get(position).getReturn_goods_status())) {//5售后完成
                viewHolder.tv_service_btn.setVisibility(View.VISIBLE);
                viewHolder.tv_service_btn.setText("售后已完成");
            } else {
                viewHolder.tv_service_btn.setVisibility(View.GONE);
            }
        }
        // The divider is reset to visible first and then hidden only on the last row; for example,
        // with 3 goods only position 2 lacks it.
        viewHolder.view.setVisibility(View.VISIBLE);
        if (position == getCount() - 1) {
            viewHolder.view.setVisibility(View.GONE);
        }
        SpannableString spannableString = new SpannableString(list.get(position).getGoods_name());
        viewHolder.tv_desc.setText(spannableString);
        // The quantity goes through the num_format string resource, so its placeholder must match
        // the type returned by getGoods_num.
        viewHolder.tv_num.setText(String.format(context.getString(R.string.num_format), list.get(position).getGoods_num()));
        // A spec that SomeUtil.isStrNull reports as empty is shown as an empty string instead.
        viewHolder.tv_spec_key_name.setText(SomeUtil.isStrNull(list.get(position).getSpec_key_name()) ? "" : list.get(position).getSpec_key_name());
        //跳转到商品详情
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", list.get(position).getGoods_id());
                context.startActivity(intent);
            }
        });
        viewHolder.tv_service_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "-4" leads to the application screen. Every other status that made the
                // button visible, including "5", opens the detail screen keyed by return_goods_id.
                if ("-4".equals(list.get(position).getReturn_goods_status())) {
                    Intent intent = new Intent(context, AfterSaleServiceActivity.class);

                    // goodType is read when the click happens, so a later setGoodType call still
                    // affects rows already shown.
                    intent.putExtra("type", goodType);
                    intent.putExtra("store_id", list.get(position).getStore_id());
                    intent.putExtra("order_id", list.get(position).getOrder_id());
                    intent.putExtra("goods_id", list.get(position).getGoods_id());
                    intent.putExtra("goods_url", list.get(position).getOriginal_img());
                    intent.putExtra("goods_desc", list.get(position).getGoods_name());
                    intent.putExtra("goods_num", list.get(position).getGoods_num());
                    intent.putExtra("goods_price", list.get(position).getGoods_price());
                    intent.putExtra("goods_spec", list.get(position).getSpec_key_name());

                    intent.putExtra("status", list.get(position).getReturn_goods_status());
                    intent.putExtra("return_goods_id", list.get(position).getReturn_goods_id());
                    intent.putExtra("return_goods_price", list.get(position).getReturn_goods_price());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AfterSaleServiceDetailActivity.class);
                    intent.putExtra("return_goods_id", list.get(position).getReturn_goods_id());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Can be called at any time. It affects only clicks made after it, since no row caches the
     * value.
     */
    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    static class ViewHolder {
        private LinearLayout ll;
        private View view;
        private ImageView iv;
        private TextView tv_desc;
        private TextView tv_num;
        private TextView tv_spec_key_name;
        private TextView tv_service_btn;
    }
}
