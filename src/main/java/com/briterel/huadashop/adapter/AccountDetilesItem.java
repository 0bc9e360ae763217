/*
 * Binds a list of AccountDetilesBean.Result records to ListView rows inflated from
 * accountdetilesitem, each showing a description, a signed points change and further balance
 * fields. getView recycles rows through a ViewHolder kept as the view's tag, so the findViewById
 * lookups run only once per inflated row.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.AccountDetilesBean;

import java.util.List;

public class AccountDetilesItem extends BaseAdapter {
    private Context context;
    private List<AccountDetilesBean.Result> list;
    public AccountDetilesItem(Context context,List<AccountDetilesBean.Result> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        // The list must be non-null, since its size is read with no check.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder=null;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // views are cached in a holder; otherwise the cached holder is read back from the tag.
        if(convertView==null)
        {
            mViewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.accountdetilesitem,null);
            mViewHolder.desc= (TextView) convertView.findViewById(R.id.desc);
            mViewHolder.money= (TextView) convertView.findViewById(R.id.money);
            mViewHolder.time= (TextView) convertView.findViewById(R.id.order_time);
            mViewHolder.current_money= (TextView) convertView.findViewById(R.id.current_money);
            mViewHolder.current_points= (TextView) convertView.findViewById(R.id.current_points);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder= (ViewHolder) convertView.getTag();
        }
        mViewHolder.desc.setText(list.get(position).desc);
        // Only a positive change gets an explicit plus sign, so 5 shows as "+5". A negative value
        // keeps its own minus sign, so -3 shows as "-3", and 0 shows as "0".
        if(list.get(position).pay_points>0){
            mViewHolder.money.setText("+"+list.get(position).pay_points);
        }else{
            // Concatenating with "" turns the number into text, because passing a bare int to
            // setText would be read as a string resource id.
            mViewHolder.money.setText(""+list.get(position).pay_points);
        }
        mViewHolder.time.setText(list.get(position).mobile);
        mViewHolder.current_money.setText(""+list.get(position).current_points);
        mViewHolder.current_points.setText(list.get(position).wait_points);
        return convertView;
    }
    public class ViewHolder{
        private TextView desc;
        private TextView money;
        private TextView time;
        private TextView current_money;
        private TextView current_points;
    }
}
