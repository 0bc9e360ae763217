/*
 * Drives a shopping cart shown as an expandable list. Each group is a store from goodsInfos, and
 * its children are that store's cart lines, looked up in the children map by store id. A group row
 * shows the store name and a check box that is ticked only when every child is selected. A child
 * row shows the image, name, prices, spec, quantity and selected state. Taps are not acted on
 * here: they go to the CheckInterface and ModifyCountInterface the owner sets. refresh redraws the
 * list through a Handler.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briterel.huadashop.R;
import com.briterel.huadashop.activity.bugzhu.goods.GoodsDetailActivity;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.MTextView;
import com.briterel.huadashop.vo.ShopCartBean;

import java.util.List;
import java.util.Map;

public class ShopCartExpandableListViewAdapter extends BaseExpandableListAdapter {
    private List<ShopCartBean.ResultBean.StoreListBean> goodsInfos;
    /**
     * Cart lines per store, keyed by the store id as an Integer; getChildrenCount converts the id
     * with Integer.valueOf before each lookup.
     */
    private Map<Integer, List<ShopCartBean.ResultBean.StoreListBean.CartListBean>> children;
    private Context context;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the adapter. Its only job is to run notifyDataSetChanged when refresh posts a
     * message.
     */
    private Handler handler;

    public ShopCartExpandableListViewAdapter(List<ShopCartBean.ResultBean.StoreListBean> goodsInfos,
                                             Map<Integer, List<ShopCartBean.ResultBean.StoreListBean.CartListBean>> children, Context context) {
        this.goodsInfos = goodsInfos;
        this.children = children;
        this.context = context;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Posts an empty message instead of redrawing directly, so notifyDataSetChanged runs on the
     * handler's thread even when refresh is called from another thread.
     */
    public void refresh() {
        handler.sendMessage(new Message());
    }

    /**
     * Must be set before any check box is tapped, because the click listeners call it without a
     * null check.
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        /**
         * 暴露接口
         */
        this.checkInterface = checkInterface;
    }

    /**
     * Receives the proposed new quantity from the plus and minus buttons; it must be set before
     * either button is tapped.
     */
    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getGroupCount() {
        // A null or empty goodsInfos both give zero groups, which keeps the other methods from
        // being asked for rows.
        return goodsInfos == null || goodsInfos.size() == 0 ? 0 : goodsInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the store's cart lines by Integer.valueOf(store id); a missing key or an empty
        // list both count as zero children.
        return children.get(Integer.valueOf(goodsInfos.get(groupPosition).getStore_id())) == null || children.get(Integer.valueOf(goodsInfos.get(groupPosition).getStore_id())).size() == 0 ? 0 : children.get(Integer.valueOf(goodsInfos.get(groupPosition).getStore_id())).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return goodsInfos.get(groupPosition);
    }

    @Override
    public ShopCartBean.ResultBean.StoreListBean.CartListBean getChild(int groupPosition, int childPosition) {
        // Indexes the store's list by childPosition with no bounds handling, so callers must stay
        // below getChildrenCount for that group.
        return children.get(goodsInfos.get(groupPosition).getStore_id()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions within the current data.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder gholder;
        // Reuses the recycled row and the holder cached in its tag when one is passed in;
        // otherwise it inflates the store row and stores a new holder in the tag.
        if (convertView == null) {
            gholder = new GroupHolder();
            convertView = View.inflate(context, R.layout.listview_shopcart_group_item, null);
            gholder.cb_check = (CheckBox) convertView.findViewById(R.id.check_btn_store);
            gholder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_store_name);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupHolder) convertView.getTag();
        }
        if (goodsInfos.get(groupPosition) != null) {
            gholder.tv_group_name.setText(goodsInfos.get(groupPosition).getStore_name());
            // Counts the children marked "1". The store box is ticked only when that count equals
            // the child count: with 2 of 3 selected it stays unticked. A store with no children
            // gives 0 == 0, so its box shows ticked.
            int j = 0;
            for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                if ("1".equals(getChild(groupPosition, i).getSelected())) {
                    j++;
                }
            }
            if (j == getChildrenCount(groupPosition)) {
                gholder.cb_check.setChecked(true);
            } else {
                gholder.cb_check.setChecked(false);
            }
        }
        // The listener is replaced on every bind, so a tap reports the groupPosition this row
        // currently shows, together with the box's state after the tap.
        gholder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());//暴露组选接口
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder cholder;
        if (convertView == null) {
            cholder = new ChildHolder();
            convertView = View.inflate(context, R.layout.listview_shopcart_child_item, null);
            cholder.cb_check = (CheckBox) convertView.findViewById(R.id.check_btn);
            cholder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pro);
            cholder.tv_product_desc = (MTextView) convertView.findViewById(R.id.tv_product_desc);
            cholder.tv_price_old = (TextView) convertView.findViewById(R.id.tv_price_old);
            cholder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            cholder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            cholder.tv_reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
            cholder.tv_count = (TextView) convertView.findViewById(R.id.tv_num);
            cholder.tv_spec_key_name = (MTextView) convertView.findViewById(R.id.tv_spec_key_name);
            cholder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            cholder.v_cut = convertView.findViewById(R.id.v_cut);
            cholder.view = convertView.findViewById(R.id.view);
            cholder.v_end = convertView.findViewById(R.id.v_end);
            convertView.setTag(cholder);
        } else {
            cholder = ((ChildHolder) convertView.getTag());
        }
        // All three separators are reset first because rows are reused. The last child of a store
        // hides v_cut and shows view and v_end, and the last child of the last store drops v_end.
        // With two stores, a middle child shows only v_cut, the first store's last child shows
        // view and v_end, and the second store's last child shows only view.
        cholder.v_cut.setVisibility(View.VISIBLE);
        cholder.v_end.setVisibility(View.GONE);
        cholder.view.setVisibility(View.GONE);
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            cholder.v_cut.setVisibility(View.GONE);
            cholder.view.setVisibility(View.VISIBLE);
            cholder.v_end.setVisibility(View.VISIBLE);
            if (groupPosition == getGroupCount() - 1) {
                cholder.view.setVisibility(View.VISIBLE);
                cholder.v_end.setVisibility(View.GONE);
            }
        }
        // Everything below is skipped for a null cart line, so such a row keeps the content and
        // listeners of the row it was reused from.
        final ShopCartBean.ResultBean.StoreListBean.CartListBean product = getChild(groupPosition, childPosition);
        if (product != null) {
            Glide.with(context).load(product.getOriginal_img()).centerCrop().error(R.mipmap.ic_stub)
                    .crossFade().into(cholder.iv_pic);
            cholder.tv_product_desc.setText(product.getGoods_name());
            // The market price goes through the price_format string resource and is drawn struck
            // through; the member price is shown as it is.
            cholder.tv_price_old.setText(String.format(context.getResources().getString(R.string.price_format), product.getMarket_price()));
            cholder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            cholder.tv_price.setText(product.getMember_goods_price());
            cholder.tv_count.setText(product.getGoods_num());

            //規格属性
            cholder.tv_spec_key_name.setText(SomeUtil.isStrNull(product.getSpec_key_name()) ? "" : product
                    .getSpec_key_name());

            // goods_num must parse as an integer, or Integer.valueOf throws while the row is
            // bound. A quantity of exactly 1 greys the minus button, and any other quantity shows
            // it in red.
            if (Integer.valueOf(product.getGoods_num()) == 1) {
                cholder.tv_reduce.setTextColor(context.getResources().getColor(R
                 .color.word_color2));
            } else {
                cholder.tv_reduce.setTextColor(context.getResources().getColor(R
                 .color.colorRed));
            }

            // Only the string "1" counts as selected; any other value, null included, leaves the
            // box unticked.
            if ("1".equals(product.getSelected())) {
                cholder.cb_check.setChecked(true);
            } else {
                cholder.cb_check.setChecked(false);
            }
            // Copied into a final local so the anonymous listeners below can reach this row's
            // holder.
            final ChildHolder holder = cholder;
            cholder.cb_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the tapped box's state onto the holder's box (the same view here),
                    // then reports it with this row's positions.
                    holder.cb_check.setChecked(((CheckBox) v).isChecked());
                    checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());//暴露子选接口
                }
            });

            cholder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the quantity plus one and the current tick state. tv_count is not
                    // changed here; it shows a new number only after the data behind getChild
                    // changes and the list is redrawn.
                    modifyCountInterface.doModifyCount(groupPosition, childPosition, Integer.valueOf(product.getGoods_num()) +
                            1, holder.cb_check.isChecked());
                }
            });
            cholder.tv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends a decrement only while goods_num is above 1, so this button never
                    // proposes a quantity below 1; at 1 the tap does nothing.
                    if (Integer.valueOf(product.getGoods_num()) > 1)
                        modifyCountInterface.doModifyCount(groupPosition, childPosition, Integer.valueOf(product.getGoods_num()) -
                                1, holder.cb_check.isChecked());
                }
            });
            cholder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the product image opens GoodsDetailActivity, passing the line's
                    // goods_id as the "goods_id" extra.
                    Intent it = new Intent(context, GoodsDetailActivity.class);
                    it.putExtra("goods_id", product.getGoods_id());
                    context.startActivity(it);
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every cart line reports itself selectable.
        return true;
    }

    /*
    商家列表ui样事：带有checkbox + textview
     */
    private class GroupHolder {
        CheckBox cb_check;
        TextView tv_group_name;
    }

    /*
   商品列表ui样事：带有checkbox + ImageView + textView + 增加减少 + 数目
    */
    private class ChildHolder {
        CheckBox cb_check;
        ImageView iv_pic;
        TextView tv_add;
        TextView tv_count;
        TextView tv_reduce;
        TextView tv_price;
        TextView tv_price_old;
        ImageView iv_del;
        MTextView tv_product_desc;
        View v_cut;
        View view;
        View v_end;
        MTextView tv_spec_key_name;
    }

    /*
    复选框接口
     */
    public interface CheckInterface {
        /*
         * 组选框状态改变触发的事件
		 * @param groupPosition 组元素位置
		 * @param isChecked 组元素选中与否
		 */
        public void checkGroup(int groupPosition, boolean isChecked);

         /*
         * 子选框状态改变时触发的事件
		 * @param groupPosition 组元素位置
		 * @param childPosition 子元素位置
		 * @param isChecked 子元素选中与否
		 */
        public void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /*
    *增加、减少接口
     */
    public interface ModifyCountInterface {
        /**
         * 增加、减少点击触发的事件
         *
         * @param groupPosition
         * @param childPosition
         * @param num
         */
        public void doModifyCount(int groupPosition, int childPosition, int num,
                                  boolean isChecked);
    }
}
