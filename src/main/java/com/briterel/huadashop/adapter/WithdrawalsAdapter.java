/*
 * Shows withdrawal amount choices. Each string is displayed with "元" (yuan) appended, and the last
 * entry shows an EditText instead of text. When that EditText gains focus, its row gets the
 * edit_check_item background and the listener from setListener is told through changeView.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;

import java.util.List;

public class WithdrawalsAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;
	private EditText recharge_item_edittext;
	private ChangeItem changeItem;

	public WithdrawalsAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the amount string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so no row state, such
		// as a changed background, carries over between rows.
		View view = LayoutInflater.from(context).inflate(R.layout.withdrawal_item, null);
		final LinearLayout recharge_linearlayout = (LinearLayout) view.findViewById(R.id.recharge_linearlayout_1);
		TextView recharge_item_text_1 = (TextView) view.findViewById(R.id.recharge_item_text_1);
		EditText recharge_item_edittext = (EditText) view.findViewById(R.id.recharge_item_edittext);

		// The last entry's text is still set here but is hidden below.
		recharge_item_text_1.setText(list.get(position) + "元");

		// The last item is a free-input field instead of a fixed amount
		if (position == list.size() - 1) {
			recharge_item_text_1.setVisibility(View.GONE);
			recharge_item_edittext.setVisibility(View.VISIBLE);
			// Only the last row's EditText gets this listener, so only it can trigger changeView.
			recharge_item_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						recharge_linearlayout.setBackgroundResource(R.drawable.edit_check_item);
						// If setListener has not been called, changeItem is null and this call
						// throws a NullPointerException when the field is focused.
						changeItem.changeView();
					}
				}
			});
		}
		return view;
	}

	public void setListener(ChangeItem changeItem) {
		this.changeItem = changeItem;
	}

	/**
	 * The callback fired when the custom-amount field gains focus.
	 */
	public interface ChangeItem {
		void changeView();
	}
}
