/*
 * Supplies one text row per string for a flipper view. getInflaterView inflates an empty row, and
 * getView then fills it with the item's text and the layout params given to the constructor.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alley.flipper.BaseFlipperAdapter;
import com.briterel.huadashop.R;

import java.util.List;

/**
 * 首页上下滚动的消息，一条一行
 */
public class ShopFlipperAdapter extends BaseFlipperAdapter<String> {
    private Context context;
    private LinearLayout.LayoutParams params;

    public ShopFlipperAdapter(Context context, List<String> list, LinearLayout.LayoutParams params) {
        super(list);
        this.context = context;
        this.params = params;
    }

    @Override
    public View getInflaterView(int position) {
        // Inflates a fresh row for each call; this method keeps nothing for reuse.
        return LayoutInflater.from(context).inflate(R.layout.flipper_shop_item, null);
    }

    @Override
    public View getView(int position, View view, String item) {
        TextView tv = (TextView) view.findViewById(R.id.tv);
        // The same params object is applied to every row's text view, on every fill.
        tv.setLayoutParams(params);
        tv.setText(item);
        return view;
    }
}
