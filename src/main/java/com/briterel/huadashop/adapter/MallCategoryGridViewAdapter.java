/*
 * Shows one cell per child category with its name and reports a tap as that child's cat_id through
 * a listener set with setDoActionInterface. Cells are recycled, but the text view is found again
 * on every bind because no holder is kept.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.MallCategoryBean;

import java.util.List;

/**
 * 店铺分类下的子分类网格，点击回调子分类的id
 */
public class MallCategoryGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<MallCategoryBean.ResultBean.ChildrenBean> list;
    private DoActionInterface doActionInterface;

    public MallCategoryGridViewAdapter(Context context, List<MallCategoryBean.ResultBean.ChildrenBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Null or empty list gives 0 cells, so getView never indexes an empty list.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_mall_category_item, null);
        }
        // Looked up on every call; only the inflation is saved on recycled cells.
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        tv.setText(list.get(position).getCat_name());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored. The id is taken from list when the
                // tap happens, not when the cell was bound.
                if (doActionInterface != null) {
                    doActionInterface.doChoseItem(list.get(position).getCat_id());
                }
            }
        });
        return convertView;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseItem(String id);
    }
}
