/*
 * Lays out recommended products two per RecyclerView row, so row n shows list items 2n and 2n+1.
 * Binding fills the left cell from the even index and the right cell from the odd index, and hides
 * the right cell when the list runs out. Each cell opens the goods detail screen with its own
 * goods_id. getItemCount and onBindViewHolder must use the same pairing. The shared LayoutParams
 * size both images in every row.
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
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.HdShopRecommendBean;

import java.util.List;

/**
 * 主页商品选择列表的适配器
 *
 */
public class ShopProductsRecyclerAdapter extends RecyclerView.Adapter<ShopProductsRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<HdShopRecommendBean.ResultBean> list;
    private LinearLayout.LayoutParams params;
    private ActionInterface actionInterface;
    private int type = 0;

    public ShopProductsRecyclerAdapter(Context context, List<HdShopRecommendBean.ResultBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each inflated item holds both product cells of one row.
        View view = View.inflate(context, R.layout.recyclerview_goods_item_shop, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The row position maps to the left product at position * 2: in a 5-item list, row 2 reads
        // index 4.
        final HdShopRecommendBean.ResultBean product1 = list.get(position * 2);
        GlideImageLoader.getInstance().displayImage(context, product1.getOriginal_img(), holder.iv_product, true, 0, 0);
        holder.tv_desc.setText(product1.getGoods_name());
        holder.tv_price.setText(SomeUtil.get2PointDoubleString(product1.getShop_price()));

        // each row shows two products; hide the second cell when the list has an odd count
        holder.ll_2.setVisibility(View.VISIBLE);
        // ll_2 was made visible just above because holders are reused and an earlier bind may have
        // hidden it. With 5 items, row 1 tests 3 < 5 and shows index 3, while row 2 tests 5 < 5,
        // fails and hides ll_2.
        if (position * 2 + 1 < list.size()) {
            final HdShopRecommendBean.ResultBean product2 = list.get(position * 2 + 1);
            GlideImageLoader.getInstance().displayImage(context, product2.getOriginal_img(), holder.iv_product2, true, 0, 0);
            holder.tv_desc2.setText(product2.getGoods_name());
            holder.tv_price2.setText(SomeUtil.get2PointDoubleString(product2.getShop_price()));
        } else {
            holder.ll_2.setVisibility(View.GONE);
        }

        // Both listeners recompute their index from the captured row position when tapped, so they
        // read the list as it is at that moment.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", list.get(position * 2).getGoods_id());
                context.startActivity(intent);
            }
        });
        // This listener is attached even when ll_2 is hidden. A view set to GONE gets no taps, so
        // index position * 2 + 1 is read only when the right cell is showing.
        holder.ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", list.get(position * 2 + 1).getGoods_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size halved and rounded up: 4 items give 2 rows and 5 items
        // give 3. A null or empty list gives 0.
        return list == null || list.size() == 0 ? 0 : list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_1;
        private ImageView iv_product;
        private TextView tv_desc;
        private TextView tv_price;
        private LinearLayout ll_2;
        private ImageView iv_product2;
        private TextView tv_desc2;
        private TextView tv_price2;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout1);
            iv_product = (ImageView) itemView.findViewById(R.id.iv_product);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            ll_2 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout2);
            iv_product2 = (ImageView) itemView.findViewById(R.id.iv_product2);
            tv_desc2 = (TextView) itemView.findViewById(R.id.tv_desc2);
            tv_price2 = (TextView) itemView.findViewById(R.id.tv_price2);
            // Both cells' images take the same caller-supplied params, so the two products in a
            // row line up at one size.
            iv_product.setLayoutParams(params);
            iv_product2.setLayoutParams(params);
        }
    }

    public interface ActionInterface {
        /**
         * 商品简介点击触发的事件
         *
         * @param position 当前点击item的所对应在list中的位置
         */
        void doChoseProduct(int position);
    }
}
