/*
 * Shows a list of account balance changes in a RecyclerView, one row per PurseListBean.Result
 * entry. Each row inflates the accountmoney layout. Binding fills the row's description, change
 * time, signed amount and resulting balance from the entry at that position. The constructor keeps
 * the caller's list rather than a copy, so a caller that changes the list must notify the adapter
 * itself.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.PurseListBean;

import java.util.List;

public class PurseItemAdapter extends RecyclerView.Adapter<PurseItemAdapter.ViewHolder> {
    private Context context;
    private List<PurseListBean.Result> list;

    public PurseItemAdapter(Context context, List<PurseListBean.Result> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public PurseItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.accountmoney, null);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PurseItemAdapter.ViewHolder holder, int position) {
        // Each field is read straight from the entry at this position, so the list must hold a
        // non-null entry for every index below getItemCount.
        holder.desc.setText(list.get(position).desc);
        holder.order_time.setText(list.get(position).change_time);

        //区分冲值、增运用
        if (list.get(position).user_money != null) {
            // An amount that already contains a minus sign is shown as it is, and any other amount
            // gets a leading plus: "20.00" displays as "+20.00" and "-5.00" stays "-5.00". A null
            // user_money skips this block, so the money view keeps whatever text the reused holder
            // last had.
            if (list.get(position).user_money.contains("-")) {
                holder.money.setText(list.get(position).user_money);
            } else {
                holder.money.setText("+" + list.get(position).user_money);
            }
        }
        // The balance after the change is shown exactly as the entry gives it, with no sign or
        // formatting.
        holder.current_money.setText(list.get(position).current_money);
    }

    @Override
    public int getItemCount() {
        // The count comes directly from the list, so the list passed to the constructor must not
        // be null.
        return list.size();
    }

    /**
     * Looks up the four row text views once, when the holder is created, so binding only sets
     * their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView desc;
        private final TextView money;
        private final TextView order_time;
        private final TextView current_money;

        public ViewHolder(View itemView) {
            super(itemView);
            desc = (TextView) itemView.findViewById(R.id.desc);
            money = (TextView) itemView.findViewById(R.id.money);
            order_time = (TextView) itemView.findViewById(R.id.order_time);
            current_money = (TextView) itemView.findViewById(R.id.current_money);
        }
    }
}
