/*
 * Renders one row per spec name, showing the name and a wrap of tappable labels, one for each
 * option that mMap holds under that name. Tapping a label highlights it and resets its siblings.
 * The tap also records the chosen option in selectProMap under the row's name and hands the whole
 * map to the ActionInterface. setSelectProMap must be called before the first bind, because
 * binding reads the selection map. setActionInterface must be called before the first tap, because
 * the click handler calls the listener without a null check.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.view.MLabelView;
import com.briterel.huadashop.vo.DetailGoodsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsLabelRecyclerAdapter extends RecyclerView.Adapter<GoodsLabelRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<String> list;
    /**
     * Options per spec name; every name in list needs an entry here, since bind calls size() on
     * the looked-up list.
     */
    private Map<String, List<DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean>> mMap;

    public void setSelectProMap(Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap) {
        // Stores the caller's map itself, so selections made by taps show up in it; a null
        // argument becomes an empty map so bind and click can use it directly.
        this.selectProMap = selectProMap == null ? new HashMap<>() : selectProMap;
    }

    /**
     * Chosen option per spec name, at most one per name; read when labels are rebuilt so the
     * highlight comes back.
     */
    private Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap;

    public GoodsLabelRecyclerAdapter(Context context, List<String> list, Map<String, List<DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean>> mMap) {
        this.context = context;
        this.list = list;
        this.mMap = mMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.listview_product_chose_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String type = list.get(position);
        holder.tvPropName.setText(list.get(position));

        List<DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> lables = mMap.get(type);
        TextView[] textViews = new TextView[lables.size()];
        // Labels are built when the holder was last bound to another spec name (or never). A
        // holder bound again to the same name keeps the labels and highlight it has.
        if (!type.equals(holder.vgPropContents.getTag())) {
            holder.vgPropContents.removeAllViews();
            holder.vgPropContents.setTag(type);
            for (int i = 0; i < lables.size(); i++) {
                TextView tv = new TextView(context);
                textViews[i] = tv;
                tv.setText(lables.get(i).getItem());
                tv.setTextSize(14);
                tv.setBackgroundResource(R.drawable.shape_coners_white_btn);
                tv.setTextColor(context.getResources().getColor(R.color.word_color1));
                tv.setPadding(32, 20, 32, 20);
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) params).setMargins(30, 15, 30, 15);
                tv.setLayoutParams(params);
                holder.vgPropContents.addView(tv);
            }
            // Every label carries the same array as its tag, so a click on any one can reach its
            // siblings; label i stands for option i of mMap's list because labels were added in
            // list order.
            for (int j = 0; j < textViews.length; j++) {
                textViews[j].setTag(textViews);
                textViews[j].setOnClickListener(new LableClickListener(type));
            }

            // Restores the highlight after a rebuild by matching the chosen option's item text
            // against each label's text, so options with equal text would all be highlighted.
            if (selectProMap.get(type) != null) {
                for (int h = 0; h < holder.vgPropContents.getChildCount(); h++) {
                    TextView v = (TextView) holder.vgPropContents.getChildAt(h);
                    if (selectProMap.get(type).getItem().equals(v.getText().toString())) {
                        v.setBackgroundResource(R.drawable.shape_coners_maincolor_btn);
                        v.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    }

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPropName;
        private MLabelView vgPropContents;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPropName = itemView.findViewById(R.id.tv_name);
            vgPropContents = itemView.findViewById(R.id.mllv);
        }
    }

    /**
     * Click handler tied to one spec name; the label's index found in onClick picks the option
     * from mMap for that name. Example: for name Size with options S, M, L, tapping M matches at i
     * = 1, so selectProMap maps Size to option 1 and the S and L labels go back to the white
     * style.
     */
    class LableClickListener implements View.OnClickListener {
        private String type;

        public LableClickListener(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            TextView[] textViews = (TextView[]) v.getTag();
            TextView tv = (TextView) v;
            for (int i = 0; i < textViews.length; i++) {
                if (tv.equals(textViews[i])) {
                    textViews[i].setBackgroundResource(R.drawable.shape_coners_maincolor_btn);
                    textViews[i].setTextColor(context.getResources().getColor(R.color.colorWhite));
                    selectProMap.put(type, mMap.get(type).get(i));
                    // Runs once per tap, after the map update, with the map holding the choices
                    // for all names so far.
                    actionInterface.doChose(selectProMap);
                } else {
                    textViews[i].setBackgroundResource(R.drawable.shape_coners_white_btn);
                    textViews[i].setTextColor(context.getResources().getColor(R.color.word_color1));
                }


            }
        }
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    private ActionInterface actionInterface;

    public interface ActionInterface {
        void doChose(Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectMap);
    }

}
