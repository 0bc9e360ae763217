/*
 * Shows a goods list in a RecyclerView with two goods per row, always using the
 * recyclerview_goods_item_0 layout. Adapter position p binds list entries 2p and 2p+1, and
 * getItemCount rounds the list size up to whole rows. Every ViewHolder applies the params passed
 * to the constructor to both product images. Binding sets only image, name and shop price for each
 * half and hides the right cell when an odd-length list runs out. Clicks on either cell open
 * GoodsDetailActivity with that item's goods_id.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.activity.bugzhu.goods.GoodsDetailActivity;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.vo.GoodsListBean;

import java.util.List;

/**
 * 商品列表，每行显示两个商品
 */


public class GoodsComListRecyclerAdapter extends RecyclerView.Adapter<GoodsComListRecyclerAdapter.ViewHolder> {
    /**
     * Holds both cells of one row; fields ending in 2 belong to the right cell. As a non-static
     * inner class its constructor reads the adapter's params, which the adapter constructor
     * assigns first.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_1;
        private ImageView iv_product;
        private TextView tv_desc;
        private TextView tv_price_unit_1;
        private TextView tv_price;

        private LinearLayout ll_2;
        private ImageView iv_product2;
        private TextView tv_desc2;
        private TextView tv_price2;
        private TextView tv_price_unit_2;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout1);
            iv_product = (ImageView) itemView.findViewById(R.id.iv_product);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            // The price-unit views are looked up here but never changed by binding.
            tv_price_unit_1 = (TextView) itemView.findViewById(R.id.tv_price_unit);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            ll_2 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout2);
            iv_product2 = (ImageView) itemView.findViewById(R.id.iv_product2);
            tv_desc2 = (TextView) itemView.findViewById(R.id.tv_desc2);
            tv_price2 = (TextView) itemView.findViewById(R.id.tv_price2);
            tv_price_unit_2 = (TextView) itemView.findViewById(R.id.tv_price_unit2);

            // Applied to every holder unconditionally, so params has to be supplied; one
            // LayoutParams object is shared by all product images.
            iv_product.setLayoutParams(params);
            iv_product2.setLayoutParams(params);

        }
    }

    private Context context;
    private List<GoodsListBean.ResultBean> list;
    private int type;
    private LinearLayout.LayoutParams params;

    /**
     * Takes no layout type, so rows always use layout 0 with resized images.
     */
    public GoodsComListRecyclerAdapter(Context context, List<GoodsListBean.ResultBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }


    @Override
    public GoodsComListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's own layout_ attributes are not applied.
        View view = View.inflate(context, R.layout.recyclerview_goods_item_0, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GoodsComListRecyclerAdapter.ViewHolder holder, final int position) {
        // Row position p shows entries 2p and 2p+1, for example row 2 shows entries 4 and 5.
        GoodsListBean.ResultBean product1 = list.get(position * 2);
        GlideImageLoader.getInstance().displayImage(context, product1.getOriginal_img(), holder.iv_product, true, 0, 0);
        SpannableString spannableString = new SpannableString(product1.getGoods_name());
        holder.tv_desc.setText(spannableString);
        holder.tv_price.setText(product1.getShop_price());
        // Made visible before the check so a recycled holder that hid the right cell for a short
        // last row shows it again.
        holder.ll_2.setVisibility(View.VISIBLE);
        // With 7 goods, row 3 has index 7, which is not below 7, so only the left cell shows.
        if (position * 2 + 1 < list.size()) {
            GoodsListBean.ResultBean product2 = list.get(position * 2 + 1);
            GlideImageLoader.getInstance().displayImage(context, product2.getOriginal_img(), holder.iv_product2, true, 0, 0);
            SpannableString spannableString2 = new SpannableString(product2.getGoods_name());
            holder.tv_desc2.setText(spannableString2);
            holder.tv_price2.setText(product2.getShop_price());
        } else {
            holder.ll_2.setVisibility(View.GONE);
        }
        // The listener captures the bound position and recomputes index 2p when clicked.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", list.get(position * 2).getGoods_id());
                context.startActivity(intent);
            }
        });
        // Opens entry 2p+1; it is attached even when the cell was hidden above.
        holder.ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", list.get(position * 2 + 1).getGoods_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            int size;
            // Rows are the size divided by two, rounded up: 6 goods give 3 rows, 7 give 4.
            if ((list.size() % 2) == 0) {
                size = list.size() / 2;
            } else {
                size = (list.size() / 2) + 1;
            }
            return size;
        }
    }

}
