/*
 * Fills a ListView with point-account log entries, showing each entry's description, change time
 * and point change. Rows are inflated from mypoints_item only when none is recycled, and their
 * views are cached in a ViewHolder kept as the row's tag. The point figure is coloured and signed
 * according to whether its text contains a minus sign.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.MyPointsBean;

import java.util.List;

/*
 * 类介绍：我的积分
 *
 * */
public class Mypoints_item_adapyer extends BaseAdapter {
    private Context context;
    private List<MyPointsBean.Account_log> list;


    public Mypoints_item_adapyer(Context context, List<MyPointsBean.Account_log> integrallist) {
        this.context = context;
        this.list = integrallist;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position rather than the log entry.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mypoints_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.chargeName = (TextView) convertView.findViewById(R.id.charge_name);
            mViewHolder.chargeTime = (TextView) convertView.findViewById(R.id.charge_time);
            mViewHolder.chargePoint = (TextView) convertView.findViewById(R.id.charge_point);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.chargeName.setText(list.get(position).desc);
        mViewHolder.chargeTime.setText(list.get(position).change_time);
        // The raw value is set first, and for gains it is overwritten just below. For example,
        // "20" becomes "+20" in the coupon_in colour, while "-5" keeps its text and takes
        // word_color0.
        mViewHolder.chargePoint.setText(list.get(position).pay_points);
        // pay_points must be non-null here, since contains is called on it.
        if (!list.get(position).pay_points.contains("-")) {
            mViewHolder.chargePoint.setTextColor(context.getResources().getColor(R.color.coupon_in));
            mViewHolder.chargePoint.setText("+" + list.get(position).pay_points);
        } else {
            mViewHolder.chargePoint.setTextColor(context.getResources().getColor(R.color.word_color0));
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView chargeName;
        private TextView chargeTime;
        private TextView chargePoint;
    }
}
