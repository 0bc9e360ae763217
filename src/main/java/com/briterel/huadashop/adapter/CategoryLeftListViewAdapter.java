/*
 * Backs the left-hand category column. Each row shows a category's mobile name, and the row at
 * currPosition is drawn highlighted. Tapping a row that is not current makes it current and asks
 * OnCommonInterface to load that category's list by id. A shop mode, switched on through setShop,
 * clears the position-based highlight and highlights the row whose id is 34 instead, until the
 * next tap turns it off.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.CategoryBean;

import java.util.List;

//分类类表左边的适配器
public class CategoryLeftListViewAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryBean.ResultBean> list;
    /**
     * -1 never matches a row index, so setting it removes the position-based highlight from every
     * row.
     */
    private int currPosition = 0;

    public CategoryLeftListViewAdapter(Context context, List<CategoryBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setCurrPosition(int currPosition) {
        this.currPosition = currPosition;
    }

    private OnCommonInterface onCommonInterface;

    private boolean isshop;

    public void setShop(boolean isshop) {
        this.isshop = isshop;
        // With currPosition at -1 only the id check in getView can highlight a row.
        this.currPosition = -1;
        notifyDataSetChanged();

    }

    public void setOnCommonInterface(OnCommonInterface onCommonInterface) {
        this.onCommonInterface = onCommonInterface;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_category_left_item, null);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv.setText(list.get(position).getMobile_name());
        // Both branches set the color and the background, so a recycled row never keeps the
        // highlight from another position.
        if (currPosition == position) {
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.main));
            viewHolder.tv.setBackgroundResource(R.drawable.shape_rectangle_line_left_bg_maincolor);
        } else {
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.word_color0));
            viewHolder.tv.setBackgroundResource(R.drawable.shape_rectangle_line_category_left);
        }
        Log.i("czxc", "getView: " + isshop + "====" + list.get(position).getId());
        // The id must parse as an integer or this throws NumberFormatException. In shop mode this
        // highlights the matching row on top of the position check.
        if (Integer.parseInt(list.get(position).getId()) == 34 && isshop) {
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.main));
            viewHolder.tv.setBackgroundResource(R.drawable.shape_rectangle_line_left_bg_maincolor);
        }

        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the current row does nothing. The redraw requested here runs after this
                // handler returns, so the rows see the new currPosition and the cleared isshop
                // flag.
                if (currPosition != position) {
                    notifyDataSetChanged();
                    currPosition = position;
                    onCommonInterface.doLoadList(list.get(position).getId());
                    // Clearing the flag ends the shop highlight from the next redraw on.
                    isshop = false;
                }


            }
        });

        return convertView;
    }

    static class ViewHolder {
        private TextView tv;
    }

    /**
     * Receives the id of the newly selected category so the caller can load its list.
     */
    public interface OnCommonInterface {
        void doLoadList(String id);
    }
}
