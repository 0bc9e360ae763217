/*
 * Binds shop income records to a RecyclerView, one item per Shop_inRecordeBean.Result. Each record
 * field is shown after a fixed Chinese label such as order number, member account, amount spent,
 * order time, amount payable and settlement time.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.Shop_inRecordeBean;

import java.util.List;

public class Shop_inRecordeAdapter extends RecyclerView.Adapter<Shop_inRecordeAdapter.ViewHolder> {

    private Context context;
    /**
     * The list passed in is the one the adapter reads, so it must not be null. After it changes,
     * the RecyclerView needs a notify call to redraw.
     */
    private List<Shop_inRecordeBean.Result> list;

    public Shop_inRecordeAdapter(Context context, List<Shop_inRecordeBean.Result> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.shop_in_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every item gets the same title text, which reads "shop income record".
        holder.order_name.setText("店铺收入记录");
        // Each label is joined to its field by string concatenation, so a null field shows up as
        // the text "null".
        holder.order_sn.setText("订单编号：" + list.get(position).order_sn);
        holder.order_frident.setText("会员账号：" + list.get(position).nickname);
        holder.order_money.setText("消费金额：" + list.get(position).order_amount);
        holder.order_time.setText("订单时间：" + list.get(position).add_time);
        holder.order_all.setText("应结金额：" + list.get(position).employee_amount);
        holder.end_tme_1.setText("结算时间：" + list.get(position).check_time);


    }

    @Override
    public int getItemCount() {
        // The item count follows the list size directly, with no cap.
        return list.size();
    }

    /**
     * Looks up the seven text fields once per created item view, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView order_name;
        private final TextView order_sn;
        private final TextView order_frident;
        private final TextView order_money;
        private final TextView order_time;
        private final TextView order_all;
        private final TextView end_tme_1;

        public ViewHolder(View itemView) {
            super(itemView);

            order_name = (TextView) itemView.findViewById(R.id.order_name_1);
            order_sn = (TextView) itemView.findViewById(R.id.order_sn_1);
            order_frident = (TextView) itemView.findViewById(R.id.order_frident_1);
            order_money = (TextView) itemView.findViewById(R.id.order_money_1);
            order_time = (TextView) itemView.findViewById(R.id.order_time_1);
            order_all = (TextView) itemView.findViewById(R.id.order_all_1);
            end_tme_1 = itemView.findViewById(R.id.end_tme_1);
        }
    }
}
