/*
 * Shows a user's saved addresses in a RecyclerView and forwards taps on each row to a
 * DoActionInterface held by the screen. Each bound row gets a name, a phone number, a joined
 * address line and a checked or unchecked icon for the default flag. The isFrom flag decides
 * whether tapping the row body counts as choosing the address. setDoActionInterface must be called
 * before any tap, because every click handler calls the callback without a null check.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.AddressBean;

import java.util.List;

public class AddressRecyclerAdapter extends RecyclerView.Adapter<AddressRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<AddressBean.ResultBean> list;
    /**
     * Only "1" turns row taps into a choose action. The constructor always overwrites this
     * default.
     */
    private String isFrom = "0";

    public AddressRecyclerAdapter(Context context, List<AddressBean.ResultBean> list, String isFrom) {
        this.context = context;
        this.list = list;
        this.isFrom = isFrom;
    }

    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recyclerview_address_item, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getConsignee());
        holder.tvPhone.setText(list.get(position).getMobile());
        // City and district start empty, so a name that SomeUtil.isStrNull reports as missing adds
        // nothing to the line instead of being concatenated as "null".
        String city = "";
        String district = "";
        if (!SomeUtil.isStrNull(list.get(position).getCity_name())) {
            city = list.get(position).getCity_name();
        }
        if (!SomeUtil.isStrNull(list.get(position).getDistrict_name())) {
            district = list.get(position).getDistrict_name();
        }
        // When the city equals one of these literal labels it is dropped from the line. For
        // example, a province, the city "市辖区" and a district give "province district address". An
        // empty city takes the else branch and leaves two spaces between province and district.
        if ("市辖区".equals(city) || "市辖县".equals(city) || "市辖县".equals(city)) {
            holder.tvAddress.setText(list.get(position).getProvince_name() + " "
                    + district + " "
                    + list.get(position).getAddress());
        } else {
            holder.tvAddress.setText(list.get(position).getProvince_name() + " "
                    + city + " "
                    + district + " "
                    + list.get(position).getAddress());
        }
        // Only the exact string "1" marks the default address; any other value, including null,
        // shows the unchecked icon.
        if ("1".equals(list.get(position).getIs_default())) {
            holder.ivDef.setImageResource(R.drawable.icon_checked);
        } else {
            holder.ivDef.setImageResource(R.drawable.icon_checkno);
        }
        // Each listener captures the position passed to this bind, so the callback receives the
        // index the row had when it was last bound. Tapping the row body or the address text
        // chooses the address only when isFrom is "1".
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(isFrom)) {
                    doActionInterface.doChoseAction(position);
                }

            }
        });
        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(isFrom)) {
                    doActionInterface.doChoseAction(position);
                }

            }
        });
        // The icon and its label both request set-default, whatever isFrom is.
        holder.ivDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doSetDefault(position);
            }
        });
        holder.tvDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doSetDefault(position);
            }
        });
        holder.tvEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doEditorAction(position);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doDeleteAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvAddress;
        private ImageView ivDef;
        private TextView tvDef;
        private TextView tvEditor;
        private TextView tvDelete;
        private LinearLayout ll_1;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.ll_1);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            ivDef = (ImageView) itemView.findViewById(R.id.iv_def);
            tvDef = (TextView) itemView.findViewById(R.id.tv_def);
            tvEditor = (TextView) itemView.findViewById(R.id.tv_editor);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Each method receives the adapter position of the tapped row; the adapter does not change the
     * list itself.
     */
    public interface DoActionInterface {
        void doDeleteAction(int position);

        void doSetDefault(int position);

        void doEditorAction(int position);

        void doChoseAction(int position);
    }
}
