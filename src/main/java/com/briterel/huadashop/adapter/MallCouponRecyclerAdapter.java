/*
 * Lists mall coupons that a user can claim, all drawn in the active coupon style. A row whose
 * is_get_coupon is 1 shows the claimed marker and ignores taps on its button. For any other value,
 * a tap sends the coupon's id to the DoActionInterface, which must be set before such a tap.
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
import com.briterel.huadashop.vo.MallCouponBean;

import java.util.List;

public class MallCouponRecyclerAdapter extends RecyclerView.Adapter<MallCouponRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<MallCouponBean.ResultBean.CouponBean.CouponListBean> list;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    public MallCouponRecyclerAdapter(Context context, List<MallCouponBean.ResultBean.CouponBean.CouponListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recyclerview_my_coupon_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Style and marker are reset on each bind because holders are reused across rows; without
        // the reset a row could keep another coupon's claimed marker.
        holder.viewBgColor.setBackgroundResource(R.mipmap.icon_coupon_bg_in);
        holder.llBgColor.setBackgroundColor(context.getResources().getColor(R.color.coupon_in));
        holder.ivUsed.setImageResource(R.mipmap.icon_coupon_get);
        holder.ivUsed.setVisibility(View.GONE);
        if (list.get(position).getIs_get_coupon() == 1) {
            holder.ivUsed.setVisibility(View.VISIBLE);
        }
        holder.tvPrice.setText(list.get(position).getCoupon_money());
        // The coupon's condition is inserted into the coupon_use_format string resource.
        holder.tvIf.setText(String.format(context.getString(R.string.coupon_use_format), list.get(position).getCondition()));
        holder.tvTitle.setText(list.get(position).getName());
        holder.tvTime.setText(list.get(position).getExpire_time());
        // The handler reads the list at the bound position when tapped, so it sees the claim flag
        // as it is at tap time, not at bind time.
        holder.llBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A claimed coupon (flag 1) lands in the empty branch, so a tap does nothing.
                if (list.get(position).getIs_get_coupon() == 1) {
                } else {
                    doActionInterface.doChoseCoupon(list.get(position).getCoupon_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llBtn, llBgColor;
        private TextView tvPrice, tvTitle, tvIf, tvTime;
        private View viewBgColor;
        private ImageView ivUsed;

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
        }
    }

    public interface DoActionInterface {
        void doChoseCoupon(String couponId);
    }
}
