/*
 * Shows the user's saved goods, one per row, with image, name and shop price. Tapping the cell
 * opens GoodsDetailActivity with that item's goods_id. The constructor's list is used directly by
 * binding, clicks and getItemCount, and a null list counts as empty.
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
import com.briterel.huadashop.activity.bugzhu.goods.GoodsDetailActivity;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.vo.CollectsBean;

import java.util.List;

/**
 * 收藏商品列表
 */


public class CollectsRecyclerAdapter extends RecyclerView.Adapter<CollectsRecyclerAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_1;
        private ImageView iv_product;
        private TextView tv_desc;
        private TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            // This cell layout is the click target for the whole row.
            ll_1 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout);
            iv_product = (ImageView) itemView.findViewById(R.id.iv_product);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);

        }
    }

    private Context context;
    /**
     * Held by reference; the caller must notify the adapter after changing it.
     */
    private List<CollectsBean.ResultBean> list;

    public CollectsRecyclerAdapter(Context context, List<CollectsBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public CollectsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = View.inflate(context, R.layout.recyclerview_collect_goods_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CollectsRecyclerAdapter.ViewHolder holder, final int position) {
        CollectsBean.ResultBean product1 = list.get(position);
        // The image loads asynchronously through the shared GlideImageLoader instance.
        GlideImageLoader.getInstance().displayImage(context, product1.getOriginal_img(), holder.iv_product, true, 0, 0);
        holder.tv_desc.setText(list.get(position).getGoods_name());
        // Shows the raw shop_price string, with no point-price handling unlike the grid adapters.
        holder.tv_price.setText(product1.getShop_price());
        // Replaced on each bind so a recycled row opens the goods at its current position.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the goods through the goods_id extra only.
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", list.get(position).getGoods_id());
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
