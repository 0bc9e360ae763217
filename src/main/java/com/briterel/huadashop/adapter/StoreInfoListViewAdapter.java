/*
 * Lists store category names from one of two sources chosen by `where`. A value of 0 uses `list`
 * and shows each `sc_name`, and any other value uses `mlist` and shows each `name`. getCount,
 * getItem and getView all branch on the same flag, so the flag and the chosen source have to
 * agree.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.GetStoreKinds;
import com.briterel.huadashop.vo.GetStore_from_kinds;

import java.util.List;

public class StoreInfoListViewAdapter extends BaseAdapter {
	private List<GetStoreKinds.GetStoreKinds_1> list;
	private Context context;
	private List<GetStore_from_kinds.GetStore_from_kinds_1> mlist;
	/**
	 * Set only in the constructor, so an adapter reads from the same source for its whole life.
	 */
	private int where;
	private String id = "";

	public void setDoActionInterface(ActionInterface doActionInterface) {
		this.doActionInterface = doActionInterface;
	}

	private ActionInterface doActionInterface;

	//0从一级列表获取数据 1从mlist中获取集合
	public StoreInfoListViewAdapter(Context context, List<GetStoreKinds.GetStoreKinds_1> list, List<GetStore_from_kinds.GetStore_from_kinds_1> mlist, int where) {
		this.context = context;
		this.list = list;
		this.mlist = mlist;
		this.where = where;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public int getCount() {
		if (where == 0) {
			// A null or empty source counts as zero rows, so getView is never called for it.
			return list != null && list.size() != 0 ? list.size() : 0;
		} else {
			return mlist != null && mlist.size() != 0 ? mlist.size() : 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (where == 0) {
			return list.get(position);
		} else {
			// Returns a GetStore_from_kinds_1 rather than a GetStoreKinds_1, so callers must cast
			// according to `where`.
			return mlist.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_address_item_keys, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A recycled row's text is always overwritten, so no stale name remains.
		if (where == 0) {
			viewHolder.tv.setText(list.get(position).sc_name);
		} else {
			viewHolder.tv.setText(mlist.get(position).name);
		}
		return convertView;
	}

	/**
	 * Caches the single text view of a row, stored as the row's tag.
	 */
	static class ViewHolder {
		private TextView tv;
	}

	/**
	 * A callback that takes one text argument, registered through setDoActionInterface.
	 */
	public interface ActionInterface {
		void doChoseAddr(String text);
	}
}
