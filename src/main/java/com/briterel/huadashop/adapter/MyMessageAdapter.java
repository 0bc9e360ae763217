/*
 * Shows a list of message articles, each with publish time, title, body text and an optional
 * thumbnail. The thumbnail view is hidden when the article's thumb is empty and shown otherwise.
 * The image loader is called with the thumb in both cases.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.vo.MymessageBean;

import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.ViewHolder> {

    private Context context;

    /**
     * Must not be null, because getItemCount returns its size with no check.
     */
    List <MymessageBean.Article> list;

    public MyMessageAdapter(Context context, List<MymessageBean.Article> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.mymessagelinearlayout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {
        holder.message_time.setText(list.get(position).publish_time);
        // Visibility is set in both branches, so a reused holder never keeps the previous row's
        // thumbnail state.
        if (TextUtils.isEmpty(list.get(position).thumb)){
            holder.message_img.setVisibility(View.GONE);
        }else {
            holder.message_img.setVisibility(View.VISIBLE);
        }
        // Loading goes through the shared GlideImageLoader instance into the same view whose
        // visibility was just set.
        GlideImageLoader.getInstance().displayImage(context, list.get(position).thumb, holder.message_img,
                false, 0, 1);
        holder.message_title.setText(list.get(position).title);
        // The message body goes into the view held as message_del.
        holder.message_del.setText(list.get(position).message);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView message_time;
        private final ImageView message_img;
        private final TextView message_title;
        private final TextView message_del;
        private final LinearLayout message_linear;

        public ViewHolder(View itemView) {
            super(itemView);
            message_time = itemView.findViewById(R.id.message_time);
            message_img = itemView.findViewById(R.id.message_img);
            message_title = itemView.findViewById(R.id.message_title);
            message_del = itemView.findViewById(R.id.message_del);
            message_linear = itemView.findViewById(R.id.message_linear);
        }
    }
}
