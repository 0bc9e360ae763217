/*
 * Lists shipping options by name in a RecyclerView and reports the name and id of a tapped entry
 * through ViewCallBack. setViewCallBack must run before the first tap, because the click listener
 * calls the callback directly.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.SaleServiceShippingBean;

import java.util.List;

public class AfterSaleServiceShipViewAdapter extends RecyclerView.Adapter<AfterSaleServiceShipViewAdapter.ViewHolder> {
    protected Context context;
    protected LayoutInflater mInflater;
    protected List<SaleServiceShippingBean.ResultBean> list;

    public AfterSaleServiceShipViewAdapter(Context context, List<SaleServiceShippingBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    private ViewCallBack callBack;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the item layout's own layout params from the
        // root element are not applied.
        View view = View.inflate(context, R.layout.listview_select_shipping_code_item, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getName());
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and id are read from the list when the tap happens, at the position
                // captured when the row was bound.
                callBack.onClickListener(list.get(position).getName(),list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }

    }

    /**
     * Receives the display name and id of the shipping option the user tapped.
     */
    public interface ViewCallBack {
        void onClickListener(String name,String id);
    }

    public void setViewCallBack(ViewCallBack callBack) {
        this.callBack = callBack;
    }
}
