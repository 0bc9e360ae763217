/*
 * Lists coupons with their amount, name and usage condition, formatted through string resources,
 * and recycles rows through a ViewHolder kept in each row's tag. The chosen mark is always reset
 * to the unchecked icon when a row is bound, so any selection shown comes from changing a row
 * after binding.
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
import com.briterel.huadashop.vo.SubmitPartnerBean;

import java.util.List;

/**
 * 可用优惠券列表：面额、名称、使用条件；选中后由页面把 iv_chosed 换成选中图标
 */
public class DiscountAdapter extends BaseAdapter {
    private Context context;
    private List<SubmitPartnerBean.Coupon> list;

    public DiscountAdapter(Context context, List<SubmitPartnerBean.Coupon> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows; an empty list also gives 0 through size().
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_discount_item, null);
            holder = new ViewHolder();
            // All four child views are looked up once per inflated row and reused through the
            // holder afterwards.
            holder.discount_money = (TextView) convertView.findViewById(R.id.discount_money);
            holder.discount_name = (TextView) convertView.findViewById(R.id.discount_name);
            holder.discount_condition = (TextView) convertView.findViewById(R.id.discount_condition);
            holder.iv_chosed = (ImageView) convertView.findViewById(R.id.iv_chosed);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubmitPartnerBean.Coupon coupon = list.get(position);
        // coupon_money becomes the argument of the price_format resource; String.format throws if
        // that resource's placeholder does not match the value's type.
        holder.discount_money.setText(String.format(context.getString(R.string.price_format), coupon.coupon_money));
        holder.discount_name.setText(coupon.name);
        // condition is formatted the same way through views_coupon_condition, so that resource
        // needs a placeholder compatible with the condition value.
        holder.discount_condition.setText(String.format(context.getString(R.string.views_coupon_condition), coupon.condition));
        // Reset on every bind, so a recycled row never shows a check left over from another
        // coupon; any check drawn on a row is also lost whenever the list rebinds.
        holder.iv_chosed.setImageResource(R.drawable.icon_checkno);
        return convertView;
    }

    static class ViewHolder {
        TextView discount_money;
        TextView discount_name;
        TextView discount_condition;
        ImageView iv_chosed;
    }
}
