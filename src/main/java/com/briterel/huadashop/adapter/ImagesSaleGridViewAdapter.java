/*
 * Shows a grid of images loaded from the URL strings in list and reports a tap as its position
 * plus that URL through a listener set with setDoActionInterface. Each cell stores its ImageView
 * directly as the tag instead of a holder, and every image gets the same layout params object.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briterel.huadashop.R;
import com.briterel.huadashop.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 售后凭证图片的网格，点击图片回调它的位置和地址
 */
public class ImagesSaleGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private RelativeLayout.LayoutParams params;
    private DoActionInterface doActionInterface;

    public ImagesSaleGridViewAdapter(Context context, List<String> list, RelativeLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }

    @Override
    public int getCount() {
        // Null or empty list gives 0 cells; e.g. 3 URLs give 3.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView iv;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_images_sale_item, null);
            iv = (ImageView) convertView.findViewById(R.id.iv);
            // params is applied only on first inflation; a recycled cell keeps the params it got
            // then.
            iv.setLayoutParams(params);
            convertView.setTag(iv);
        } else {
            // The tag is the ImageView itself, matching what the inflate branch stores.
            iv = (ImageView) convertView.getTag();
        }
        GlideImageLoader.getInstance().displayImage(context, list.get(position), iv, true, 0, 0);
        // The listener sits on the image, not the whole cell, so taps on any padding around it are
        // not reported; the URL is read from list at tap time.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doActionInterface != null) {
                    doActionInterface.doChoseItem(position, list.get(position));
                }
            }
        });
        return convertView;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseItem(int position, String url);
    }
}
