/*
 * Renders an approval history as a vertical timeline in a ListView, with one row per entry of the
 * JumpAuditMessage check detail list. Each row shows the entry's time and a status label with its
 * color, and hides the connector line above the first row and the one below the last row so the
 * timeline has no loose ends.
 */
package com.briterel.huadashop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.vo.JumpAuditMessage;

//审批明细
public class AuditDetailsListviewAdapter extends BaseAdapter {
    /**
     * Every call goes through mJumpAuditMessage.getCheck_detail(), so both the object and that
     * list must be non-null.
     */
    private Context context;
    private JumpAuditMessage mJumpAuditMessage;

    public AuditDetailsListviewAdapter(Context context, JumpAuditMessage mJumpAuditMessage) {
        this.context = context;
        this.mJumpAuditMessage = mJumpAuditMessage;
    }

    @Override
    public int getCount() {
        return mJumpAuditMessage.getCheck_detail().size();
    }

    @Override
    public Object getItem(int position) {
        return mJumpAuditMessage.getCheck_detail().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each call also
        // repeats all the view lookups.
        View view = LayoutInflater.from(context).inflate(R.layout.audit_details_item, null);
        TextView audit_result = (TextView) view.findViewById(R.id.audit_result);
        TextView audit_time = (TextView) view.findViewById(R.id.audit_time);
        View v1 = (View) view.findViewById(R.id.audit_view_1);
        View v2 = (View) view.findViewById(R.id.audit_view_2);
        audit_time.setText(mJumpAuditMessage.getCheck_detail().get(position).time);
        ImageView image = (ImageView) view.findViewById(R.id.audit_image_points);

        //审批成功
        if (mJumpAuditMessage.getCheck_detail().get(position).status == 1) {
            // Only status 1 swaps the bullet image; statuses 0 and 2 keep the layout's default
            // image.
            image.setImageResource(R.mipmap.audit_details_points_1);
            audit_result.setText("审批成功");
            audit_result.setTextColor(context.getResources().getColor(R.color.app_calendar_select));
        }
        //提交审核
        if (mJumpAuditMessage.getCheck_detail().get(position).status == 0) {
            // Status 0 in the first row is the original submission, and in any later row it is
            // labelled as a resubmission. For example, statuses 0, 2, 0, 1 read "提交审核", "审核失败",
            // "重新提交审核", "审批成功". Any status other than 0, 1 or 2 leaves the label as the layout set
            // it.
            if (position == 0) {
                audit_result.setText("提交审核");
            } else {
                audit_result.setText("重新提交审核");
            }
            audit_result.setTextColor(context.getResources().getColor(R.color.app_text_color_6666));
        }
        //审核失败
        if (mJumpAuditMessage.getCheck_detail().get(position).status == 2) {
            audit_result.setText("审核失败");
            audit_result.setTextColor(context.getResources().getColor(R.color.app_red_failed));
        }

        // With a single entry both lines are hidden; the two checks below would also do this,
        // because row 0 is then the last row too.
        if (mJumpAuditMessage.getCheck_detail().size() == 1) {
            v1.setVisibility(View.INVISIBLE);//隐藏上面的竖线
            v2.setVisibility(View.INVISIBLE);//隐藏下面的竖线
        }
        if (position == 0) {
            v1.setVisibility(View.INVISIBLE);//隐藏上面的竖线
        }
        // With three entries, row 2 hides its lower line and row 0 hides its upper line, so only
        // the segments between entries remain.
        if (position == mJumpAuditMessage.getCheck_detail().size() - 1) {
            v2.setVisibility(View.INVISIBLE);//隐藏下面的竖线
        }
        return view;
    }
}
