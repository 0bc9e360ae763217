/*
 * Shows the audit details of one partner application, taken from the serialized JumpAuditMessage
 * that the previous screen puts in the intent. onCreate must read that extra before initviews
 * runs, because initviews reads every field from it. initviews fills the order number, the deposit
 * with its payment state and a colour-coded review status, and builds the list from the same
 * message.
 */
package com.briterel.huadashop.activity.zhangning.partner;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.adapter.AuditDetailsListviewAdapter;
import com.briterel.huadashop.vo.JumpAuditMessage;

public class AuditDetailsActivity extends BaseActivity {

    private TextView audit_details_text_1;//申请单号
    private TextView audit_details_text_2;//保证金
    private TextView audit_details_text_3;//状态
    private String pay_status = "";//缴费状态
    private ListView audit_details_listview;
    private JumpAuditMessage mJumpAuditMessage;


    @Override
    public int getLayoutId() {
        // Returns 0; the layout is set directly in onCreate through setContentView.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_details);
        // The key must match the one BusinessPartnerActivity uses. If the key is absent,
        // getSerializableExtra returns null and the getter calls in initviews fail.
        mJumpAuditMessage = (JumpAuditMessage) getIntent().getSerializableExtra("mJumpAuditMessage");
        initviews();
    }

    private void initviews() {
        audit_details_text_1 = (TextView) findViewById(R.id.audit_details_text_1);
        audit_details_text_2 = (TextView) findViewById(R.id.audit_details_text_2);
        audit_details_text_3 = (TextView) findViewById(R.id.audit_details_text_3);
        audit_details_text_1.setText(mJumpAuditMessage.getApply_order_sn());
        // Only 0 shows "awaiting payment". Every other value, not only 1, shows "paid".
        if (mJumpAuditMessage.getPay_status() == 0) {
            pay_status = "待付款";
        } else {
            pay_status = "已付款";
        }
        // For example, bail cash "500" with pay status 0 is shown as ¥500(待付款).
        audit_details_text_2.setText("¥" + mJumpAuditMessage.getBail_cash() + "(" + pay_status + ")");
        // Status 1 means approved and 0 means under review, and both use the highlight colour. Any
        // other value, such as 2, is shown as rejected in red.
        if (mJumpAuditMessage.getStatus() == 1) {
            audit_details_text_3.setText("已通过");
            audit_details_text_3.setTextColor(getResources().getColor(R.color.app_calendar_select));
        } else if (mJumpAuditMessage.getStatus() == 0) {
            audit_details_text_3.setText("审核中");
            audit_details_text_3.setTextColor(getResources().getColor(R.color.app_calendar_select));
        } else {
            audit_details_text_3.setText("审核拒绝");
            audit_details_text_3.setTextColor(getResources().getColor(R.color.app_red_failed));
        }
        audit_details_listview = (ListView) findViewById(R.id.audit_details_listview);
        // The adapter gets the whole message, so the list rows come from the same data as the
        // header.
        AuditDetailsListviewAdapter madapter = new AuditDetailsListviewAdapter(AuditDetailsActivity.this, mJumpAuditMessage);
        audit_details_listview.setAdapter(madapter);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("审核详情");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }
}
