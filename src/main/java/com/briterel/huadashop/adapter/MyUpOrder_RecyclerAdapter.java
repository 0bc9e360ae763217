/*
 * Shows submitted partner orders as cards, each with the shop's image, name, phone and address,
 * the order amount, and a status label chosen from pay_status. The caller passes in the list and
 * registers an OrderListener through setOrderListenr. Only orders with pay_status 0 show the two
 * action buttons, and their clicks pass the order id (and, for payment, the amount) back to that
 * listener. Cards are inflated from upline_order_item in onCreateViewHolder and filled per
 * position in onBindViewHolder, which skips entries lacking shop_info.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.vo.SubmitPartnerBean;

import java.util.List;

public class MyUpOrder_RecyclerAdapter extends RecyclerView.Adapter<MyUpOrder_RecyclerAdapter.ViewHolder> {
    private List<SubmitPartnerBean.Result> list;
    private Context context;
    /**
     * Callback for the cancel and pay buttons. It stays null until setOrderListenr is called, and
     * both click handlers use it without a check, so it must be set before a pending order's
     * button can be tapped.
     */
    private OrderListener mOrderListener;

    public MyUpOrder_RecyclerAdapter(Context context, List<SubmitPartnerBean.Result> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.upline_order_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows without shop_info are skipped, because every field bound below reads from it; a
        // recycled card is hidden so it shows nothing of its earlier order.
        if (list.get(position).shop_info == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.tv_order_store.setText(list.get(position).shop_info.shop_name);
        String staus = null;
        // pay_status arrives as a string and is parsed here, so it must hold a decimal integer or
        // Integer.parseInt throws. The cases are 0 (pending payment), 1 (done) and 2 (cancelled);
        // any other value leaves the label null.
        switch (Integer.parseInt(list.get(position).pay_status)) {
            case 0:
                staus = "待付款";
                // Both buttons and their row are made visible again because a recycled card may
                // have had the row hidden by case 1 or 2.
                holder.tv_btn_1.setVisibility(View.VISIBLE);
                holder.tv_btn_0.setVisibility(View.VISIBLE);
                holder.tv_btn_1.setText("取消订单");
                holder.tv_btn_0.setText("立即支付");
                holder.ll_action_btn.setVisibility(View.VISIBLE);
                holder.tv_btn_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numeric id is turned into a String by concatenating an empty string,
                        // to match the OrderListener signature.
                        mOrderListener.cancelOrder(list.get(position).id + "");
                    }
                });
                holder.tv_btn_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // order_amount is passed as the raw string, the same value shown after the
                        // currency sign below.
                        mOrderListener.payAtnow(list.get(position).id + "", list.get(position).order_amount);
                    }
                });
                break;
            case 1:
                staus = "已完成";
                holder.ll_action_btn.setVisibility(View.GONE);
                break;
            case 2:
                staus = "已取消";
                holder.ll_action_btn.setVisibility(View.GONE);
                break;
        }
        // The shop image comes from shop_info, which the check at the top has already ensured is
        // non-null.
        GlideImageLoader.getInstance().displayImage(context, list.get(position).shop_info.shop_img, holder.submit_part_iamge, false, 0, 1);
        holder.tv_status.setText(staus);
        holder.submit_part_shopname.setText(list.get(position).shop_info.shop_name);
        holder.submit_part_shopvalues.setText("¥" + list.get(position).order_amount);
        holder.submit_part_shopphone.setText(list.get(position).shop_info.telephone);
        holder.submit_part_adress.setText(list.get(position).shop_info.address);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces any previous listener. The handlers read the field at click time, so a listener set
     * after binding still receives later clicks.
     */
    public void setOrderListenr(OrderListener orderListener) {
        this.mOrderListener = orderListener;
    }

    public interface OrderListener {
        void cancelOrder(String id);

        void payAtnow(String id, String amount);
    }

    /**
     * Looks up each child view once when a card is created, so onBindViewHolder only sets content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_order_store;
        private final TextView tv_status;
        private final ImageView submit_part_iamge;
        private final TextView submit_part_shopname;
        private final TextView submit_part_shopvalues;
        private final TextView submit_part_shopphone;
        private final TextView submit_part_adress;
        private final LinearLayout ll_action_btn;
        private final TextView tv_btn_1;
        private final TextView tv_btn_0;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_store = (TextView) itemView.findViewById(R.id.tv_order_store);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            submit_part_iamge = (ImageView) itemView.findViewById(R.id.submit_part_iamge);
            submit_part_shopname = (TextView) itemView.findViewById(R.id.submit_part_shopname);
            submit_part_shopvalues = (TextView) itemView.findViewById(R.id.submit_part_shopvalues);
            submit_part_shopphone = (TextView) itemView.findViewById(R.id.submit_part_shopphone);
            submit_part_adress = (TextView) itemView.findViewById(R.id.submit_part_adress);
            ll_action_btn = (LinearLayout) itemView.findViewById(R.id.ll_action_btn);
            tv_btn_1 = (TextView) itemView.findViewById(R.id.tv_btn_1);
            tv_btn_0 = (TextView) itemView.findViewById(R.id.tv_btn_0);
        }
    }
}
