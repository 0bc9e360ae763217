/*
 * Shows at most four recommended products as rows of two cells each. getCount turns the product
 * count into a row count, and getView fills row `position` from products `position*2` and
 * `position*2+1`, hiding the second cell when that index is past the end. Images load through
 * GlideImageLoader and prices are formatted by SomeUtil.get2PointDoubleString. Tapping a cell
 * starts GoodsDetailActivity with that product's goods_id.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.activity.bugzhu.goods.GoodsDetailActivity;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.HdShopCompetitiveBean;

import java.util.List;

/**
 * The caller owns the list, so the adapter reads it at bind and click time and any change to it
 * shows up on the next refresh.
 */
public class ShopTuijianListViewAdapter extends BaseAdapter {
	private List<HdShopCompetitiveBean.ResultBean> list;
	private Context context;
	/**
	 * These layout params size both product images in every row.
	 */
	private LinearLayout.LayoutParams params;

	public ShopTuijianListViewAdapter(Context context, List<HdShopCompetitiveBean.ResultBean> list, LinearLayout.LayoutParams params) {
		this.context = context;
		this.list = list;
		this.params = params;
	}

	@Override
	public int getCount() {
		// Two products per row, at most two rows
		if (list != null&& list.size()!=0) {
			// For example, 3 products give 3/2+1 = 2 rows, 2 give 1 row and 1 gives 1 row.
			if (list.size() < 4) {
				return list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
			} else {
				// With 4 or more products the row count stays 2, so products from index 4 on are
				// never shown.
				return 2;
			}
		}
		// A null or empty list yields no rows.
		return 0;
	}

	@Override
	public Object getItem(final int position) {
		// Rows map to pairs of products: a row's item is its first product.
		return list.get(position * 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.recyclerview_goods_item_shop, null);
			viewHolder.ll_1 = convertView.findViewById(R.id.product_cell_layout1);
			viewHolder.iv_product = convertView.findViewById(R.id.iv_product);
			viewHolder.tv_desc = convertView.findViewById(R.id.tv_desc);
			viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
			viewHolder.ll_2 = convertView.findViewById(R.id.product_cell_layout2);
			viewHolder.iv_product2 = convertView.findViewById(R.id.iv_product2);
			viewHolder.tv_desc2 = convertView.findViewById(R.id.tv_desc2);
			viewHolder.tv_price2 = convertView.findViewById(R.id.tv_price2);

			// The params are applied only when a row is first inflated, and recycled rows keep
			// them.
			viewHolder.iv_product.setLayoutParams(params);
			viewHolder.iv_product2.setLayoutParams(params);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final HdShopCompetitiveBean.ResultBean bean1 = list.get(position * 2);
		GlideImageLoader.getInstance().displayImage(context, bean1.getOriginal_img(), viewHolder.iv_product, true, 0, 0);
		viewHolder.tv_desc.setText(new SpannableString(bean1.getGoods_name()));
		viewHolder.tv_price.setText(SomeUtil.get2PointDoubleString(bean1.getShop_price()));
		// The second cell is made visible again on every bind because a recycled row may have been
		// hidden for an odd last product.
		viewHolder.ll_2.setVisibility(View.VISIBLE);
		// For example, with 3 products, row 1 starts at index 2, index 3 is not below 3, and the
		// second cell is hidden.
		if (position * 2 + 1 < list.size()) {
			final HdShopCompetitiveBean.ResultBean bean2 = list.get(position * 2 + 1);
			GlideImageLoader.getInstance().displayImage(context, bean2.getOriginal_img(), viewHolder.iv_product2, true, 0, 0);
			viewHolder.tv_desc2.setText(new SpannableString(bean2.getGoods_name()));
			viewHolder.tv_price2.setText(SomeUtil.get2PointDoubleString(bean2.getShop_price()));
		} else {
			viewHolder.ll_2.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind so a recycled row opens the product for its
		// current position, read from the list at click time.
		viewHolder.ll_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, GoodsDetailActivity.class);
				it.putExtra("goods_id", list.get(position * 2).getGoods_id());
				context.startActivity(it);
			}
		});

		// This listener is set even when the cell is GONE, but a GONE view receives no clicks.
		viewHolder.ll_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, GoodsDetailActivity.class);
				it.putExtra("goods_id", list.get(position * 2 + 1).getGoods_id());
				context.startActivity(it);
			}
		});

		return convertView;
	}

	/**
	 * Holds the views of both cells, found once per inflated row and kept as the row's tag.
	 */
	static class ViewHolder {
		private LinearLayout ll_1;
		private ImageView iv_product;
		private TextView tv_desc;
		private TextView tv_price;
		private LinearLayout ll_2;
		private ImageView iv_product2;
		private TextView tv_desc2;
		private TextView tv_price2;

	}
}
