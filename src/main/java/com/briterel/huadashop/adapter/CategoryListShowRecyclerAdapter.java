/*
 * Shows category goods in a RecyclerView with two goods per row. Adapter position p binds list
 * entries 2p and 2p+1, and getItemCount rounds the list size up to whole rows. The type given to
 * the constructor picks the row layout in onCreateViewHolder. When type is 0, the ViewHolder
 * constructor also applies the shared params to both product images. Binding fills each half with
 * image, name, price or point cost, own-shop badge and sales text. It hides the second half when
 * an odd-length list runs out, and wires clicks that open GoodsDetailActivity with the tapped
 * item's goods_id.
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
import com.briterel.huadashop.vo.CategoryListShowBean;

import java.util.List;

/**
 * 分类商品列表，每行显示两个商品
 */


public class CategoryListShowRecyclerAdapter extends RecyclerView.Adapter<CategoryListShowRecyclerAdapter.ViewHolder> {
    /**
     * Holds the views of both cells in a row; fields ending in 2 belong to the right-hand cell. As
     * a non-static inner class its constructor reads the adapter's type and params, which the
     * adapter constructor sets before any holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_1;
        private ImageView iv_product;
        private ImageView iv_ziying_logo;
        private TextView tv_desc;
        private TextView tv_price;
        private TextView tv_sale_num;
        private TextView tv_price_unit;

        private LinearLayout ll_2;
        private ImageView iv_product2;
        private ImageView iv_ziying_logo2;
        private TextView tv_desc2;
        private TextView tv_price2;
        private TextView tv_sale_num2;
        private TextView tv_price_unit2;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout1);
            iv_product = (ImageView) itemView.findViewById(R.id.iv_product);
            iv_ziying_logo = (ImageView) itemView.findViewById(R.id.iv_ziying_logo);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_sale_num = (TextView) itemView.findViewById(R.id.tv_sale_num);
            tv_price_unit = (TextView) itemView.findViewById(R.id.tv_price_unit);
            ll_2 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout2);
            iv_product2 = (ImageView) itemView.findViewById(R.id.iv_product2);
            iv_ziying_logo2 = (ImageView) itemView.findViewById(R.id.iv_ziying_logo2);
            tv_desc2 = (TextView) itemView.findViewById(R.id.tv_desc2);
            tv_price2 = (TextView) itemView.findViewById(R.id.tv_price2);
            tv_sale_num2 = (TextView) itemView.findViewById(R.id.tv_sale_num2);
            tv_price_unit2 = (TextView) itemView.findViewById(R.id.tv_price_unit2);
            // Only the type 0 layout gets the caller's sizing, and the same LayoutParams object is
            // set on both images of every holder.
            if (type == 0) {
                iv_product.setLayoutParams(params);
                iv_product2.setLayoutParams(params);
            }

        }
    }

    private Context context;
    private List<CategoryListShowBean.ResultBean.GoodsListBean> list;
    /**
     * 0 selects recyclerview_goods_item_0 with resized images; any other value selects
     * recyclerview_goods_item_1 and leaves image sizes to the layout.
     */
    private int type = 0;
    /**
     * Read only when type is 0.
     */
    private LinearLayout.LayoutParams params;

    /**
     * Keeps the caller's list reference, so later changes to that list show here once the caller
     * notifies the adapter.
     */
    public CategoryListShowRecyclerAdapter(Context context, List<CategoryListShowBean.ResultBean.GoodsListBean> list, LinearLayout.LayoutParams params, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.params = params;
    }

    @Override
    public CategoryListShowRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (type == 0) {
            // Inflating with a null parent means the item root's own layout_ attributes are not
            // applied.
            view = View.inflate(context, R.layout.recyclerview_goods_item_0, null);
        } else {
            view = View.inflate(context, R.layout.recyclerview_goods_item_1, null);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CategoryListShowRecyclerAdapter.ViewHolder holder, final int position) {
        // Row position maps to two entries, for example position 3 shows entries 6 and 7.
        CategoryListShowBean.ResultBean.GoodsListBean product1 = list.get(position * 2);
        GlideImageLoader.getInstance().displayImage(context, product1.getOriginal_img(), holder.iv_product, true, 0, 0);
        SpannableString spannableString = new SpannableString(product1.getGoods_name());
        holder.tv_desc.setText(spannableString);
        // The plain shop price is written first and is overwritten below for point goods.
        holder.tv_price.setText(product1.getShop_price());
        // Reset on every bind because a recycled holder may have hidden the unit for a
        // point-priced item.
        holder.tv_price_unit.setVisibility(View.VISIBLE);
        // A null or any value other than "1" keeps the money price; "1" shows exchange_integral
        // through point_format and drops the unit.
        if ("1".equals(product1.getIs_integral())) {//积分商品
            holder.tv_price.setText(String.format(context.getResources().getString(R.string.point_format), product1.getExchange_integral()));
            holder.tv_price_unit.setVisibility(View.GONE);
        }
        // Both branches set the badge so a recycled row never keeps the previous item's state.
        if ("1".equals(product1.getIs_own_shop())) {//自营商品
            holder.iv_ziying_logo.setVisibility(View.VISIBLE);
        } else {
            holder.iv_ziying_logo.setVisibility(View.GONE);
        }
        holder.tv_sale_num.setVisibility(View.VISIBLE);
        holder.tv_sale_num.setText(String.format(context.getResources().getString(R.string.category_buy), product1.getSales_sum()));
        // Made visible first so a holder that hid this cell for a short last row shows it again
        // when reused.
        holder.ll_2.setVisibility(View.VISIBLE);
        // With 5 goods, row 2 has index 5, which is not below 5, so only the left cell shows.
        if (position * 2 + 1 < list.size()) {
            CategoryListShowBean.ResultBean.GoodsListBean product2 = list.get(position * 2 + 1);
            GlideImageLoader.getInstance().displayImage(context, product2.getOriginal_img(), holder.iv_product2, true, 0, 0);
            SpannableString spannableString2 = new SpannableString(product2.getGoods_name());
            holder.tv_desc2.setText(spannableString2);
            holder.tv_price_unit2.setVisibility(View.VISIBLE);
            holder.tv_price2.setText(product2.getShop_price());
            if ("1".equals(product2.getIs_integral())) {//积分商品
                holder.tv_price2.setText(String.format(context.getResources().getString(R.string.point_format), product2.getExchange_integral()));
                holder.tv_price_unit2.setVisibility(View.GONE);
            }
            if ("1".equals(product2.getIs_own_shop())) {//自营商品
                holder.iv_ziying_logo2.setVisibility(View.VISIBLE);
            } else {
                holder.iv_ziying_logo2.setVisibility(View.GONE);
            }
            holder.tv_sale_num2.setVisibility(View.VISIBLE);
            holder.tv_sale_num2.setText(String.format(context.getResources().getString(R.string.category_buy), product2.getSales_sum()));

        } else {
            holder.ll_2.setVisibility(View.GONE);
        }
        // The listener captures the bound position and recomputes the index on click, so it opens
        // the entry at 2p.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", list.get(position * 2).getGoods_id());
                context.startActivity(intent);
            }
        });
        // Opens entry 2p+1; the listener is set even on a hidden cell.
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
            // Rows are the size divided by two, rounded up: 4 goods give 2 rows, 5 give 3.
            if ((list.size() % 2) == 0) {
                size = list.size() / 2;
            } else {
                size = (list.size() / 2) + 1;
            }
            return size;
        }
    }

}
