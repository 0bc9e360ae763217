/*
 * Shows the goods of one order as rows inside an order card, and marks each row with an after-sale
 * label taken from its return status. getView recycles rows through a ViewHolder stored in the
 * view's tag. It fills the image, name, spec, price and count, then sets the after-sale strip and
 * the divider. Last, it attaches a tap handler that opens OrderDetailActivity for the row's order.
 * The list passed to the constructor is read on every call, so its contents at bind time decide
 * each row.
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
import com.briterel.huadashop.activity.bugzhu.order.OrderDetailActivity;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.OrderBean;

import java.util.List;

public class MyOrderDetailListAdapter extends BaseAdapter {
    private List<OrderBean.ResultBean.OrderGoodsBean> list;
    private Context context;

    public MyOrderDetailListAdapter(Context context, List<OrderBean.ResultBean.OrderGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Null and empty lists both report 0 rows, and getView is never called for an empty list.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Views are looked up only for a newly inflated row. Recycled rows take the stored
            // holder, so every field set below must be set on every call, or old data remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_my_order_details, null);
            viewHolder.ll_btn = (LinearLayout) convertView.findViewById(R.id.ll_btn);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_spec_key_name = (TextView) convertView.findViewById(R.id.tv_spec_key_name);
            viewHolder.view = convertView.findViewById(R.id.view);
            viewHolder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
            viewHolder.tv_good_num = (TextView) convertView.findViewById(R.id.tv_good_num);
            viewHolder.ll_after = (LinearLayout) convertView.findViewById(R.id.ll_after);
            viewHolder.tv_after = (TextView) convertView.findViewById(R.id.tv_after);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getOriginal_img(), viewHolder.iv, true, 0, 0);
        // The goods name is wrapped in a SpannableString before it is set. The wrapper takes the
        // name's text as it is.
        SpannableString spannableString = new SpannableString(list.get(position).getGoods_name());
        viewHolder.tv_desc.setText(spannableString);
        // An is_integral of 1 shows goods_price with the points suffix. Other values format
        // member_goods_price through price_format.
        if (list.get(position).getIs_integral() == 1){
            viewHolder.tv_good_price.setText(list.get(position).getGoods_price() + "积分");
        }else {
            viewHolder.tv_good_price.setText(String.format(context.getResources().getString(R.string.price_format), list.get(position).getMember_goods_price()));
        }
        viewHolder.tv_spec_key_name.setText(SomeUtil.isStrNull(list.get(position).getSpec_key_name()) ? "" : list.get(position).getSpec_key_name());
        viewHolder.tv_good_num.setText(String.format(context.getResources().getString(R.string.num_format), list.get(position).getGoods_num()));

        // Hidden first so that a recycled row never keeps a label from its earlier item. The
        // branches below only need to show it.
        viewHolder.ll_after.setVisibility(View.GONE);
        // -3, -4 and any unlisted code keep the row hidden. 0 and -1 show
        // in-process and rejected. 1 asks for a tracking number. 2, 3 and 7 all read 退款中. 5 is
        // finished.
        if ("-3".equals(list.get(position).getReturn_goods_status())) {
            viewHolder.ll_after.setVisibility(View.GONE);
        } else if ("-4".equals(list.get(position).getReturn_goods_status())) {
            viewHolder.ll_after.setVisibility(View.GONE);
        } else if ("0".equals(list.get(position).getReturn_goods_status())) {
            viewHolder.ll_after.setVisibility(View.VISIBLE);
            viewHolder.tv_after.setText("售后处理中");
        } else if ("-1".equals(list.get(position).getReturn_goods_status())) {
            viewHolder.ll_after.setVisibility(View.VISIBLE);
            viewHolder.tv_after.setText("售后已拒绝");
        }else if ("1".equals(list.get(position).getReturn_goods_status())) {
            viewHolder.ll_after.setVisibility(View.VISIBLE);
            viewHolder.tv_after.setText("待提交物流单号");
        }else if ("2".equals(list.get(position).getReturn_goods_status())) {
            viewHolder.ll_after.setVisibility(View.VISIBLE);
            viewHolder.tv_after.setText("退款中");
        }else if ("3".equals(list.get(position).getReturn_goods_status())) {
            viewHolder.ll_after.setVisibility(View.VISIBLE);
            viewHolder.tv_after.setText("退款中");
        }else if ("7".equals(list.get(position).getReturn_goods_status())) {
            viewHolder.ll_after.setVisibility(View.VISIBLE);
            viewHolder.tv_after.setText("退款中");
        }else if ("5".equals(list.get(position).getReturn_goods_status())) {
            viewHolder.ll_after.setVisibility(View.VISIBLE);
            viewHolder.tv_after.setText("售后已完成");
        }else {
            viewHolder.ll_after.setVisibility(View.GONE);
        }

        // Reset before the last-row test. Otherwise a row that was last earlier would keep its
        // divider hidden at a middle position.
        viewHolder.view.setVisibility(View.VISIBLE);
        if (position == getCount() - 1) {
            viewHolder.view.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind. The final position it captures is read
        // again on click, so the list must still hold the same order at that index.
        viewHolder.ll_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, OrderDetailActivity.class);
                // The detail screen receives is_integral and order_id, the same extras the order
                // card's own tap sends.
                it.putExtra("is_integral",list.get(position).getIs_integral());
                it.putExtra("order_id", list.get(position).getOrder_id());
                context.startActivity(it);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private ImageView iv;
        private TextView tv_desc;
        private View view;
        private TextView tv_spec_key_name;
        private TextView tv_good_price;
        private TextView tv_good_num;
        private LinearLayout ll_after;
        private TextView tv_after;
        private LinearLayout ll_btn;

    }
}
