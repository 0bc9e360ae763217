/*
 * Shows picked image paths as thumbnails, each with a delete button, plus a trailing add tile
 * while fewer than maxImgCount images are held. getItemCount returns the row count and also sets
 * isAdded. bind reads isAdded to decide whether the last position is the add tile. Taps go to
 * OnRecyclerViewItemClickListener with the image's index, or with -1 for the add tile.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briterel.huadashop.R;
import com.briterel.huadashop.imageloader.GlideImageLoader;

import java.util.List;

public class ImagePhotosAdapter extends RecyclerView.Adapter<ImagePhotosAdapter.SelectedPicViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Whether the last position is the add tile; set only as a side effect of getItemCount.
     */
    private boolean isAdded;
    private int maxImgCount;//图片最大张数
    /**
     * Applied to each item's image container when its holder is created, so all tiles share one
     * size.
     */
    private RelativeLayout.LayoutParams params;
    private List<String> mData;


    //条目点击监听器
    private OnRecyclerViewItemClickListener listener;
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public ImagePhotosAdapter(Context mContext, List<String> data, int maxImgCount,RelativeLayout.LayoutParams params) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(mContext);
        this.params  =params;
        mData = data;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.photo_layout_item, parent,false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Example with maxImgCount 9: no images gives 1, the add tile alone; 3 images give 4, with the
     * add tile at position 3; 9 or more images give the list size and no add tile.
     */
    @Override
    public int getItemCount() {
        int count;
        if(mData == null || mData.size() == 0){
            count = 1;
            isAdded = true;
        }else{
            if(mData.size() < maxImgCount){
                count = mData.size() + 1;
                isAdded = true;
            }else{
                count = mData.size();
                isAdded = false;
            }
        }
        return count;
    }


    public class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_img;
        private ImageView iv_img;
        private ImageView iv_delete;
        /**
         * Index into mData for this tile, or -1 for the add tile; both click handlers read it when
         * tapped.
         */
        private int clickPosition;


        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            rl_img = (RelativeLayout) itemView.findViewById(R.id.rl_img);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_cance);
            rl_img.setLayoutParams(params);
        }

        public void bind(final int position) {
            // The add tile shows the add icon with its delete button hidden, and reports index -1;
            // any other position loads mData at that index.
            if(isAdded && position == getItemCount()- 1){
                iv_delete.setVisibility(View.GONE);
                iv_img.setImageResource(R.mipmap.icon_photo_add);
                clickPosition = -1;
            }else{
                iv_delete.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().displayImage(mContext,mData.get(position),iv_img,false,0,0);
                clickPosition = position;
            }
            // The add label shows only on the add tile, and the delete label copies the delete
            // button's visibility.
            itemView.findViewById(R.id.tv_img_add).setVisibility(clickPosition == -1 ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.tv_cance).setVisibility(iv_delete.getVisibility());
            //条目点击监听
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(v, clickPosition);
                    }
                }
            });
            //删除按钮点击监听
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onDeleteClick(v, clickPosition);
                    }
                }
            });
        }

    }


}
