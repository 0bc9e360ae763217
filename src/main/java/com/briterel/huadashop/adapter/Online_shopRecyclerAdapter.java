/*
 * Lists shops in a RecyclerView, one card per GetuplineshopBean.Result, inflated from the
 * uplineactivity_item layout. onBindViewHolder rebuilds the card's tag strip from shop_mark and
 * loads the shop image. It then writes the name, an average-spend line that adds the distance only
 * when it is non-zero, and a description that is hidden when empty. The adapter keeps no state
 * beyond the list and context passed to the constructor.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.GetuplineshopBean;

import java.util.List;

public class Online_shopRecyclerAdapter extends RecyclerView.Adapter<Online_shopRecyclerAdapter.ViewHolder> {
    private List<GetuplineshopBean.Result> list;
    private Context context;


    public Online_shopRecyclerAdapter(Context context, List<GetuplineshopBean.Result> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.uplineactivity_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag strip is cleared first because a recycled holder still holds the tags of the
        // shop it showed before.
        holder.lin1.removeAllViews();
        for (int i = 0; i < list.get(position).shop_mark.size(); i++) {
            // At most two tags are considered: indices 0 and 1, after which the loop stops.
            if (i == 2)
                break;
            View mRelativeLayout = LayoutInflater.from(context).
                    inflate(R.layout.online_text_background, null);
            TextView online_tv_background = (TextView) mRelativeLayout
                    .findViewById(R.id.online_tv_background);
            online_tv_background.setText(list.get(position).shop_mark.get(i));
            // An empty tag is inflated but not added, yet it still counts toward the limit, so
            // with tags "", "A", "B" only "A" appears.
            if (!TextUtils.isEmpty(list.get(position).shop_mark.get(i))) {
                holder.lin1.addView(mRelativeLayout);
            }
        }

        GlideImageLoader.getInstance().displayImage(context, list.get(position).shop_img, holder.up_shopimage, false, 0, 1);
        holder.shop_name.setText(list.get(position).shop_name);
        // A distance of 0 is left out of the line, so only the average spend is shown.
        if (list.get(position).distance == 0) {
            holder.shop_avage.setText("人均 ￥" + list.get(position).consume_per + "  ");
        } else {
            // The cast forces floating-point division, so 1500 becomes 1.5 rather than 1 before
            // SomeUtil.get2PointDoubleString formats it and "km" is appended.
            holder.shop_avage.setText("人均 ￥" + list.get(position).consume_per + "  距离:" +
                    SomeUtil.get2PointDoubleString((double) list.get(position).distance / 1000) + "km");
        }

        // Visibility is set in both branches so a recycled card does not keep the state of its
        // previous shop.
        if (!TextUtils.isEmpty(list.get(position).shop_desc)) {
            holder.shop_message.setVisibility(View.VISIBLE);
            holder.shop_message.setText(list.get(position).shop_desc);
        } else {
            holder.shop_message.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView up_shopimage;
        private final TextView shop_name;
        private final TextView shop_avage;
        private final TextView shop_message;
        private LinearLayout lin1;

        public ViewHolder(final View itemView) {
            super(itemView);
            lin1 = (LinearLayout) itemView.findViewById(R.id.noline_tabs_linearlayout);
            up_shopimage = (ImageView) itemView.findViewById(R.id.up_shopimage);
            shop_name = (TextView) itemView.findViewById(R.id.shop_name);
            shop_avage = (TextView) itemView.findViewById(R.id.shop_avage);
            shop_message = (TextView) itemView.findViewById(R.id.shop_message);
        }
    }
}
