/*
 * Binds one recommended product per RecyclerView row and opens the goods detail screen when that
 * product's cell is tapped. The row shows the product image through GlideImageLoader, the price
 * rounded to two decimals, and the shop price struck through. The LayoutParams passed to the
 * constructor are applied to every product image when its holder is created, so all images share
 * one size chosen by the caller.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
public class ShopHeadSkillProductsRecyclerAdapter extends RecyclerView.Adapter<ShopHeadSkillProductsRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<HdShopRecommendBean.ResultBean> list;
    private LinearLayout.LayoutParams params;
    private ActionInterface actionInterface;
    private int type = 0;

    public ShopHeadSkillProductsRecyclerAdapter(Context context, List<HdShopRecommendBean.ResultBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's own root layout parameters are not
        // applied from the RecyclerView.
        View view = View.inflate(context, R.layout.recyclerview_goods_head_skill_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // There is no null check on the entry; list.get(position) must return a product.
        HdShopRecommendBean.ResultBean product1 = list.get(position);
        GlideImageLoader.getInstance().displayImage(context, product1.getOriginal_img(), holder.iv_product, true, 0, 0);
        // The current price passes through SomeUtil.get2PointDoubleString. The old price is the
        // shop price formatted with the price_format resource and drawn struck through.
        holder.tv_price.setText(SomeUtil.get2PointDoubleString(product1.getPrice()));
        holder.tv_price_old.setText(String.format(context.getResources().getString(
        R.string.price_format), product1.getShop_price()));
        holder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The listener captures the bound position and reads the list again when tapped, so the
        // goods_id sent is whatever sits at that index at tap time.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", list.get(position).getGoods_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows, so the adapter can be built before its data
        // has arrived.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_1;
        private ImageView iv_product;
        private TextView tv_price;
        private TextView tv_price_old;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout1);
            iv_product = (ImageView) itemView.findViewById(R.id.iv_product);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_price_old = (TextView) itemView.findViewById(R.id.tv_price_old);
            // The caller's params are set once, when the holder is built; rebinding the holder to
            // another product does not change the image size.
            iv_product.setLayoutParams(params);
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
