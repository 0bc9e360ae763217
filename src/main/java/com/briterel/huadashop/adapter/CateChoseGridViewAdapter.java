/*
 * Fills a grid with the names of one group's items. A tap is reported as the groupPosition fixed
 * at construction plus the tapped item's href, through a listener supplied later with
 * setDoActionInterface. Every cell of one adapter reports the same groupPosition, so telling
 * groups apart needs a separate adapter per group.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.CateChoseItemBean;

import java.util.List;

/**
 * 筛选弹窗里一组条件的网格，点击回调组的位置和该条件的链接
 */
public class CateChoseGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<CateChoseItemBean> list;
    private int groupPosition;
    private DoActionInterface doActionInterface;

    public CateChoseGridViewAdapter(Context context, List<CateChoseItemBean> list, int groupPosition) {
        this.context = context;
        this.list = list;
        this.groupPosition = groupPosition;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0, so getView is never asked for a row; for
        // example, 3 items give 3.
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
        if (convertView == null) {
            // Only new cells are inflated. Text and listener are set on every call, so a recycled
            // cell never keeps the previous item's name or click target.
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_cate_chose_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        tv.setText(list.get(position).getName());
        // position is final, so the listener reads the item from list when the tap happens; if
        // list changes before the tap, the href comes from the new contents at that index.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setDoActionInterface is called are dropped without any effect.
                if (doActionInterface != null) {
                    doActionInterface.doChoseItem(groupPosition, list.get(position).getHref());
                }
            }
        });
        return convertView;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseItem(int groupPosition, String href);
    }
}
