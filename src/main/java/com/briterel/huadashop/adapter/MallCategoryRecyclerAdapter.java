/*
 * Lists top-level mall categories, each row showing its name above a grid of its child categories.
 * Every bind builds a fresh grid adapter for that row and registers this adapter as its callback.
 * A tap on any child therefore reaches doChoseItem here. doChoseItem forwards the child's id to
 * the DoActionInterface that the caller set.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.view.MGridView;
import com.briterel.huadashop.vo.MallCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class MallCategoryRecyclerAdapter extends RecyclerView.Adapter<MallCategoryRecyclerAdapter.ViewHolder> implements MallCategoryGridViewAdapter.DoActionInterface {

    private Context context;
    private List<MallCategoryBean.ResultBean> list;
    /**
     * Holds only the grid adapter from the most recent bind; each row's grid keeps its own
     * adapter.
     */
    private MallCategoryGridViewAdapter gridViewAdapter;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    public MallCategoryRecyclerAdapter(Context context, List<MallCategoryBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recyclerview_mall_category_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv.setText(list.get(position).getCat_name());
        List<MallCategoryBean.ResultBean.ChildrenBean> mList = list.get(position).getChildren();
        // Null or empty children become an empty list, so the grid adapter gets a non-null list
        // and the row shows no children.
        if (mList == null || mList.size() == 0) {
            mList = new ArrayList<>();
        }
        gridViewAdapter = new MallCategoryGridViewAdapter(context, mList);
        gridViewAdapter.setDoActionInterface(this);
        holder.mgv.setAdapter(gridViewAdapter);

    }

    @Override
    public int getItemCount() {
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private MGridView mgv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            mgv = itemView.findViewById(R.id.mgv);
        }
    }

    /**
     * The outer listener must be set before a child is tapped, since it is called without a null
     * check.
     */
    @Override
    public void doChoseItem(String id) {
        doActionInterface.doChoseItem(id);
    }

    public interface DoActionInterface {
        void doChoseItem(String id);
    }
}
