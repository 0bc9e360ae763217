/*
 * Shows the user's saved stores, one per row, with the store logo loaded through GlideImageLoader
 * and the store name. Tapping a row opens MallDetailActivity with that store's store_id as an
 * extra. The list is kept by reference from the constructor, and getItemCount treats a null list
 * as empty.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.activity.bugzhu.mall.MallDetailActivity;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.vo.CollectStoresBean;

import java.util.List;

/**
 * 收藏商店列表
 */


public class CollectStoresRecyclerAdapter extends RecyclerView.Adapter<CollectStoresRecyclerAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_btn;
        private ImageView iv_logo;
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_btn = (LinearLayout) itemView.findViewById(R.id.ll_btn);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    private Context context;
    /**
     * Read on every bind and click, so edits by the caller take effect once the adapter is
     * notified.
     */
    private List<CollectStoresBean.ResultBean> list;

    public CollectStoresRecyclerAdapter(Context context, List<CollectStoresBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public CollectStoresRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflated with a null parent, so the item root's own layout_ attributes are not applied.
        view = View.inflate(context, R.layout.recyclerview_collect_stores_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CollectStoresRecyclerAdapter.ViewHolder holder, final int position) {
        CollectStoresBean.ResultBean store = list.get(position);
        GlideImageLoader.getInstance().displayImage(context, store.getStore_logo(), holder.iv_logo, true, 0, 0);
        holder.tv_name.setText(list.get(position).getStore_name());
        // A fresh listener on each bind keeps recycled rows opening the store at their current
        // position.
        holder.ll_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is identified to the detail screen only by the store_id extra.
                Intent intent = new Intent(context, MallDetailActivity.class);
                intent.putExtra("store_id", list.get(position).getStore_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }
}
