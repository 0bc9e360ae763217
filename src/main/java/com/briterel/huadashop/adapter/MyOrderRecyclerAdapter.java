/*
 * Binds each order to a card that shows the store, status text, time, goods count and total. The
 * card holds a nested list of that order's goods, driven by MyOrderDetailListAdapter. The
 * order_status and pay or shipping status decide which of the action buttons are shown and what
 * they do. Most button taps go to the DoOrderInterface set from outside. Two paths start
 * activities here instead: the logistics browser page and the order detail screen. Button labels
 * and click handlers switch on the same parsed status, so a change to one switch needs the
 * matching change in the other.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.activity.bugzhu.order.OrderDetailActivity;
import com.briterel.huadashop.browser.BrowserActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.MListView;
import com.briterel.huadashop.vo.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderRecyclerAdapter extends RecyclerView.Adapter<MyOrderRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<OrderBean.ResultBean> list;
    /**
     * Overwritten on every onBindViewHolder call, so these hold only the goods list and adapter of
     * the most recently bound card.
     */
    private List<OrderBean.ResultBean.OrderGoodsBean> goodsList;
    private MyOrderDetailListAdapter goodsListAdapter;
    private int type;

    private DoOrderInterface doOrderInterface;

    /**
     * Click handlers call this listener without checking it, so it must be set before users can
     * tap any button.
     */
    public void setDoOrderInterface(DoOrderInterface doOrderInterface) {
        this.doOrderInterface = doOrderInterface;
    }

    public MyOrderRecyclerAdapter(Context context, List<OrderBean.ResultBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params come from the nested MListView and the item
        // layout, not from the RecyclerView.
        View view = View.inflate(context, R.layout.recyclerview_my_order_item, null);
        return new ViewHolder(view);
    }

    /**
     * Every callback receives the adapter position of the order card that was tapped, as captured
     * when that card was bound.
     */
    public interface DoOrderInterface {
        void doPayOrder(int position);

        void doCancelOrder(int position);

        void doDeleteOrder(int position);

        void doSureOrder(int position);

        void doChoseAssess(int position);

        void doRemindOrder(int position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        goodsList = list.get(position).getOrder_goods();
        // A null or empty goods list is replaced by a new empty list. The nested adapter and the
        // count text below then see 0 rather than null.
        if (goodsList == null || goodsList.size() == 0) {
            goodsList = new ArrayList<>();
        }
        // Each bind builds a new nested adapter, so a recycled card never shows goods from its
        // earlier order.
        goodsListAdapter = new MyOrderDetailListAdapter(context, goodsList);
        holder.mlv.setAdapter(goodsListAdapter);

        holder.tvOderStore.setText(list.get(position).getStore_name());
        holder.tvStatus.setText(list.get(position).getOrder_status_detail());
        holder.tvTime.setText(SomeUtil.stampToDate(list.get(position).getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        // The count is the number of goods entries, not the total of their goods_num quantities.
        // Three lines of two items each show 3.
        holder.tvNum.setText(String.format(context.getString(R.string.order_point_format), goodsList.size()));
        // Points orders show integral_money with the points suffix. Others show order_amount
        // through price_format.
        if (list.get(position).getIs_integral() == 1){
            holder.tvAllPrice.setText(list.get(position).getIntegral_money() + "积分");
        }else {
            holder.tvAllPrice.setText(String.format(context.getString(R.string.price_format), list.get(position).getOrder_amount()));
        }

        // All buttons are hidden before the switch because the holder is reused. Each case turns
        // on only the buttons it needs. tvBtn2 is not turned on by any case here.
        holder.llActionBtn.setVisibility(View.VISIBLE);
        holder.tvBtn0.setVisibility(View.GONE);
        holder.tvBtn1.setVisibility(View.GONE);
        holder.tvBtn2.setVisibility(View.GONE);
        // The status string is parsed once and captured as final, so both click handlers act on
        // the status as it was when the card was bound.
        final int status = Integer.valueOf(list.get(position).getOrder_status());

        // 0 unpaid shows pay and cancel. 0 paid shows remind and cancel. 1 shipped shows confirm
        // and logistics. 1 not yet shipped shows only remind, on tvBtn1. 2 shows comment.
        // 3 to 5 show delete. Other codes show no buttons.
        switch (status) {
            case 0:
                if ("0".equals(list.get(position).getPay_status())) {
                    holder.tvBtn0.setText(context.getString(R.string.order_btn_pay));
                    holder.tvBtn0.setVisibility(View.VISIBLE);
                    holder.tvBtn1.setText(context.getString(R.string.order_btn_cancel));
                    holder.tvBtn1.setVisibility(View.VISIBLE);
                } else {
                    holder.tvBtn0.setText("提醒发货");
                    holder.tvBtn0.setVisibility(View.VISIBLE);
                    holder.tvBtn1.setText(context.getString(R.string.order_btn_cancel));
                    holder.tvBtn1.setVisibility(View.VISIBLE);
                }
                break;
            // For status 1, tvBtn0 is made visible first and hidden again in the not-shipped
            // branch, so only the shipped case keeps it.
            case 1:
                holder.tvBtn0.setText(context.getString(R.string.order_btn_sure));
                holder.tvBtn0.setVisibility(View.VISIBLE);
                if ("1".equals(list.get(position).getShipping_status())) {
                    holder.tvBtn1.setText(context.getString(R.string.order_btn_look));
                    holder.tvBtn1.setVisibility(View.VISIBLE);
                } else {
                    holder.tvBtn1.setText("提醒发货");
                    holder.tvBtn1.setVisibility(View.VISIBLE);
                    holder.tvBtn0.setVisibility(View.GONE);
                }
                break;
            case 2:
                holder.tvBtn0.setText(context.getString(R.string.order_btn_commit));
                holder.tvBtn0.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
            case 5:
                holder.tvBtn1.setText(context.getString(R.string.order_btn_delete));
                holder.tvBtn1.setVisibility(View.VISIBLE);
                break;
        }

        // Dispatches on the same status as the labels above. Statuses 3 to 5 have no branch here,
        // and tvBtn0 is hidden for them.
        holder.tvBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (status) {
                    case 0:
                        if ("0".equals(list.get(position).getPay_status())) {
                            doOrderInterface.doPayOrder(position);
                        } else {
                            doOrderInterface.doRemindOrder(position);
                        }
                        break;
                    case 1:
                        doOrderInterface.doSureOrder(position);
                        break;
                    case 2:
                        doOrderInterface.doChoseAssess(position);
                        break;
                }
            }
        });
        // Status 2 falls into the delete branch here, but its tvBtn1 stays hidden from the bind
        // step, so that branch is reached only for 3 to 5.
        holder.tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (status) {
                    case 0:
                        doOrderInterface.doCancelOrder(position);
                        break;
                    case 1:
                        // A shipping_status of "1" opens the logistics page; before shipping the
                        // button reminds the seller.
                        if ("1".equals(list.get(position).getShipping_status())) {
                            Intent it = new Intent(context, BrowserActivity.class);
                            it.putExtra("title", "查看物流");
                            // The order id is added with a leading "&", so
                            // URLAPI.WEB_order_logistics must already end in a query string.
                            it.putExtra("url", URLAPI.WEB_order_logistics + "&order_id=" + list.get(position).getOrder_id());
                            context.startActivity(it);
                        } else {
                            doOrderInterface.doRemindOrder(position);
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        doOrderInterface.doDeleteOrder(position);
                        break;
                }
            }
        });

        // A tap anywhere on the card's ll_btn opens the detail screen with order_id and
        // is_integral, the same extras as a tap on a goods row.
        holder.llBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, OrderDetailActivity.class);
                it.putExtra("order_id", list.get(position).getOrder_id());
                it.putExtra("is_integral",list.get(position).getIs_integral());
                context.startActivity(it);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty order list yields no cards.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MListView mlv;
        TextView tvOderStore;
        TextView tvStatus;
        TextView tvTime;
        TextView tvNum;
        TextView tvAllPrice;
        LinearLayout llBtn;
        LinearLayout llActionBtn;
        TextView tvBtn0;
        TextView tvBtn1;
        TextView tvBtn2;

        /**
         * Looks up every child view once per holder. onBindViewHolder then only writes into these
         * references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mlv = (MListView) itemView.findViewById(R.id.mlv);
            tvOderStore = (TextView) itemView.findViewById(R.id.tv_order_store);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvAllPrice = (TextView) itemView.findViewById(R.id.tv_all_price);
            llBtn = (LinearLayout) itemView.findViewById(R.id.ll_btn);
            llActionBtn = (LinearLayout) itemView.findViewById(R.id.ll_action_btn);
            tvBtn0 = (TextView) itemView.findViewById(R.id.tv_btn_0);
            tvBtn1 = (TextView) itemView.findViewById(R.id.tv_btn_1);
            tvBtn2 = (TextView) itemView.findViewById(R.id.tv_btn_2);
        }

    }
}
