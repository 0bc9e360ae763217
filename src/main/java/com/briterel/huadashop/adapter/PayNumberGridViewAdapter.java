/*
 * Drives a payment keypad grid: each cell shows the string at its position, and clicks go to the
 * host through DoActionInterface. Positions 9 and 11 are special cells that hide the number view
 * and show an image instead. Tapping a number's text reports its string, and only the image at
 * position 11 reports a deletion.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;

import java.util.List;

public class PayNumberGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private PayNumberGridViewAdapter.DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doInputItem(String item);
        void doDeleteItem();
    }

    public PayNumberGridViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null || list.size() == 0 ? 0 : list.size();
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
        PayNumberGridViewAdapter.ViewHolder viewHolder;


        // Holder pattern: the three views are looked up once per inflated view and cached in its
        // tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.listview_pay_number_gridview_item, null);
            viewHolder = new PayNumberGridViewAdapter.ViewHolder();
            viewHolder.ll_num =convertView.findViewById(R.id.ll_num);
            viewHolder.tv = convertView.findViewById(R.id.tv_num);
            viewHolder.iv_det = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PayNumberGridViewAdapter.ViewHolder) convertView.getTag();
        }
        // Reset before the position checks, because a recycled view may come from cell 9 or 11,
        // where the image replaced the number.
        viewHolder.iv_det.setVisibility(View.GONE);
        viewHolder.ll_num.setVisibility(View.VISIBLE);
        // Text is set even for cells 9 and 11, so the list needs an entry at every position the
        // grid shows.
        viewHolder.tv.setText(list.get(position));
        // position % 3 == 0 picks positions 0, 3, 6 and 9; of these, 0, 3 and 6 get the t
        // background, and 9 shows shape_rectangle_click_up as an image instead.
        if (position % 3 == 0) {
            if (position == 9) {
                viewHolder.iv_det.setVisibility(View.VISIBLE);
                viewHolder.ll_num.setVisibility(View.GONE);
                viewHolder.iv_det.setImageResource(R.drawable.shape_rectangle_click_up);
            } else {
                viewHolder.ll_num.setBackgroundResource(R.drawable.shape_rectangle_frame_t10_bg_white_t);
            }
        } else {
            // Among the other positions, 11 shows the pay-delete icon in place of the number; all
            // the others get the lt background.
            if (position == 11) {
                viewHolder.iv_det.setVisibility(View.VISIBLE);
                viewHolder.iv_det.setImageResource(R.mipmap.icon_pay_delete);
                viewHolder.ll_num.setVisibility(View.GONE);




            } else {
                viewHolder.ll_num.setBackgroundResource(R.drawable.shape_rectangle_frame_t10_bg_white_lt);
            }
        }
        // tv_delete is not cached in the holder, so it is looked up on every call; it is visible
        // only on cell 11.
        convertView.findViewById(R.id.tv_delete).setVisibility(position == 11 ? View.VISIBLE : View.GONE);


        // Reports the string at this cell's position as the input.
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doInputItem(list.get(position));
            }
        });
        viewHolder.iv_det.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image at cell 9 is clickable too, but only cell 11 reports a deletion.
                if(position == 11){
                    doActionInterface.doDeleteItem();
                }
            }
        });


        return convertView;
    }

    static class ViewHolder {
        private LinearLayout ll_num;
        private TextView tv;
        private ImageView iv_det;

    }

    /**
     * Must be called before the first tap, because both click listeners call it without a null
     * check.
     */
    public void setDoActionInterface(PayNumberGridViewAdapter.DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
