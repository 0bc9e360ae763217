/*
 * Backs a ListView of achievement reward records, one row per My_achievementBean.Result. getView
 * inflates my_ach_list_item only when no recycled row is offered, caches its six TextViews in a
 * ViewHolder stored as the row's tag, then writes the record's fields into them after fixed label
 * prefixes. getCount and getItem read straight from the list given to the constructor, so that
 * list must be non-null.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.My_achievementBean;

import java.util.List;

/**
 * 类介绍：我的业绩适配器
 */
public class My_ach_listAdapter extends BaseAdapter {
    private Context context;
    private List<My_achievementBean.Result> list;


    public My_ach_listAdapter(Context context, List<My_achievementBean.Result> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_ach_list_item, null);
            mViewHolder.order_name = (TextView) convertView.findViewById(R.id.order_name);
            mViewHolder.order_sn = (TextView) convertView.findViewById(R.id.order_sn);
            mViewHolder.order_frident = (TextView) convertView.findViewById(R.id.order_frident);
            mViewHolder.order_money = (TextView) convertView.findViewById(R.id.order_money);
            mViewHolder.order_time = (TextView) convertView.findViewById(R.id.order_time);
            mViewHolder.order_all = (TextView) convertView.findViewById(R.id.order_all);
            convertView.setTag(mViewHolder);
        } else {
            // A recycled row already carries its ViewHolder from the branch above, so its views
            // are not searched again.
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.order_name.setText(list.get(position).consume_name);
        // Each field is concatenated after its label, so a null value shows as the text "null".
        mViewHolder.order_sn.setText("订单编号：" + list.get(position).order_sn);
        mViewHolder.order_frident.setText("好友：" + list.get(position).buy_user_name);
        mViewHolder.order_money.setText("消费金额：" + list.get(position).order_amount);
        mViewHolder.order_time.setText("奖励时间：" + list.get(position).confirm_time);
        mViewHolder.order_all.setText("奖励总额：" + list.get(position).money);
        return convertView;
    }

    /**
     * Holds the row's text views; one is created per inflated row and reused through the tag.
     */
    private class ViewHolder {
        private TextView order_name;
        private TextView order_sn;
        private TextView order_frident;
        private TextView order_money;
        private TextView order_time;
        private TextView order_all;
    }
}
