/*
 * Form for adding a new delivery address or editing an existing one; both cases save through the
 * ADDRESS_ADD request, and address_id stays empty unless edit mode supplied one. In edit mode,
 * mIntent fills the views and the field variables from the AddressBean.ResultBean in the intent.
 * After that, the text watchers keep consignee, mobile and address equal to the trimmed text, and
 * the area ids come back from AddressSelectActivity in onActivityResult. The title bar's right
 * button validates and saves, the bottom button deletes, and each request closes the screen on
 * success.
 */
package com.briterel.huadashop.activity.bugzhu.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.AddressBean;

import java.util.HashMap;
import java.util.Map;

public class AddressEditActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_def)
    ImageView ivDef;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    //是否是编辑
    private boolean isEdit = false;
    private AddressBean.ResultBean addressBean;
    /**
     * Empty for a new address; it is set from the passed bean or restored from the saved state. It
     * is sent as address_id on save and as id on delete.
     */
    private String address_id = "";
    private String consignee;//联系人
    private String mobile;//电话
    private String address;//地址
    private String pid;//省ID
    private String cid;//市id
    private String did;//区id
    private String tid;//城镇id
    private String pName;//省名
    private String cName;//市名
    private String dName;//区名
    /**
     * Sent as is_default "1" when true and "0" otherwise; it becomes true only from a passed
     * default address or a tap on the switch.
     */
    private Boolean defFlag = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // isEdit picks the title and whether the delete row shows; the save label on the right is
        // shown in both modes.
        if (isEdit) {
            mTvTitle.setText(R.string.editorAddress);
            llBtn.setVisibility(View.VISIBLE);
        } else {
            llBtn.setVisibility(View.GONE);
            mTvTitle.setText(R.string.addAddress);
        }
        mTvRight.setText(R.string.save);
        mTvRight.setTextColor(getResources().getColor(R.color.main));
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {//保存点击事件
        super.onTvRClick();
        if (SomeUtil.isStrNull(consignee)) {
            etName.setError(Html.fromHtml("<font color='white'>" + getString(R.string.consignee_null) + "</font>"));
            return;
        } else if (!SomeUtil.isValidTagAndAlias(consignee)) {
            etName.setError(Html.fromHtml("<font color='white'>" + getString(R.string.app_no_special) + "</font>"));
            return;
        } else if (SomeUtil.isStrNull(mobile)) {
            etPhone.setError(Html.fromHtml("<font color='white'>" + getString(R.string.phone_number_null) + "</font>"));
            return;
        } else if (!SomeUtil.isMobileNum(mobile)) {
            etPhone.setError(Html.fromHtml("<font color='white'>" + getString(R.string.phone_number_not) + "</font>"));
            return;
        } else if (SomeUtil.isStrNull(pid) || SomeUtil.isStrNull(cid) || SomeUtil.isStrNull(did) || SomeUtil.isStrNull(did)) {
            displayMessage("请选择地址后保存.");
            return;
        } else if (SomeUtil.isStrNull(address)) {
            etAddress.setError(Html.fromHtml("<font color='white'>请填写详细地址" + "</font>"));
            return;
        } else if (!SomeUtil.isValidTagAndAlias(address)) {
            etAddress.setError(Html.fromHtml("<font color='white'>" + getString(R.string.app_no_special) + "</font>"));
            return;
        } else {
            postAddress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the isEdit flag and the address id are taken from the saved state; the
        // intent is not read again.
        if (savedInstanceState != null) {
            isEdit = savedInstanceState.getBoolean("isEdit", false);
            address_id = savedInstanceState.getString("address_id", "");
        } else {
            mIntent();
        }
        mInit();
        mLoad();
        // mListener attaches the watchers last, after mIntent has written the prefilled text, so
        // those setText calls reach no watcher and the name, phone and address fields hold
        // mIntent's own values until the user types.
        mListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isEdit", isEdit);
        outState.putString("address_id", address_id);
        super.onSaveInstanceState(outState);
    }

    private void mIntent() {
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        addressBean = (AddressBean.ResultBean) getIntent().getSerializableExtra("addressBean");
        // With isEdit false or no bean, nothing is prefilled and every field keeps its default.
        if (isEdit && addressBean != null) {
            address_id = addressBean.getAddress_id();
            consignee = addressBean.getConsignee();
            mobile = addressBean.getMobile();
            address = addressBean.getAddress();
            pid = addressBean.getProvince();
            cid = addressBean.getCity();
            did = addressBean.getDistrict();
            tid = addressBean.getTwon();
            etName.setText(addressBean.getConsignee());
            etPhone.setText(addressBean.getMobile());
            // The choose placeholder shows only when both province and city names are empty.
            // Otherwise the names are joined with single spaces, and a missing city or district
            // becomes an empty piece; for example, province P, city C and no district give "P C ".
            if (SomeUtil.isStrNull(addressBean.getProvince_name()) && SomeUtil.isStrNull(addressBean.getCity_name())) {
                tvArea.setText(getString(R.string.choose));
            } else {
                String city = "";
                if (!SomeUtil.isStrNull(addressBean.getCity_name())) {
                    city = addressBean.getCity_name();
                }
                String district = "";
                if (!SomeUtil.isStrNull(addressBean.getDistrict_name())) {
                    district = addressBean.getDistrict_name();
                }
                tvArea.setText(addressBean.getProvince_name() + " " + city + " " + district);
            }
            etAddress.setText(addressBean.getAddress());
            // Only "1" turns the switch on; any other value leaves defFlag false and the image as
            // laid out.
            if ("1".equals(addressBean.getIs_default())) {
                defFlag = true;
                ivDef.setImageResource(R.mipmap.switch_btn_23x);
            }
        }
    }

    private void mInit() {
    }

    private void mLoad() {
    }

    private void mListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                consignee = editable.toString().trim();
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mobile = editable.toString().trim();

            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                address = editable.toString().trim();
            }
        });
        tvArea.setOnClickListener(new View.OnClickListener() {//选择地址
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddressEditActivity.this, AddressSelectActivity.class);
                // Request code 1001 is matched in onActivityResult, which also requires the picker
                // to return result code 1002.
                startActivityForResult(intent, 1001);
            }
        });
        ivDef.setOnClickListener(new View.OnClickListener() {//设置默认地址
            @Override
            public void onClick(View view) {
                // Each tap flips defFlag and swaps the switch image to match; the value is only
                // read when saving.
                if (defFlag) {
                    defFlag = false;
                    ivDef.setImageResource(R.mipmap.switch_btn_13x);
                } else {
                    defFlag = true;
                    ivDef.setImageResource(R.mipmap.switch_btn_23x);
                }
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {//删除地址
            @Override
            public void onClick(View view) {
                doDelete();
            }
        });
    }

    //保存地址
    private void postAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("address_id", address_id);
        params.put("consignee", consignee);
        params.put("mobile", mobile);
        params.put("province", pid);
        params.put("city", cid);
        params.put("district", did);
        params.put("twon", tid);
        params.put("address", address);
        params.put("is_default", defFlag ? "1" : "0");
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.ADDRESS_ADD, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                displayMessage(getString(R.string.succeed_add));
                finish();
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(AddressEditActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    //删除地址
    public void doDelete() {
        // Posts address_id under the key id, the same request AddressActivity sends when deleting
        // from its list.
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("id", address_id);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.ADDRESS_DELETE, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                AddressEditActivity.this.dialogDismiss();
                displayMessage(getString(R.string.succeed_del));
                finish();
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(AddressEditActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code, a cancel or a null intent leaves the current area untouched. Otherwise
        // the three ids replace the earlier ones, and the names are joined only for display, since
        // postAddress sends the ids and not the names.
        if (requestCode == 1001 && resultCode == 1002 && data != null) {
            pid = data.getStringExtra("pid");
            cid = data.getStringExtra("cid");
            did = data.getStringExtra("did");
            pName = data.getStringExtra("pName");
            cName = data.getStringExtra("cName");
            dName = data.getStringExtra("dName");
            tvArea.setText(pName + " " + cName + " " + dName);
        }
    }
}
