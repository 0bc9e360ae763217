/*
 * Lists the coupons available for an order, one per row, so the user can pick one. Each row is
 * styled by its status and shows amount, name, use condition and end time. It gets a checked icon
 * when its id equals the couponId passed to the constructor, and couponId is set nowhere else.
 * Tapping an unused coupon reports its position through the DoActionInterface.
 * setDoActionInterface must be called before such a tap, because the click handler calls the
 * callback directly.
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
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.OrderShopBean;

import java.util.List;

/**
 * 选择优惠券列表
 */


public class ChoseCouponRecyclerAdapter extends RecyclerView.Adapter<ChoseCouponRecyclerAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llBtn;
        private LinearLayout llBgColor;
        private View viewBgColor;
        private TextView tvPrice;
        private TextView tvTitle;
        private TextView tvIf;
        private TextView tvTime;
        private ImageView ivUsed;
        private ImageView ivChosed;

        public ViewHolder(View itemView) {
            super(itemView);
            llBtn = (LinearLayout) itemView.findViewById(R.id.ll_btn);
            llBgColor = (LinearLayout) itemView.findViewById(R.id.ll_bg_color);
            viewBgColor = itemView.findViewById(R.id.view_bg_color);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvIf = (TextView) itemView.findViewById(R.id.tv_if);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivUsed = (ImageView) itemView.findViewById(R.id.iv_used);
            ivChosed = (ImageView) itemView.findViewById(R.id.iv_chosed);
        }
    }

    private Context context;
    private List<OrderShopBean.ResultBean.StoreListBean.CouponBean> list;
    /**
     * Id of the coupon currently chosen, compared with each item's id to pick the checked icon.
     */
    private String couponId="";
    public ChoseCouponRecyclerAdapter(Context context, List<OrderShopBean.ResultBean.StoreListBean.CouponBean> list, String couponId) {
        this.context = context;
        this.list = list;
        this.couponId = couponId;
    }

    /**
     * Callback the owning screen implements to react when the user picks a coupon by position.
     */
    public interface DoActionInterface {
        void doChoseCoupon( int position);
    }

    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    @Override
    public ChoseCouponRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recyclerview_my_coupon_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ChoseCouponRecyclerAdapter.ViewHolder holder, final int position) {
        // Cleared on every bind because recycled rows may still show the used stamp.
        holder.ivUsed.setVisibility(View.GONE);
        // Status "0" gets the active style; every other status, including null, gets the inactive
        // style.
        if ("0".equals(list.get(position).getStatus())) {//未使用
            holder.viewBgColor.setBackgroundResource(R.mipmap.icon_coupon_bg_in);
            holder.llBgColor.setBackgroundColor(context.getResources().getColor(R.color.coupon_in));

        } else {
            // Only status "1" adds the used stamp on top of the inactive style.
            if ("1".equals(list.get(position).getStatus()))
                holder.ivUsed.setVisibility(View.VISIBLE);
            holder.viewBgColor.setBackgroundResource(R.mipmap.icon_coupon_bg_un);
            holder.llBgColor.setBackgroundColor(context.getResources().getColor(R.color.coupon_un));

        }
        holder.tvPrice.setText(list.get(position).getMoney());
        holder.tvTitle.setText(list.get(position).getName());
        // The condition value is inserted into coupon_use_format.
        holder.tvIf.setText(String.format(context.getString(R.string.coupon_use_format), list.get(position).getCondition()));
        // The end timestamp is formatted with SomeUtil.stampToDate and wrapped in 至...有效.
        holder.tvTime.setText("至" + SomeUtil.stampToDate(list.get(position).getUse_end_time(), "yyyy.MM.dd HH:mm:ss") + "有效");
        // The matching row gets icon_checked and every other row icon_checkno, so recycled rows
        // never keep a stale check.
        if (list.get(position).getId().equals(couponId)) {
            holder.ivChosed.setImageResource(R.drawable.icon_checked);
        } else {
            holder.ivChosed.setImageResource(R.drawable.icon_checkno);
        }

        holder.llBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on coupons whose status is not "0" are ignored, so only unused coupons can
                // be chosen.
                if ("0".equals(list.get(position).getStatus())) {//未使用
                    doActionInterface.doChoseCoupon(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the adapter can be built before data arrives.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

}
