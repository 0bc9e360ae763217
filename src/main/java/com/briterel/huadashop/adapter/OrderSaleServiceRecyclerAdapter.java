/*
 * Shows a customer's after-sale requests as RecyclerView rows, one for each
 * SaleServiceBean.ResultBean in the list given to the constructor. onCreateViewHolder inflates the
 * item layout, and ViewHolder looks up its views once. onBindViewHolder turns the item's status
 * and type codes into Chinese labels and a status icon, loads the goods image, and fills in the
 * price, spec and quantity text. Tapping a row's button area opens AfterSaleServiceDetailActivity
 * for that request's id. The adapter keeps the list it was given and reads it by index, so the
 * list has to match the rows the RecyclerView was last told about.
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
import com.briterel.huadashop.activity.bugzhu.aftersale.AfterSaleServiceDetailActivity;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.SaleServiceBean;

import java.util.List;

public class OrderSaleServiceRecyclerAdapter extends RecyclerView.Adapter<OrderSaleServiceRecyclerAdapter.ViewHolder> {

    private DoActionInterface doActionInterface;
    private Context context;
    /**
     * Read by index on every bind and every click; a null or empty list makes getItemCount return
     * 0, so no row is bound.
     */
    private List<SaleServiceBean.ResultBean> list;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doDefault(int position);
    }

    public OrderSaleServiceRecyclerAdapter(Context context, List<SaleServiceBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recyclerview_my_order_service_item, null);
        return new ViewHolder(view);
    }

    /**
     * The icon is reset first and every branch below writes tvStatus, so a recycled holder never
     * keeps the previous item's status.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Default icon for the in-progress states; only statuses 0, -1, -2 and 5 replace it.
        holder.ivStatus.setImageResource(R.mipmap.icon_after_sale_service_ing);
        // Status codes: 0, 1, 2, 3, 7 and any unlisted value read "after-sale in progress", -1
        // reads "refused", -2 "cancelled" and 5 "completed". For example, status "3" shows the
        // in-progress text and keeps the icon set above.
        if ("0".equals(list.get(position).getStatus())) {
            holder.tvStatus.setText("售后处理中");
            // Status 0 shares the in-progress text with 1, 2, 3 and 7, but it uses the same icon
            // as refused and cancelled.
            holder.ivStatus.setImageResource(R.mipmap.icon_after_sale_service_un);
        } else if ("-1".equals(list.get(position).getStatus())) {
            holder.tvStatus.setText("售后拒绝");
            holder.ivStatus.setImageResource(R.mipmap.icon_after_sale_service_un);
        } else if ("-2".equals(list.get(position).getStatus())) {
            holder.tvStatus.setText("售后已取消");
            holder.ivStatus.setImageResource(R.mipmap.icon_after_sale_service_un);
        } else if ("1".equals(list.get(position).getStatus())) {
            holder.tvStatus.setText("售后处理中");
        } else if ("2".equals(list.get(position).getStatus())) {
            holder.tvStatus.setText("售后处理中");
        } else if ("3".equals(list.get(position).getStatus())) {
            holder.tvStatus.setText("售后处理中");
        } else if ("7".equals(list.get(position).getStatus())) {
            holder.tvStatus.setText("售后处理中");
        } else if ("5".equals(list.get(position).getStatus())) {
            holder.tvStatus.setText("售后已完成");
            holder.ivStatus.setImageResource(R.mipmap.icon_after_sale_service_in);
        } else {
            // Reached by a null status and by any code not listed above, such as 4 or 6.
            holder.tvStatus.setText("售后处理中");
        }

        // The request id is shown as the row's number and is also the key passed to the detail
        // screen on tap.
        holder.tvSn.setText(list.get(position).getId());
        if ("1".equals(list.get(position).getType())) {//1-退货
            holder.tvType.setText("退货");
        } else {
            // Any type other than "1", including null, is labelled return-and-refund.
            holder.tvType.setText("退货退款");
        }

        // Loads the goods' original image into iv through the shared GlideImageLoader instance.
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getOriginal_img(), holder.iv, true, 0, 0);
        holder.tvDesc.setText(new SpannableString(list.get(position).getGoods_name()));

        // price_format and num_format are format resources filled with the item's raw price and
        // quantity values.
        holder.tvGoodPrice.setText(String.format(context.getString(R.string.price_format), list.get(position).getGoods_price()));
        // A spec name that SomeUtil.isStrNull flags becomes empty text, so a recycled row does not
        // keep the previous item's spec.
        holder.tvSpecKeyName.setText(SomeUtil.isStrNull(list.get(position).getSpec_key_name()) ? "" : list.get(position).getSpec_key_name());
        holder.tvGoodNum.setText(String.format(context.getString(R.string.num_format), list.get(position).getGoods_num()));

        // A new listener is attached on each bind and captures the bind-time position; the click
        // reads whichever item is at that index when tapped.
        holder.llBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AfterSaleServiceDetailActivity.class);
                intent.putExtra("return_goods_id", list.get(position).getId());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list; for a non-null list this is list.size().
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    /**
     * Holds the item layout's views, looked up once when the holder is created, so binding does no
     * view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSn;
        private TextView tvType;
        private ImageView iv;
        private TextView tvDesc;
        private TextView tvGoodPrice;
        private TextView tvSpecKeyName;
        private TextView tvTime;
        private TextView tvGoodNum;
        private ImageView ivStatus;
        private TextView tvStatus;
        private LinearLayout llBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSn = itemView.findViewById(R.id.tv_sn);
            tvType = itemView.findViewById(R.id.tv_type);
            iv = itemView.findViewById(R.id.iv);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvGoodPrice = itemView.findViewById(R.id.tv_good_price);
            tvSpecKeyName = itemView.findViewById(R.id.tv_spec_key_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvGoodNum = itemView.findViewById(R.id.tv_good_num);
            ivStatus = itemView.findViewById(R.id.iv_status);
            tvStatus = itemView.findViewById(R.id.tv_status);
            llBtn = itemView.findViewById(R.id.ll_btn);
        }
    }
}
