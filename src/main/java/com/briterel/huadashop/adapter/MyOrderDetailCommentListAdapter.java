/*
 * Fills order-list goods rows from OrderBean goods entries, using the same
 * listview_my_order_details layout and the same binding steps as the order-detail goods adapter.
 * Each getView call takes the entry at its position and writes it into a recycled row. The row's
 * ViewHolder is created on first inflation and kept in the view's tag. The last row loses its
 * divider. The price is shown either as points or as the member price in price_format.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.OrderBean;

import java.util.List;

public class MyOrderDetailCommentListAdapter extends BaseAdapter {
    private List<OrderBean.ResultBean.OrderGoodsBean> list;
    private Context context;

    public MyOrderDetailCommentListAdapter(Context context, List<OrderBean.ResultBean.OrderGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Returns 0 when the list is null or empty, so no row is requested in either case.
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
            // Inflating with a null parent means the views are looked up only here, once per new
            // row. Reused rows skip to getTag below.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_my_order_details, null);

            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.view = convertView.findViewById(R.id.view);
            viewHolder.tv_spec_key_name = (TextView) convertView.findViewById(R.id.tv_spec_key_name);
            viewHolder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
            viewHolder.tv_good_num = (TextView) convertView.findViewById(R.id.tv_good_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getOriginal_img(), viewHolder.iv, true, 0, 0);
        // The divider is set back to VISIBLE before the check, so a row recycled from the last
        // position shows it again.
        viewHolder.view.setVisibility(View.VISIBLE);
        if (position == getCount() - 1) {
            viewHolder.view.setVisibility(View.GONE);
        }
        viewHolder.tv_desc.setText(list.get(position).getGoods_name());

        // An is_integral of 1 means a points order: goods_price plus the points suffix. Otherwise
        // member_goods_price fills the price_format string.
        if (list.get(position).getIs_integral() == 1){
            viewHolder.tv_good_price.setText(list.get(position).getGoods_price() + "积分");
        }else {
            viewHolder.tv_good_price.setText(String.format(context.getResources().getString(R.string.price_format), list.get(position).getMember_goods_price()));
        }
        // Specs flagged by SomeUtil.isStrNull are shown as an empty string.
        viewHolder.tv_spec_key_name.setText(SomeUtil.isStrNull(list.get(position).getSpec_key_name()) ? "" : list.get(position).getSpec_key_name());

        // goods_num is written through num_format, so the quantity text follows that resource's
        // pattern.
        viewHolder.tv_good_num.setText(String.format(context.getResources().getString(R.string.num_format), list.get(position).getGoods_num()));
        return convertView;
    }

    static class ViewHolder {
        private ImageView iv;
        private TextView tv_desc;
        private View view;
        private TextView tv_good_price;
        private TextView tv_spec_key_name;
        private TextView tv_good_num;

    }
}
