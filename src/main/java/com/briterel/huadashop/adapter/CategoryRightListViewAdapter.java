/*
 * Shows each category result as an image plus a name, and opens CategoryListActivity for that item
 * when its row is tapped. A ViewHolder kept as the row's tag saves the two findViewById lookups on
 * recycled rows. The single params object passed in gives every image the same layout params.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.activity.bugzhu.goods.CategoryListActivity;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.vo.CategoryListBean;

import java.util.List;

//分类列表右边的适配器：图标和名称，点击进入该分类的商品列表
public class CategoryRightListViewAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryListBean.ResultBean> list;
    private LinearLayout.LayoutParams params;

    public CategoryRightListViewAdapter(Context context, List<CategoryListBean.ResultBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }

    @Override
    public int getCount() {
        // Null or empty list gives 0; otherwise the size, e.g. 5 results give 5 rows.
        return list != null && list.size() != 0 ? list.size() : 0;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_category_right_item, null);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            // params is applied only when a row is first inflated. Recycled rows keep what they
            // already have, and every image shares this one params object.
            viewHolder.iv.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            // This cast relies on every row having been inflated above with a ViewHolder tag; a
            // row from elsewhere without one would fail here.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CategoryListBean.ResultBean bean = list.get(position);
        // The image is reloaded on every bind, because a recycled row still shows the image of the
        // item it displayed before.
        GlideImageLoader.getInstance().displayImage(context, bean.getImage(), viewHolder.iv, true, 0, 0);
        viewHolder.tv.setText(bean.getMobile_name());
        // bean is captured for this bind, so a tap opens the item the row currently shows, not an
        // older one from before recycling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CategoryListActivity.class);
                // The id travels under the extra key "id", so the receiving screen must read the
                // same key.
                intent.putExtra("id", bean.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private ImageView iv;
        private TextView tv;
    }
}
