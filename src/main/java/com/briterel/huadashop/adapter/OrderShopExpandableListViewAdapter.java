/*
 * Builds the order-confirmation list grouped by store: each group is a StoreListBean from
 * goodsInfos, and its children are the cart items found in the children map by store id. The last
 * child of each store also carries a footer with coupon and shipping rows, a message box and store
 * totals. The footer is filled from the coupons, shipsName and messages maps, each keyed by the
 * store id as a string. Footer actions are not applied here; they go to the host through
 * DoActionInterface. refresh() posts a message whose handler calls notifyDataSetChanged, which
 * redraws the list from the maps.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briterel.huadashop.R;
import com.briterel.huadashop.activity.bugzhu.goods.GoodsDetailActivity;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.MTextView;
import com.briterel.huadashop.vo.OrderShopBean;

import java.util.List;
import java.util.Map;

public class OrderShopExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Group list; a group's position is its index here, and its store id is the key into the
     * children map and every selection map.
     */
    private List<OrderShopBean.ResultBean.StoreListBean> goodsInfos;

    private Context context;
    private Handler handler;
    private DoActionInterface doActionInterface;
    /**
     * Cart items per store, keyed by the store id as an Integer. A store with no entry or an empty
     * list has no children, so no footer is drawn for it.
     */
    private Map<Integer, List<OrderShopBean.ResultBean.StoreListBean.CartListBean>> children;


    private Map<String, String> coupons;//选择的优惠券<商店id,优惠券id>

    /**
     * Chosen shipping option name per store id string; it is compared with the ShippingListBean
     * names to find the freight to show.
     */
    private Map<String, String> shipsName;

    private Map<String, String> messages;//留言备注

    /**
     * Swaps the map the footer reads; the new names appear at the next redraw, for example after
     * refresh().
     */
    public void setShipsName(Map<String, String> shipsName) {
        this.shipsName = shipsName;
    }

    /**
     * Callbacks to the host for footer actions. Each one passes the group position, and
     * doEditMessage also passes the whole current text of the message box.
     */
    public interface DoActionInterface {
        void doChoseCoupon(int groupPosition, int childrenPosition);

        void doChoseShip(int groupPosition, int childrenPosition);

        void doEditMessage(int groupPosition, int childrenPosition, String message);
    }

    /**
     * Must be set before any coupon, shipping or message event, because those listeners call it
     * without a null check.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public OrderShopExpandableListViewAdapter(Context context, List<OrderShopBean.ResultBean.StoreListBean> goodsInfos, Map<Integer, List<OrderShopBean.ResultBean.StoreListBean.CartListBean>> children, Map<String, String> coupons, Map<String, String> shipsName, Map<String, String> messages) {
        this.context = context;
        this.goodsInfos = goodsInfos;
        this.children = children;
        this.coupons = coupons;
        this.shipsName = shipsName;
        this.messages = messages;
        // The no-argument Handler binds to the constructing thread's looper, so
        // notifyDataSetChanged runs on that thread no matter which thread calls refresh().
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                OrderShopExpandableListViewAdapter.this.notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Queues the redraw on the handler's looper; the list updates when that message is handled,
     * not when refresh returns.
     */
    public void refresh() {
        handler.sendMessage(new Message());
    }

    @Override
    public int getGroupCount() {
        return goodsInfos == null || goodsInfos.size() == 0 ? 0 : goodsInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The store id is converted with Integer.valueOf for the lookup, and a missing or empty
        // list gives 0. For example, a store with 3 cart items returns 3, and its footer is drawn
        // on child 2.
        return children.get(Integer.valueOf(goodsInfos.get(groupPosition).getStore_id())) == null || children.get(Integer.valueOf(goodsInfos.get(groupPosition).getStore_id())).size() == 0 ? 0 : children.get(Integer.valueOf(goodsInfos.get(groupPosition).getStore_id())).size();
    }

    @Override
    public OrderShopBean.ResultBean.StoreListBean getGroup(int i) {
        return goodsInfos.get(i);
    }

    @Override
    public OrderShopBean.ResultBean.StoreListBean.CartListBean getChild(int groupPosition, int childPosition) {
        return children.get(goodsInfos.get(groupPosition).getStore_id()).get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, so the same id recurs in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        // Holder pattern: the name TextView is looked up once for each inflated view and kept in
        // its tag.
        GroupHolder gholder;
        if (convertView == null) {
            gholder = new GroupHolder();
            convertView = View.inflate(context, R.layout.listview_shop_order_group_item, null);
            gholder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_store_name);
            convertView.setTag(gholder);

        } else {
            gholder = (GroupHolder) convertView.getTag();
        }
        if (goodsInfos.get(groupPosition) != null) {
            gholder.tv_group_name.setText(goodsInfos.get(groupPosition).getStore_name());
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        ChildHolder cholder;

        // The first time a view is inflated, every item and footer view is looked up once and
        // cached in the tag; recycled views reuse that holder.
        if (convertView == null) {
            cholder = new ChildHolder();
            convertView = View.inflate(context, R.layout.listview_shop_order_child_item, null);
            cholder.iv_pic = (ImageView) convertView.findViewById(R.id.iv);
            cholder.tv_desc = (MTextView) convertView.findViewById(R.id.tv_desc);
            cholder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
            cholder.tv_good_num = (TextView) convertView.findViewById(R.id.tv_good_num);
            cholder.tv_spec_key_name = (MTextView) convertView.findViewById(R.id.tv_spec_key_name);
            cholder.vLine = convertView.findViewById(R.id.v_line);
            cholder.vEnd = convertView.findViewById(R.id.v_end);
            cholder.vCoupon = convertView.findViewById(R.id.v_coupon);
            cholder.vShip = convertView.findViewById(R.id.v_ship);
            cholder.llCoupon = (LinearLayout) convertView.findViewById(R.id.ll_coupon);
            cholder.tvCouponFormat = (TextView) convertView.findViewById(R.id.tv_coupon_format);
            cholder.llShip = (LinearLayout) convertView.findViewById(R.id.ll_ship);
            cholder.tvShipChose = (TextView) convertView.findViewById(R.id.tv_ship_chose);
            cholder.tv_ship_chose_price = (TextView) convertView.findViewById(R.id.tv_ship_chose_price);
            cholder.etMessage = (EditText) convertView.findViewById(R.id.et_message);
            cholder.llInfo = (LinearLayout) convertView.findViewById(R.id.ll_info);
            cholder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            cholder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);

            convertView.setTag(cholder);
        } else {
            cholder = (ChildHolder) convertView.getTag();
        }
        // The item views and listeners below are set only when this child is non-null.
        final OrderShopBean.ResultBean.StoreListBean.CartListBean product = getChild(groupPosition, childPosition);

        // Resets the view to the non-last layout, because a recycled view may come from a group's
        // last child, where the footer was shown.
        cholder.vLine.setVisibility(View.VISIBLE);
        cholder.vEnd.setVisibility(View.GONE);
        cholder.llInfo.setVisibility(View.GONE);
        // With 2 children, childPosition 1 gets the footer and childPosition 0 keeps the separator
        // line.
        if (getChildrenCount(groupPosition) == childPosition + 1) {//最后一个 隐藏线 展示值 box
            cholder.vLine.setVisibility(View.GONE);
            cholder.vEnd.setVisibility(View.VISIBLE);
            cholder.llInfo.setVisibility(View.VISIBLE);

            // All four footer rows are shown first and then hidden per store below, so a footer
            // recycled from a store without coupons or shipping comes back.
            cholder.llCoupon.setVisibility(View.VISIBLE);
            cholder.vCoupon.setVisibility(View.VISIBLE);
            cholder.llShip.setVisibility(View.VISIBLE);
            cholder.vShip.setVisibility(View.VISIBLE);

            List<OrderShopBean.ResultBean.StoreListBean.CouponBean> couponListBean = goodsInfos.get(groupPosition).getCoupon();
            if (couponListBean == null || couponListBean.size() == 0) {
                cholder.llCoupon.setVisibility(View.GONE);
                cholder.vCoupon.setVisibility(View.GONE);
            } else {
                // With no stored choice, the row shows the coupon count through
                // bill_coupon_format; for example, 3 coupons fills the format with 3.
                cholder.tvCouponFormat.setText(String.format(context.getString(R.string.bill_coupon_format), couponListBean.size()));
                // If this store has a stored coupon id, the name of the matching coupon replaces
                // the count. If no coupon matches, the count stays, and if several match, the last
                // one's name wins.
                if (!SomeUtil.isStrNull(coupons.get(String.valueOf(getGroup(groupPosition).getStore_id())))) {
                    for (OrderShopBean.ResultBean.StoreListBean.CouponBean bean : couponListBean) {
                        if (coupons.get(String.valueOf(getGroup(groupPosition).getStore_id())).equals(bean.getId())) {
                            cholder.tvCouponFormat.setText(bean.getName());
                        }
                    }
                }
            }
            List<OrderShopBean.ResultBean.StoreListBean.ShippingListBean> shippingListBeen = goodsInfos.get(groupPosition).getShippingList();
            if (shippingListBeen == null || shippingListBeen.size() == 0) {
                cholder.llShip.setVisibility(View.GONE);
                cholder.vShip.setVisibility(View.GONE);
            } else {
                // Freight is shown only when the chosen name equals a shipping option's name. The row
                // may be reused from another store, so both start empty.
                cholder.tvShipChose.setText("");
                cholder.tv_ship_chose_price.setText("");
                // The chosen name is shown even when no option has that name; only a match adds
                // the freight.
                if (!SomeUtil.isStrNull(shipsName.get(String.valueOf(getGroup(groupPosition).getStore_id())))) {
                    cholder.tvShipChose.setText(shipsName.get(String.valueOf(getGroup(groupPosition).getStore_id())));
                    for (OrderShopBean.ResultBean.StoreListBean.ShippingListBean bean : shippingListBeen) {
                        if (shipsName.get(String.valueOf(getGroup(groupPosition).getStore_id())).equals(bean.getName())) {
                            cholder.tv_ship_chose_price.setText(String.format(context.getString(R.string.price_format), bean.getFreight()));
                        }
                    }
                }
            }
            // The row is recycled across stores: its tag names the store its note belongs to, and
            // the store's own note (or none) replaces the text. setText also fires the TextWatcher.
            cholder.etMessage.setTag(groupPosition);
            cholder.etMessage.setText(messages.get(String.valueOf(getGroup(groupPosition).getStore_id())));
        }
        if (product != null) {
            // Glide loads the original image center-cropped, shows ic_stub until the image
            // arrives, and cross-fades it in.
            Glide.with(context).load(product.getOriginal_img()).centerCrop().placeholder(R.mipmap.ic_stub).crossFade().into(cholder.iv_pic);
            cholder.tv_desc.setText(product.getGoods_name());
            cholder.tv_good_price.setText(product.getMember_goods_price());
            cholder.tv_good_num.setText(String.format(context.getResources().getString(R.string.num_format), product.getGoods_num()));
            cholder.tv_spec_key_name.setText(SomeUtil.isStrNull(product.getSpec_key_name()) ? "" : product.getSpec_key_name());
            // The store totals (item count and money) are written on every child, not only the
            // last; a total that isStrNull flags becomes empty text.
            cholder.tv_num.setText(String.format(context.getString(R.string.order_goods_format), goodsInfos.get(groupPosition).getCart_total_num()));
            cholder.tv_price.setText(SomeUtil.isStrNull(goodsInfos.get(groupPosition).getCart_total_money()) ? "" : goodsInfos.get(groupPosition).getCart_total_money());
            // Listeners are created anew on each bind and capture this call's product and
            // positions.
            cholder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, GoodsDetailActivity.class);
                    it.putExtra("goods_id", product.getGoods_id());
                    context.startActivity(it);
                }
            });

            cholder.llCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doActionInterface.doChoseCoupon(groupPosition, childPosition);
                }
            });

            cholder.llShip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doActionInterface.doChoseShip(groupPosition, childPosition);
                }
            });

            // Kept in a final local so the anonymous watcher can read the view's tag;
            // childPosition, by contrast, is fixed at this bind.
            final EditText etMessage = cholder.etMessage;
            etMessage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Reports the whole current text after every edit, for the store the row shows now.
                    doActionInterface.doEditMessage((Integer) etMessage.getTag(), childPosition, editable.toString());
                }
            });
        }

        return convertView;
    }

    /**
     * Every child reports itself selectable, so child clicks reach the ExpandableListView's
     * listeners.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * iv_pic through tv_spec_key_name show the cart item; the other fields make up the separator
     * and the store footer drawn on the last child.
     */
    private class ChildHolder {
        ImageView iv_pic;
        MTextView tv_desc;
        TextView tv_good_price;
        TextView tv_good_num;
        MTextView tv_spec_key_name;
        View vLine;
        View vEnd;
        View vCoupon;
        View vShip;
        LinearLayout llCoupon;
        TextView tvCouponFormat;
        LinearLayout llShip;
        TextView tvShipChose;
        TextView tv_ship_chose_price;
        EditText etMessage;
        LinearLayout llInfo;
        TextView tv_num;
        TextView tv_price;
    }

    private class GroupHolder {
        TextView tv_group_name;
    }
}
