/*
 * Fills a top-up grid with each option's face value and price. Cells are recycled, but both text
 * views are found again on every bind because no holder is kept.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.GetTelfareListMessage;

import java.util.List;

/**
 * 话费充值的面额网格：面额和售价；选中的样式由页面直接改格子里的控件
 */
public class Recharge_gridviewAdapter extends BaseAdapter {
    private Context context;
    private List<GetTelfareListMessage.Result> list;

    public Recharge_gridviewAdapter(Context context, List<GetTelfareListMessage.Result> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must be non-null; unlike getItem's neighbours in other adapters, there is no null
        // check here, so a null list throws when the grid asks for its count.
        return list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_recharge_item, null);
        }
        // Both lookups repeat on every bind, including for recycled cells.
        TextView recharge_item_text_1 = (TextView) convertView.findViewById(R.id.recharge_item_text_1);
        TextView recharge_item_text_2 = (TextView) convertView.findViewById(R.id.recharge_item_text_2);
        GetTelfareListMessage.Result result = list.get(position);
        // The face value is joined with a literal 元 suffix; e.g. face_val 50 shows as 50元.
        recharge_item_text_1.setText(result.face_val + "元");
        // coupon_price fills the views_recharge_price resource, whose placeholder must fit that
        // value's type.
        recharge_item_text_2.setText(String.format(context.getString(R.string.views_recharge_price), result.coupon_price));
        return convertView;
    }
}
