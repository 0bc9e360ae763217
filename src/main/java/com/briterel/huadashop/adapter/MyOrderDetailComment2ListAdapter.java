/*
 * Shows the goods of one order-detail response as list rows, one row per goods item, each built
 * from the listview_my_order_details layout. The constructor keeps the given list, and getView
 * reads the item at its position to fill a row. Rows are recycled: the first inflation stores a
 * ViewHolder as the view's tag, and later calls read it back instead of looking up views again.
 * Each row shows an image, a name, spec text, a count and either a points price or a formatted
 * member price. The divider is hidden on the last row.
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
import com.briterel.huadashop.vo.OrderDetailBean;

import java.util.List;

public class MyOrderDetailComment2ListAdapter extends BaseAdapter {
    private List<OrderDetailBean.ResultBean.GoodsListBean> list;
    private Context context;

    public MyOrderDetailComment2ListAdapter(Context context, List<OrderDetailBean.ResultBean.GoodsListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows, so getView is never asked for a position
        // in them.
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
            // Inflated without a parent. The view lookups below run once per new row, and recycled
            // rows reach them through getTag.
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
        // Visibility is reset first because a recycled row may have been the last row earlier,
        // with its divider still GONE.
        viewHolder.view.setVisibility(View.VISIBLE);
        if (position == getCount() - 1) {
            viewHolder.view.setVisibility(View.GONE);
        }
        viewHolder.tv_desc.setText(list.get(position).getGoods_name());

        // An is_integral of 1 shows goods_price followed by the points suffix. Any other value
        // puts member_goods_price into the price_format string.
        if (list.get(position).getIs_integral() == 1){
            viewHolder.tv_good_price.setText(list.get(position).getGoods_price() + "积分");
        }else {
            viewHolder.tv_good_price.setText(String.format(context.getResources().getString(R.string.price_format), list.get(position).getMember_goods_price()));
        }
        // A spec string that SomeUtil.isStrNull flags is shown as empty text, so the row never
        // shows that raw value.
        viewHolder.tv_spec_key_name.setText(SomeUtil.isStrNull(list.get(position).getSpec_key_name()) ? "" : list.get(position).getSpec_key_name());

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
