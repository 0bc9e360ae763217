/*
 * Lets the user pick a phone top-up amount from a server-supplied grid, enter a phone number and
 * go on to the order payment screen. On creation the views are set up with an empty list bound to
 * the grid adapter. The amount list is then fetched with the login token and copied into that same
 * list. Tapping a cell stores its position in currentIndex and recolours the cell. The recharge
 * button checks the number and the selection, then passes the chosen item's coupon_price and the
 * JSON built by addjson to OrderPayActivity.
 */
package com.briterel.huadashop.activity.zhangning.recharege;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.adapter.Recharge_gridviewAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.CommonUtil;
import com.briterel.huadashop.vo.GetTelfareListMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillRechargeActivity extends BaseActivity {
    private final static int CODE_PAY = 108;
    private GridView mGridView;
    private EditText bill_recharge_edittext;
    private Button bill_recharge_now_button;
    private Recharge_gridviewAdapter mRecharge_gridviewAdapter;
    private List<GetTelfareListMessage.Result> mlist;
    private int beforeIndex = -1;//上次选中的id
    /**
     * -1 means no amount chosen yet; otherwise it indexes mlist in onClick and addjson, so it must
     * stay within the list's current size.
     */
    private int currentIndex = -1;//选中的id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_recharge);
        Log.i("cxzcac", "getView: ");
        // initview must run first: the success callback below clears and refills mlist and
        // notifies the adapter, and both are created there.
        initview();
        initdatas();
    }

    private void initdatas() {
        String url = URLAPI.GetTelfareList + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                    Gson gson = new Gson();
                GetTelfareListMessage mGetTelfareListMessage = gson.fromJson(result,GetTelfareListMessage.class);
                // The same list instance the adapter was built with is cleared and refilled in
                // place, so notifyDataSetChanged is enough to redraw the grid; assigning a new
                // list to mlist would leave the adapter showing the old one.
                mlist.clear();
                mlist.addAll(mGetTelfareListMessage.result);
                mRecharge_gridviewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String result) {
                // When the server reports that the user is not logged in, the login screen opens
                // and this screen closes.
                startActivity(new Intent(BillRechargeActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
            }
        });


    }

    private void initview() {
         mGridView =  findViewById(R.id.recharge_gridview);
         bill_recharge_edittext =  findViewById(R.id.bill_recharge_edittext);
         bill_recharge_now_button =  findViewById(R.id.bill_recharge_now_button);
         bill_recharge_now_button.setOnClickListener(this);

        // mlist is shared with Recharge_gridviewAdapter and must only be changed in place.
        mlist =new ArrayList<>();
        mRecharge_gridviewAdapter = new Recharge_gridviewAdapter(BillRechargeActivity.this,mlist);
        mGridView.setAdapter(mRecharge_gridviewAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             changeview(position);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTvTitle.setText("充话费");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because the layout is set directly with setContentView in onCreate.
        return 0;
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bill_recharge_now_button:
                // The checks run in order: empty number, then phone format, then amount chosen.
                // Each failing check shows its own message and returns before any Intent is built.
                if (TextUtils.isEmpty(bill_recharge_edittext.getText().toString().trim())) {
                    displayMessage("请输入手机号");
                    return;
                }else if(!CommonUtil.checkPhone(bill_recharge_edittext.getText().toString().trim())){
                    displayMessage("请输入正确的手机号");
                    return;
                }
                // This guard keeps mlist.get(-1) from being reached below and in addjson.
                if(currentIndex==-1){
                    displayMessage("请选择充值金额");
                    return;
                }
                Intent  intent=new Intent(this, OrderPayActivity.class);

                // The payable amount is the chosen item's coupon_price; formStyle, scene and
                // is_member are fixed extras read by OrderPayActivity.
                intent.putExtra("payables",mlist.get(currentIndex).coupon_price);
                intent.putExtra("formStyle", 2);
                intent.putExtra("scene", addjson());//充话费
                intent.putExtra("is_member", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * Highlighting is applied directly to the visible child views rather than through the adapter.
     * Tapping the already selected position does nothing. For example, with the first visible
     * position at 4, tapping position 6 styles child 2 blue with white text.
     */
    private void changeview(int i) {
        if(i!=currentIndex){
            currentIndex = i;
            // Grid children are the visible items only, so positions are offset by the first one.
            View v=mGridView.getChildAt(currentIndex - mGridView.getFirstVisiblePosition());
            LinearLayout li1=v.findViewById(R.id.recharge_linearlayout);
            TextView tv1=v.findViewById(R.id.recharge_item_text_1);
            TextView tv2=v.findViewById(R.id.recharge_item_text_2);
            li1.setBackgroundResource(R.drawable.recharge_item_blue);
            tv1.setTextColor(getResources().getColor(R.color.white));
            tv2.setTextColor(getResources().getColor(R.color.white));
            // getChildAt returns null for an out-of-range index, such as beforeIndex -1 or a cell
            // scrolled off screen. In those cases the previous cell is not reset to the grey
            // style.
            View v2=mGridView.getChildAt(beforeIndex - mGridView.getFirstVisiblePosition());
            if(beforeIndex!=-1 && v2!=null){
                LinearLayout lin2=v2.findViewById(R.id.recharge_linearlayout);
                TextView tv_1=v2.findViewById(R.id.recharge_item_text_1);
                TextView tv_2=v2.findViewById(R.id.recharge_item_text_2);
                lin2.setBackgroundResource(R.drawable.recharge_item);
                tv_1.setTextColor(getResources().getColor(R.color.app_text_color_9999));
                tv_2.setTextColor(getResources().getColor(R.color.app_text_color_9999));
            }
            // The new selection becomes the cell to un-highlight on the next tap.
            beforeIndex = currentIndex;
        }

    }

    /**
     * 传入的参数
     *
     * @return
     */
    public String addjson() {
        // Builds {"telfare":{"mobile":…,"money":…,"origin_price":…}}, where money is the chosen
        // item's coupon_price and origin_price its face_val. It is only reached after onClick has
        // checked currentIndex. On a JSONException, the partly filled object is still returned.
        JSONObject jsonObject=new JSONObject();
        JSONObject jsonObject1=new JSONObject();

        try {
            jsonObject.put("mobile",bill_recharge_edittext.getText().toString().trim());
            jsonObject.put("money",mlist.get(currentIndex).coupon_price );
            jsonObject.put("origin_price",mlist.get(currentIndex).face_val);
            jsonObject1.put("telfare",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("cazcx", "addjson: "+jsonObject1.toString());
        return jsonObject1.toString();
    }

}
