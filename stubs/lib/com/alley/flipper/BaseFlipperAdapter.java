/*
 * Stand-in for com.alley.flipper.BaseFlipperAdapter (AlleyFlipperView), which no registry serves:
 * the items of an AlleyFlipperView. For each item the subclass makes a view (getInflaterView) and
 * fills it with the item (getView), which returns the view to show.
 */
package com.alley.flipper;

import android.view.View;

import java.util.List;

public abstract class BaseFlipperAdapter<T> {

    private final List<T> datas;

    public BaseFlipperAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getInflaterView(int position);

    public abstract View getView(int position, View view, T item);
}
