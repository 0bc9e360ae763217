/*
 * Binds account change entries to list rows. Each inflated row gets a ViewHolder that looks up its
 * five text views once. onBindViewHolder then fills those views from the entry at the same
 * position in the list passed to the constructor.
 */
package com.briterel.huadashop.vo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.huadashop.R;

import java.util.List;

/**
 * 账户明细recyclerviwe
 */

public class AccountDetilesItemRec extends RecyclerView.Adapter<AccountDetilesItemRec.ViewHolder> {
    private Context context;
    private List<AccountDetilesBean.Result> list;

    /**
     * The list is kept by reference and is not copied, so later changes to it show up after the
     * adapter is notified.
     */
    public AccountDetilesItemRec(Context context, List<AccountDetilesBean.Result> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so the root's layout_width and layout_height
        // are not applied as parent layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.accountdetilesitem, null);
        ViewHolder viewHolder  = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.desc.setText(list.get(position).desc);
        // Only positive values get a sign added: 50 shows as "+50", while -20 and 0 print
        // unchanged as "-20" and "0".
        if(list.get(position).pay_points>0){
            holder.money.setText("+"+list.get(position).pay_points);
        }else{
            holder.money.setText(list.get(position).pay_points+"");
        }

        // The row's time view receives the mobile field.
        holder.time.setText(list.get(position).mobile);
        // The view named current_money shows current_points, and the view named current_points
        // shows wait_points.
        holder.current_money.setText(list.get(position).current_points+"");
        holder.current_points.setText(list.get(position).wait_points);

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the constructor's list, so that list must not be null.
        return list.size();
    }


    /**
     * Caches the row's text views so binding needs no repeated findViewById calls.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{

            private final TextView desc;
            private final TextView money;
            private final TextView time;
            private final TextView current_money;
            private final TextView current_points;


        public ViewHolder(View itemView) {
            super(itemView);
            desc = (TextView) itemView.findViewById(R.id.desc);
            money = (TextView) itemView.findViewById(R.id.money);
            time = (TextView) itemView.findViewById(R.id.order_time);
            current_money = (TextView) itemView.findViewById(R.id.current_money);
            current_points = (TextView) itemView.findViewById(R.id.current_points);

        }
    }


}
