/*
 * Lists a store's shipping options as RecyclerView rows, each showing the option's name with a
 * checked or unchecked icon. The row whose shipping_code equals the code given to the constructor
 * is checked. The code has no setter, so this adapter cannot move the check to another row.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.OrderShopBean;

import java.util.List;

public class OrderShippingRecyclerAdapter extends RecyclerView.Adapter<OrderShippingRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<OrderShopBean.ResultBean.StoreListBean.ShippingListBean> list;
    private String code;

    public OrderShippingRecyclerAdapter(Context context, List<OrderShopBean.ResultBean.StoreListBean.ShippingListBean> list, String code) {
        this.context = context;
        this.list = list;
        this.code = code;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recyclerview_shipping_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv.setText(list.get(position).getName());
        // equals is called on the option's own code, so a null code argument matches no row and
        // leaves every icon unchecked. Both branches set the icon, which keeps recycled rows
        // correct.
        if (list.get(position).getShipping_code().equals(code)) {
            holder.ivChosed.setImageResource(R.drawable.icon_checked);
        } else {
            holder.ivChosed.setImageResource(R.drawable.icon_checkno);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so a missing shipping list gives an empty view.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivChosed;
        private TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ivChosed = itemView.findViewById(R.id.iv_chosed);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
