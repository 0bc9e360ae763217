/*
 * Lists the user's own coupons in one of three looks chosen by type. Type 0 draws the active
 * style, any other value the inactive style, and type 1 also shows the used marker. One type
 * applies to every row. setType only changes the value read by later binds, since no notify call
 * is made in it. Each row shows amount, condition, name and a validity range from send time to end
 * time.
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
import com.briterel.huadashop.vo.CouponBean;

import java.util.List;

public class MyCouponRecyclerAdapter extends RecyclerView.Adapter<MyCouponRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<CouponBean.ResultBean> list;
    /**
     * Display mode shared by all rows: 0 active, 1 inactive with the used marker, any other value
     * inactive without it.
     */
    private int type ;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    public MyCouponRecyclerAdapter(Context context, List<CouponBean.ResultBean> list,int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recyclerview_my_coupon_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final  int position) {
        // Hidden first so a reused holder that showed the marker under type 1 does not keep it for
        // another row.
        holder.ivUsed.setVisibility(View.GONE);
        if (type != 0){
            holder.viewBgColor.setBackgroundResource(R.mipmap.icon_coupon_bg_un);
            holder.llBgColor.setBackgroundColor(context.getResources().getColor(R.color.coupon_un));
            if (type == 1){
                holder.ivUsed.setVisibility(View.VISIBLE);
            }
        }else{
            holder.viewBgColor.setBackgroundResource(R.mipmap.icon_coupon_bg_in);
            holder.llBgColor.setBackgroundColor(context.getResources().getColor(R.color.coupon_in));
        }
        holder.tvPrice.setText(list.get(position).getMoney());
        holder.tvIf.setText(String.format(context.getString(R.string.coupon_use_format),list.get(position).getCondition()));
        holder.tvTitle.setText(list.get(position).getName());
        // Joins send time and end time into the validity text; send time A and end time B give
        // 有效期:A至B.
        holder.tvTime.setText("有效期:"+list.get(position).getSend_time()+"至"+list.get(position).getUse_end_time());
        // The button's handler is empty, so tapping a row here has no effect.
        holder.llBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llBtn,llBgColor;
        private TextView tvPrice, tvTitle,tvIf, tvTime;
        private View viewBgColor;
        private ImageView ivUsed;
        public ViewHolder(View itemView) {
            super(itemView);
            llBtn = (LinearLayout)itemView.findViewById(R.id.ll_btn);
            llBgColor  = (LinearLayout)itemView.findViewById(R.id.ll_bg_color);
            viewBgColor  = itemView.findViewById(R.id.view_bg_color);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvTitle  = (TextView) itemView.findViewById(R.id.tv_title);
            tvIf = (TextView) itemView.findViewById(R.id.tv_if);
            tvTime  = (TextView) itemView.findViewById(R.id.tv_time);
            ivUsed  = (ImageView) itemView.findViewById(R.id.iv_used);
        }
    }

    public interface DoActionInterface {
        void doChoseCoupon(int couponType);
    }
}
