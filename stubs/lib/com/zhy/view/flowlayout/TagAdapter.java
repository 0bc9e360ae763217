/*
 * Stand-in for com.zhy.view.flowlayout.TagAdapter (flowlayout), which no registry serves: the tags
 * of a TagFlowLayout, one view per item of the list it was given; notifyDataChanged() rebuilds
 * the layout's tags from the list as it is now.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Unlike the library's TagAdapter, this stub has no setSelectedList, onSelected or unSelected.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) {
            layout.changeAdapter();
        }
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }
}
