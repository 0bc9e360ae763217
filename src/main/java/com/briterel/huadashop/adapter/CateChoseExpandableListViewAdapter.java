/*
 * Drives an expandable category picker. Each group row is a category name, and each group has one
 * child row that holds a grid of that group's CateChoseItemBean entries. A new grid adapter is
 * built on every child bind and reports picks back to this adapter, which passes them on to its
 * own DoActionInterface, so a choice travels from the grid cell through this class to the screen.
 * refresh() posts a message to a Handler that calls notifyDataSetChanged, so the redraw runs on
 * the thread that constructed the adapter.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.view.MGridView;
import com.briterel.huadashop.vo.CateChoseItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类选择的适配器
 */
public class CateChoseExpandableListViewAdapter extends BaseExpandableListAdapter implements CateChoseGridViewAdapter.DoActionInterface {
    private Context context;
    private List<String> group;
    /**
     * The constructor replaces this empty map with the caller's map, so lookups go straight to the
     * caller's data.
     */
    private Map<String, List<CateChoseItemBean>> children = new HashMap<>();


    /**
     * Holds only the grid adapter from the most recent child bind; each bind replaces it.
     */
    private CateChoseGridViewAdapter choseGridViewAdapter;

    public CateChoseExpandableListViewAdapter(Context context, List<String> group, Map<String,
            List<CateChoseItemBean>> children) {
        this.context = context;
        this.group = group;
        this.children = children;

        // The no-argument Handler binds to the constructing thread's Looper, so the adapter has to
        // be created on a thread that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    private Handler handler;

    public void refresh() {
        // The message carries nothing; any message arriving at the handler triggers a refresh.
        handler.sendMessage(new Message());
    }

    @Override
    public int getGroupCount() {
        // A null or empty group list yields zero groups.
        return group != null && group.size() != 0 ? group.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (children.get(group.get(groupPosition)) != null && children.get(group.get(groupPosition)).size() == 0) {
        }
        // Each group has one child whatever the map holds: that child row contains the whole grid,
        // and an empty group shows its "no items" text in the same row.
        return 1;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public CateChoseItemBean getChild(int groupPosition, int childPosition) {
        // The group must have a list in the map, or this throws. childPosition indexes that item
        // list directly.
        return children.get(group.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder gholder = null;
        if (convertView == null) {
            gholder = new GroupHolder();
            convertView = View.inflate(context, R.layout.listview_category_chose_group_item, null);
            gholder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_name);
            gholder.iv_down = (ImageView) convertView.findViewById(R.id.iv_down);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupHolder) convertView.getTag();
        }
        // If the group name is null the row is left untouched, so a recycled view keeps its
        // earlier text and color.
        if (group.get(groupPosition) != null) {
            // The first group is drawn in the main color and all the others in word_color1.
            if (groupPosition == 0) {
                gholder.tv_group_name.setTextColor(context.getResources().getColor(R.color.main));
            } else {
                gholder.tv_group_name.setTextColor(context.getResources().getColor(R.color.word_color1));
            }
            gholder.tv_group_name.setText(group.get(groupPosition));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder cholder;
        if (convertView == null) {
            cholder = new ChildHolder();
            convertView = View.inflate(context, R.layout.listview_category_chose_child_item, null);
            cholder.mgv = (MGridView) convertView.findViewById(R.id.mgv);
            cholder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
            convertView.setTag(cholder);
        } else {
            cholder = (ChildHolder) convertView.getTag();
        }
        List<CateChoseItemBean> list = children.get(group.get(groupPosition));
        // The empty-state text is hidden first, so a recycled row does not keep it visible from an
        // earlier empty group.
        cholder.tv_no.setVisibility(View.GONE);
        if (list == null || list.size() == 0) {
            // A missing or empty list is replaced by an empty one, so the grid adapter always gets
            // a non-null list, shows no cells, and the empty-state text is shown instead.
            list = new ArrayList<>();
            cholder.tv_no.setVisibility(View.VISIBLE);
        }
        // The group position is passed to the grid adapter so that each pick reports which group
        // it came from.
        choseGridViewAdapter = new CateChoseGridViewAdapter(context, list, groupPosition);
        choseGridViewAdapter.setDoActionInterface(this);
        cholder.mgv.setAdapter(choseGridViewAdapter);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class ChildHolder {
        MGridView mgv;
        TextView tv_no;
    }

    private class GroupHolder {
        TextView tv_group_name;
        ImageView iv_down;
    }

    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    @Override
    public void doChoseItem(int groupPosition, String href) {
        // Forwards the pick unchanged; setDoActionInterface must have been called before any grid
        // cell is tapped.
        doActionInterface.doChoseItem(groupPosition, href);
    }

    public interface DoActionInterface {
        void doChoseItem(int groupPosition, String href);
    }
}
