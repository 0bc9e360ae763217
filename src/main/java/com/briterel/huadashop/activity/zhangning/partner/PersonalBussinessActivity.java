/*
 * Collects a merchant onboarding application and posts it. The application is personal when
 * intentType is 1 and company otherwise. After validation, the user is sent on to payment when the
 * response or a stored application calls for it. On start, initdata fetches any existing
 * application, and changeview pre-fills the form with it, including the ids, category JSON, store
 * nature and photo URLs that addjsonObject later sends. Photos come from the image picker through
 * onActivityResult; they are shown at once, and uploadFile stores the returned URLs in map under
 * idcard_1, idcard_2 and license_1. Region pickers return names and ids through onActivityResult,
 * while store nature and category arrive in the EventBus onMessage handlers.
 */
package com.briterel.huadashop.activity.zhangning.partner;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.address.AddressSelectActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.activity.zhangning.getstore_kinds.GetSoreKinds;
import com.briterel.huadashop.browser.BrowserActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.myinterfaces.ResponseProgressListener;
import com.briterel.huadashop.util.CommonUtil;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.vo.ApplyHolder;
import com.briterel.huadashop.vo.ApplyPersonBussiness;
import com.briterel.huadashop.vo.FileInfoBean;
import com.briterel.huadashop.vo.GetStoreKinds;
import com.briterel.huadashop.vo.GsonPeasonal;
import com.briterel.huadashop.vo.JumpAuditMessage;
import com.briterel.huadashop.vo.JumpCortronBean;
import com.briterel.huadashop.vo.SendStoreFromKinds;
import com.briterel.huadashop.vo.StoreShare_person_join;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalBussinessActivity extends BaseActivity {

    /**
     * Request code for the front ID photo; onActivityResult uploads its result under the key
     * idcard_1.
     */
    public static final int REQUEST_CODE_HEAD = 100;
    /**
     * Request code for the back ID photo, uploaded under the key idcard_2.
     */
    public static final int REQUEST_CODE_HEAD_1 = 101;
    /**
     * Request code for the business licence photo, uploaded under license_1. It stays distinct
     * from the address request codes 10001 to 10003 handled in the same onActivityResult.
     */
    public static final int REQUEST_CODE_HEAD_2 = 1001;

    private Button sign_login_button;
    private CheckBox bussiness_checkbox;
    private LinearLayout buttom_sure_button;
    private EditText bussiness_text_1, bussiness_text_3, bussiness_text_4, bussiness_text_5, bussiness_text_6;
    private EditText shores_text_1, shores_text_3, shores_text_4, shores_text_5,
            shores_text_6, shores_text_7, shores_text_idcard;
    private EditText shores_text_bank_1, shores_text_bank_2, shores_text_bank_3, shores_text_license;
    private TextView shores_text_bank_4;

    private ImageView license_plus, license_image;
    private TextView license_text;

    private TextView shores_text_2, shores_text_8, shores_text_9;

    private TextView bussiness_text_2;

    private ImageView output_image_1, output_image_2;
    private TextView retakes_image_1, retakes_image_2;
    private ImageView image_show_1, image_show_2;

    /**
     * Last list returned by the image picker; only its first item is ever read.
     */
    ArrayList<ImageItem> pics = null;
    /**
     * Province, city and district ids for the store region. The suffix 1001 pairs with request
     * code 10001, 1002 with the bank region (10002) and 1003 with the company region (10003). Each
     * stays null until a picker result or changeview fills it.
     */
    private String pid1001, cid1001, did1001;
    private String pid1002, cid1002, did1002;
    private String pid1003, cid1003, did1003;

    /**
     * Local path of the most recently picked image, used for both the preview and the upload.
     */
    private String picPath = "";
    private Gson gson;
    /**
     * Uploaded image URLs keyed idcard_1, idcard_2 and license_1. uploadFile and changeview write
     * it, and addjsonObject and addpitcjson read it. A key that was never written reads as null,
     * which the emptiness checks treat as missing.
     */
    private Map<String, String> map;
    private String gsonobject;
    /**
     * Chosen store nature. Null means none was chosen, which blocks submission; its sc_id is what
     * gets sent.
     */
    private GetStoreKinds.GetStoreKinds_1 msg_1;
    /**
     * Store category as a JSON array string holding one object with cat1, cat2 and optionally
     * cat3, sent as store_category.
     */
    private String json;
    private LinearLayout inclue_linear_1;
    private LinearLayout inclue_linear_2;
    private int intentType;//intentType = 1 个人入驻  intentType = 2 企业入驻
    /**
     * Payment label shown in the status section, set in changeview from the stored pay_status.
     */
    private String pay_status = "";

    /**
     * Application loaded by initdata, null until that request succeeds. addjsonObject uses it to
     * choose between a new post, a resubmission, a payment redirect or a refusal.
     */
    private StoreShare_person_join mStoreShare_person_join;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_bussiness);
        initviews();
        initdata();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (intentType == 1)
            mTvTitle.setText("个人商家入驻");
        else
            mTvTitle.setText("企业商家入驻");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.sign_login_button:
                addjsonObject();
                break;
            case R.id.license_plus:
                disPlayDialog(3);
                break;
            case R.id.license_text:
                disPlayDialog(3);
                break;
            case R.id.tv_messgae_3:
                // Opens the agreement page in the in-app browser, passing its title and URL as
                // extras.
                Intent intent_13 = new Intent(this, BrowserActivity.class);
                intent_13.putExtra("title", "商家入驻协议");
                intent_13.putExtra("url", URLAPI.ShopPresmess);
                startActivity(intent_13);
                break;
            case R.id.bank_name_1:
                Intent intent_2 = new Intent(this, AddressSelectActivity.class);
                // The result returns with request code 10002 and fills the bank region text and
                // ids.
                startActivityForResult(intent_2, 10002);
                break;
            case R.id.bussiness_linear_2:
                Intent intent_3 = new Intent(this, AddressSelectActivity.class);
                startActivityForResult(intent_3, 10003);
                break;
            case R.id.output_image_1:
                disPlayDialog(1);
                break;
            case R.id.retakes_image_1:
                disPlayDialog(1);
                break;
            case R.id.output_image_2:
                disPlayDialog(2);
                break;
            case R.id.retakes_image_2:
                disPlayDialog(2);
                break;
            case R.id.stores_lv:
                // Started without a request code, so no result comes back through
                // onActivityResult. This activity updates store nature and category only in the
                // onMessage subscribers and in changeview.
                Intent intent_11 = new Intent(this, GetSoreKinds.class);
                intent_11.putExtra("where", 0);
                startActivity(intent_11);
                break;
            case R.id.stores_kinds:
                Intent intent_12 = new Intent(this, GetSoreKinds.class);
                intent_12.putExtra("where", 1);
                startActivity(intent_12);
                break;
            case R.id.bussiness_adress:
                Intent intent_1 = new Intent(this, AddressSelectActivity.class);
                startActivityForResult(intent_1, 10001);
                break;
        }
    }

    /**
     * Reads intentType, which defaults to 1 when the extra is absent, and shows the two company
     * sections only for type 2. It then configures the shared picker and binds the views and click
     * listeners.
     */
    private void initviews() {
        // Created first, before any upload callback or loaded application can write photo URLs
        // into it.
        map = new HashMap<String, String>();
        intentType = getIntent().getIntExtra("intentType", 1);//是否是个人商家  1表示个人
        inclue_linear_1 = (LinearLayout) findViewById(R.id.inclue_linear_1);
        inclue_linear_2 = (LinearLayout) findViewById(R.id.inclue_linear_2);
        if (intentType == 2) {
            inclue_linear_1.setVisibility(View.VISIBLE);
            inclue_linear_2.setVisibility(View.VISIBLE);
        }
        ImagePicker.getInstance().setMultiMode(false);
        // The picker is a shared singleton. A 1600 by 800 frame with 2000 by 1000 output gives a
        // 2:1 crop, and onDestroy restores 800 by 800 and 1000 by 1000.
        ImagePicker.getInstance().setFocusWidth(1600);
        ImagePicker.getInstance().setFocusHeight(800);
        ImagePicker.getInstance().setOutPutX(2000);
        ImagePicker.getInstance().setOutPutY(1000);
        sign_login_button = (Button) findViewById(R.id.sign_login_button);
        sign_login_button.setOnClickListener(this);
        bussiness_checkbox = (CheckBox) findViewById(R.id.bussiness_checkbox);
        buttom_sure_button = (LinearLayout) findViewById(R.id.buttom_sure_button);
        findViewById(R.id.bussiness_linear_2).setOnClickListener(this);
        findViewById(R.id.tv_messgae_3).setOnClickListener(this);
        bussiness_text_1 = (EditText) findViewById(R.id.bussiness_text_1);

        bussiness_text_2 = (TextView) findViewById(R.id.bussiness_text_2);
        bussiness_text_3 = (EditText) findViewById(R.id.bussiness_text_3);
        bussiness_text_4 = (EditText) findViewById(R.id.bussiness_text_4);
        bussiness_text_5 = (EditText) findViewById(R.id.bussiness_text_5);
        bussiness_text_6 = (EditText) findViewById(R.id.bussiness_text_6);
        license_plus = (ImageView) findViewById(R.id.license_plus);
        license_image = (ImageView) findViewById(R.id.license_image);
        license_text = (TextView) findViewById(R.id.license_text);
        license_plus.setOnClickListener(this);
        license_image.setOnClickListener(this);
        license_text.setOnClickListener(this);

        findViewById(R.id.bussiness_adress).setOnClickListener(this);
        findViewById(R.id.stores_lv).setOnClickListener(this);
        findViewById(R.id.stores_kinds).setOnClickListener(this);
        findViewById(R.id.bank_name_1).setOnClickListener(this);


        shores_text_1 = (EditText) findViewById(R.id.shores_text_1);
        shores_text_2 = (TextView) findViewById(R.id.shores_text_2);
        shores_text_3 = (EditText) findViewById(R.id.shores_text_3);
        shores_text_4 = (EditText) findViewById(R.id.shores_text_4);
        shores_text_5 = (EditText) findViewById(R.id.shores_text_5);
        shores_text_6 = (EditText) findViewById(R.id.shores_text_6);
        shores_text_7 = (EditText) findViewById(R.id.shores_text_7);
        shores_text_8 = (TextView) findViewById(R.id.shores_text_8);
        shores_text_9 = (TextView) findViewById(R.id.shores_text_9);
        shores_text_idcard = (EditText) findViewById(R.id.shores_text_idcard);
        shores_text_license = (EditText) findViewById(R.id.shores_text_license);

        shores_text_bank_1 = (EditText) findViewById(R.id.shores_text_bank_1);
        shores_text_bank_2 = (EditText) findViewById(R.id.shores_text_bank_2);
        shores_text_bank_3 = (EditText) findViewById(R.id.shores_text_bank_3);
        shores_text_bank_4 = (TextView) findViewById(R.id.shores_text_bank_4);

        output_image_1 = (ImageView) findViewById(R.id.output_image_1);
        output_image_1.setOnClickListener(this);
        output_image_2 = (ImageView) findViewById(R.id.output_image_2);
        output_image_2.setOnClickListener(this);
        retakes_image_1 = (TextView) findViewById(R.id.retakes_image_1);
        retakes_image_1.setOnClickListener(this);
        retakes_image_2 = (TextView) findViewById(R.id.retakes_image_2);
        retakes_image_2.setOnClickListener(this);
        image_show_1 = (ImageView) findViewById(R.id.image_show_1);
        image_show_2 = (ImageView) findViewById(R.id.image_show_2);
    }

    /**
     * Shows a three-option dialog for one photo slot. The first option opens the picker grid. The
     * second sets the TAKE extra so the picker starts with the camera, and the third only closes
     * the dialog. Type 1, 2 or 3 becomes request code 100, 101 or 1001; any other type starts
     * nothing.
     */
    private void disPlayDialog(final int type) {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_photo);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent1 = new Intent(PersonalBussinessActivity.this, ImageGridActivity.class);
                if (type == 1)
                    startActivityForResult(intent1, REQUEST_CODE_HEAD);
                if (type == 2)
                    startActivityForResult(intent1, REQUEST_CODE_HEAD_1);
                if (type == 3)
                    startActivityForResult(intent1, REQUEST_CODE_HEAD_2);
            }
        });
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(PersonalBussinessActivity.this, ImageGridActivity.class);
                intent.putExtra("TAKE", true);
                if (type == 1)
                    startActivityForResult(intent, REQUEST_CODE_HEAD);
                if (type == 2)
                    startActivityForResult(intent, REQUEST_CODE_HEAD_1);
                if (type == 3)
                    startActivityForResult(intent, REQUEST_CODE_HEAD_2);
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Validation runs in order and stops at the first failure. Both types need storeName to
     * bankRegion and both ID photos. Company applications also need companyName to licenceNumber,
     * the licence photo and a valid contact mobile. Then the store contact mobile, store nature and
     * agreement checkbox are checked.
     */
    public void addjsonObject() {
        // Every field is trimmed, so input made only of spaces fails the emptiness checks below.
        String storeName = shores_text_1.getText().toString().trim();
        String storeRegion = shores_text_2.getText().toString().trim();
        String storeAddress = shores_text_3.getText().toString().trim();
        String storePersonName = shores_text_4.getText().toString().trim();
        String storePersonMobile = shores_text_5.getText().toString().trim();
        String storePersonEmail = shores_text_6.getText().toString().trim();
        String sellerName = shores_text_7.getText().toString().trim();
        String storeNature = shores_text_8.getText().toString().trim();
        String storeCategory = shores_text_9.getText().toString().trim();
        String storePersonIdentity = shores_text_idcard.getText().toString().trim();
        String bankAccountName = shores_text_bank_1.getText().toString().trim();
        String bankAccountNumber = shores_text_bank_2.getText().toString().trim();
        String bankBranchName = shores_text_bank_3.getText().toString().trim();
        String bankRegion = shores_text_bank_4.getText().toString().trim();


        // Company fields are read for both types but only checked and sent when intentType is not
        // 1.
        String companyName = bussiness_text_1.getText().toString().trim();
        String companyRegion = bussiness_text_2.getText().toString().trim();
        String companyAddress = bussiness_text_3.getText().toString().trim();
        String contactsName = bussiness_text_4.getText().toString().trim();
        String contactsMobile = bussiness_text_5.getText().toString().trim();
        String contactsEmail = bussiness_text_6.getText().toString().trim();
        String licenceNumber = shores_text_license.getText().toString().trim();


        if (intentType == 1) {
            if (TextUtils.isEmpty(storeName) || TextUtils.isEmpty(storeRegion) || TextUtils.isEmpty(storeAddress)
                    || TextUtils.isEmpty(storePersonName) || TextUtils.isEmpty(storePersonMobile) || TextUtils.isEmpty(storePersonEmail)
                    || TextUtils.isEmpty(sellerName) || TextUtils.isEmpty(storeNature) || TextUtils.isEmpty(storeCategory)
                    || TextUtils.isEmpty(storePersonIdentity) || TextUtils.isEmpty(bankAccountName) || TextUtils.isEmpty(bankAccountNumber)
                    || TextUtils.isEmpty(bankBranchName) || TextUtils.isEmpty(bankRegion)) {
                displayMessage("请完整填写信息");
                return;
            }
            // Photo URLs come from map, not from the previews. A picked image whose upload has not
            // returned, or whose upload failed, still counts as missing unless changeview had
            // loaded an earlier URL.
            if (TextUtils.isEmpty(map.get("idcard_1")) || TextUtils.isEmpty(map.get("idcard_2"))) {
                displayMessage("请选择身份证照片");
                return;
            }
        } else {
            if (TextUtils.isEmpty(storeName) || TextUtils.isEmpty(storeRegion) || TextUtils.isEmpty(storeAddress)
                    || TextUtils.isEmpty(storePersonName) || TextUtils.isEmpty(storePersonMobile) || TextUtils.isEmpty(storePersonEmail)
                    || TextUtils.isEmpty(sellerName) || TextUtils.isEmpty(storeNature) || TextUtils.isEmpty(storeCategory)
                    || TextUtils.isEmpty(storePersonIdentity) || TextUtils.isEmpty(bankAccountName) || TextUtils.isEmpty(bankAccountNumber)
                    || TextUtils.isEmpty(bankBranchName) || TextUtils.isEmpty(bankRegion)
                    || TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyRegion)
                    || TextUtils.isEmpty(companyAddress) || TextUtils.isEmpty(contactsName)
                    || TextUtils.isEmpty(contactsMobile) || TextUtils.isEmpty(contactsEmail)
                    || TextUtils.isEmpty(licenceNumber)) {
                displayMessage("请完整填写信息");
                return;
            }
            if (TextUtils.isEmpty(map.get("idcard_1")) || TextUtils.isEmpty(map.get("idcard_2")) || TextUtils.isEmpty(map.get("license_1"))) {
                displayMessage("请选择证件照片");
                return;
            }
            // The company contact mobile is checked before the store mobile, so when both are
            // wrong only this field shows its error.
            if (!(CommonUtil.checkPhone(contactsMobile))) {
                displayMessage("请输入正确的手机号");
                bussiness_text_5.setError("请输入正确的手机号");
                return;

            }
        }
        if (!(CommonUtil.checkPhone(storePersonMobile))) {
            displayMessage("请输入正确的手机号");
            shores_text_5.setError("请输入正确的手机号");
            return;

        }

        // Besides the store nature message, changeview restores this from the stored sc_id, so an
        // unchanged resubmission passes without re-picking.
        if (msg_1 == null) {
            displayMessage("选择店铺性质");
            return;
        }
        if (!bussiness_checkbox.isChecked()) {
            displayMessage("请阅读和同意《商家入驻协议》");
            return;
        }
        // Builds a flat form map. Company keys are added only for company applications, and
        // apply_type tells the server which kind this is.
        Map<String, String> params = new HashMap<>();
        if (intentType != 1) {
            params.put("company_name", companyName);//公司名
            params.put("company_province", pid1003);//公司 省
            params.put("company_city", cid1003);//公司 城
            params.put("company_district", did1003);//公司 区
            params.put("company_address", companyAddress);//公司 地址
            params.put("contacts_name", contactsName);//公司联系人姓名
            params.put("contacts_mobile", contactsMobile);//公司联系人手机
            params.put("contacts_email", contactsEmail);//公司联系人邮箱
            params.put("business_licence_number", licenceNumber);//营业执照号
            params.put("business_licence_cert", map.get("license_1"));//电子营业执照
        }
        // Sent as the fixed string 0 on every submission.
        params.put("threeinone", "0");
        params.put("token", LoginHelper.getToken());
        params.put("store_name", storeName);//商家信息 店铺名
        // These ids are not checked directly. storeRegion, bankRegion and companyRegion show the
        // names picked together with them in onActivityResult or changeview, so those emptiness
        // checks cover the pid/cid/did fields.
        params.put("store_province", pid1001);//店铺 省id
        params.put("store_city", cid1001);//店铺 市
        params.put("store_district", did1001);//店铺 区
        params.put("store_address", storeAddress);//店铺 详细地址
        params.put("store_person_name", storePersonName);//联系人姓名
        params.put("store_person_mobile", storePersonMobile);//联系人手机号
        params.put("store_person_email", storePersonEmail);//联系人邮箱
        params.put("seller_name", sellerName);//账号名
        params.put("sc_id", msg_1.sc_id + "");//店铺性质ID
        // json is not checked here. storeCategory can only be non-empty after
        // onMessage(SendStoreFromKinds) or changeview, and both also set json, so the storeCategory
        // check covers it.
        params.put("store_category", json);//店铺类别
        params.put("store_person_identity", storePersonIdentity);//店铺联系人身份证id
        // Both ID photo URLs travel as one JSON string built by addpitcjson; validation has
        // already made sure both are present.
        params.put("store_person_cert", addpitcjson());//店铺联系人身份证
        params.put("bank_account_name", bankAccountName);//银行姓名
        params.put("bank_account_number", bankAccountNumber);//银行开户账号
        params.put("bank_branch_name", bankBranchName);//银行开户支行
        params.put("bank_province", pid1002);//银行开户省id
        params.put("bank_city", cid1002);//银行开户市
        params.put("bank_district", did1002);//银行开户区
        params.put("apply_type", intentType + "");//1表示个人入驻，2表示企业入驻
        // An application already exists when it has an order number. A rejected one (apply_state
        // 2) is resubmitted with its id so the server updates it. An unpaid one (pay_status 0)
        // goes straight to payment without posting, even when rejected. Any other paid state
        // blocks resubmission. Until initdata has loaded one, the form is a new
        // application.
        if (mStoreShare_person_join != null && !TextUtils.isEmpty(mStoreShare_person_join.result.applystore.apply_order_sn)) {//有状态就重新入驻的参数
            if (mStoreShare_person_join.result.applystore.apply_state == 2) {
                params.put("apply_store_id", mStoreShare_person_join.result.applystore.id + "");//申请行为ID
            }
            if (mStoreShare_person_join.result.applystore.pay_status == 0) {//待付款
                Intent intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("payables", mStoreShare_person_join.result.applystore.sc_bail + "");
                intent.putExtra("scene_id", mStoreShare_person_join.result.applystore.id + "");
                intent.putExtra("scene", "addseller");
                intent.putExtra("formStyle", 1);
                intent.putExtra("is_member", "2");
                startActivity(intent);
                return;
            } else {
                // For example, apply_state 1 with pay_status 1 stops here. apply_state 2 with
                // pay_status 1 falls through and posts with apply_store_id.
                if (mStoreShare_person_join.result.applystore.apply_state != 2) {
                    displayMessage("当前状态无法重新提交，耐心等待审核！");
                    return;
                }
            }
        }
        // The loading dialog stays up until one of the three callbacks dismisses it.
        dialogShow();
        Log.i("dffq", "addjsonObject: " + pid1001 + "---" + cid1001);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.Get_Shop_In, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                Gson gson = new Gson();
                Log.i("caaaa", "onSuccess: " + result);
                // If the parse yields null or has no result, the screen stays open with the dialog
                // dismissed and no message.
                ApplyPersonBussiness mApplyPersonBussiness = gson.fromJson(result, ApplyPersonBussiness.class);
                if (mApplyPersonBussiness != null && mApplyPersonBussiness.result != null) {
                    // pay_status 1 in the response means nothing is owed, so the form closes.
                    if (mApplyPersonBussiness.result.pay_status == 1) {
                        displayMessage("提交成功");
                        finish();
                    } else {
                        // With a loaded application whose pay_status is not 0, an unpaid response
                        // still closes the form instead of opening payment. For example, a
                        // rejected, paid application resubmitted with apply_store_id ends here
                        // when the response carries pay_status 0.
                        if (mStoreShare_person_join != null && mStoreShare_person_join.result.applystore.pay_status != 0) {
                            finish();
                        } else {
                            Intent intent = new Intent(PersonalBussinessActivity.this, OrderPayActivity.class);
                            // apply_state 0, or nothing loaded, takes the amount and the new
                            // application id from this response. Any other state reuses the bail
                            // and id of the stored application.
                            if (mStoreShare_person_join == null || mStoreShare_person_join.result.applystore.apply_state == 0) {
                                intent.putExtra("payables", mApplyPersonBussiness.result.amount + "");
                                intent.putExtra("scene_id", mApplyPersonBussiness.result.apply_store_id + "");
                                intent.putExtra("scene", "addseller");
                                intent.putExtra("formStyle", 1);
                            } else {
                                intent.putExtra("payables", mStoreShare_person_join.result.applystore.sc_bail + "");
                                intent.putExtra("scene_id", mStoreShare_person_join.result.applystore.id + "");
                                intent.putExtra("scene", "addseller");
                                intent.putExtra("formStyle", 1);
                            }
                            // is_member 2 is passed to the payment screen in both branches.
                            intent.putExtra("is_member", "2");
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                // The server asked for a login, so the form is replaced by the login screen and
                // closed.
                dialogDismiss();
                startActivity(new Intent(PersonalBussinessActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // Shows the server's failure text; the entered form stays as it is for another
                // try.
                displayMessage(strMsg);

            }
        });
    }

    /**
     * Serializes the front and back ID URLs from map into one JSON string through GsonPeasonal.
     * Its only caller runs it after validation has confirmed both keys are non-empty.
     */
    private String addpitcjson() {
        gson = new Gson();
        gsonobject = gson.toJson(new GsonPeasonal(map.get("idcard_1"), map.get("idcard_2")));
        return gsonobject;
    }


    /**
     * Compresses the picked image and posts it as the multipart part named file, with the token
     * and fixed urlType and type values of 0. On success the returned URL is stored in map under
     * key, which is what validation and submission read. A failure only shows the message, so the
     * key keeps any earlier URL, such as one from changeview, or stays absent.
     */
    private void uploadFile(final String key, String urlfile) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("urlType", "0");
        params.put("type", "0");
        // The compressed copy is uploaded, while the preview set in onActivityResult shows the
        // original path.
        File file = CompressHelper.getDefault(this).compressToFile(new File(urlfile));
        HttpActionImpl.getInstance().postFile(this, URLAPI.UPLOADIMG, params, "file", file, new ResponseProgressListener() {
            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                JsonUtil.getInstance();
                FileInfoBean mFileInfoBean = JsonUtil.jsonObj(result, FileInfoBean.class);
                // Only a non-null result updates map; otherwise the dialog closes and the previous
                // URL for this key remains.
                if (mFileInfoBean.getResult() != null) {
                    String head_pic = mFileInfoBean.getResult().getUrl();
                    Log.i("fsscc", "onSuccess: " + head_pic);
                    map.put(key, head_pic);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(PersonalBussinessActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Multi mode is off, so only the first picked item is read.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {//单张返回成功
            pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            picPath = pics.get(0).path;

            // Each photo slot swaps its placeholder for the preview and retake link before the
            // upload starts. The preview therefore appears even if the upload later fails.
            switch (requestCode) {
                case REQUEST_CODE_HEAD:
                    retakes_image_1.setVisibility(View.VISIBLE);
                    output_image_1.setVisibility(View.GONE);
                    image_show_1.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().displayImage(this, picPath, image_show_1, false, 0, 1);
                    uploadFile("idcard_1", picPath);
                    break;
                case REQUEST_CODE_HEAD_1:
                    retakes_image_2.setVisibility(View.VISIBLE);
                    output_image_2.setVisibility(View.GONE);
                    image_show_2.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().displayImage(this, picPath, image_show_2, false, 0, 1);
                    uploadFile("idcard_2", picPath);
                    break;
                case REQUEST_CODE_HEAD_2:
                    license_image.setVisibility(View.VISIBLE);
                    license_plus.setVisibility(View.GONE);
                    license_text.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().displayImage(this, picPath, license_image, false, 0, 1);
                    uploadFile("license_1", picPath);
                    break;
            }
        }
        // Names go to the visible text and ids to the matching field set. For example, request
        // code 10002 with names A, B and C shows "A B C" as the bank region and fills pid1002,
        // cid1002 and did1002.
        if (resultCode == 1002 && data != null) {
            String pName = data.getStringExtra("pName");
            String cName = data.getStringExtra("cName");
            String dName = data.getStringExtra("dName");
            switch (requestCode) {
                case 10001:
                    shores_text_2.setText(pName + " " + cName + " " + dName);
                    pid1001 = data.getStringExtra("pid");
                    cid1001 = data.getStringExtra("cid");
                    did1001 = data.getStringExtra("did");
                    break;
                case 10002:
                    shores_text_bank_4.setText(pName + " " + cName + " " + dName);
                    pid1002 = data.getStringExtra("pid");
                    cid1002 = data.getStringExtra("cid");
                    did1002 = data.getStringExtra("did");
                    break;
                case 10003:
                    bussiness_text_2.setText(pName + " " + cName + " " + dName);
                    pid1003 = data.getStringExtra("pid");
                    cid1003 = data.getStringExtra("cid");
                    did1003 = data.getStringExtra("did");
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(GetStoreKinds.GetStoreKinds_1 msg) {
        msg_1 = msg;
        shores_text_8.setText(msg.sc_name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(JumpCortronBean msg) {
        if (msg.getType() == 1) {
            initdata();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SendStoreFromKinds msg) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cat1", msg.id_1);
            jsonObject.put("cat2", msg.id_2);
            if (msg.id3_name.equals("请选择")) {
                msg.id3_name = "";
            } else {
                jsonObject.put("cat3", msg.id_3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // put returns the same array, so json becomes that array holding the single object.
        json = jsonArray.put(jsonObject).toString();
        shores_text_9.setText(msg.id1_name + " " + msg.id2_name + " " + msg.id3_name);
    }

    /**
     * Requests the current user's application, with the token and agent 3 appended to the query.
     * On success the response is parsed into mStoreShare_person_join and passed to changeview. Any
     * exception in either step shows a generic message, and by then the field may already hold the
     * parsed object. A failure only logs and closes the dialog, so the form stays a new
     * application.
     */
    private void initdata() {
        dialogShow();
        String url = URLAPI.Get_APPLY_HOLder_Message + "&token=" + LoginHelper.getToken() + "&agent=3";
        Log.i("caczac", "initdata: " + url);
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {

                dialogDismiss();
                try {
                    Gson gson = new Gson();
                    mStoreShare_person_join = gson.fromJson(result, StoreShare_person_join.class);
                    changeview(mStoreShare_person_join);
                } catch (Exception ex) {
                    displayMessage("遇到点小问题，正在解析中");
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(PersonalBussinessActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                Log.i("xxaa", "onSuccess: " + strMsg );
                dialogDismiss();
            }
        });
    }

    /**
     * Does nothing when the application has no order number, leaving an empty new form. If the
     * stored apply_type differs from intentType, such as a stored 1 opened with intentType 2, it
     * reports an existing application and finishes. Otherwise it fills every field, shows the
     * status section, and copies ids, category JSON, store nature and photo URLs into the fields
     * that submission reads, so an unchanged resubmission passes validation.
     */
    private void changeview(final StoreShare_person_join mStoreShare_person_join) {
        if (!TextUtils.isEmpty(mStoreShare_person_join.result.applystore.apply_order_sn)) {
            String applytype = mStoreShare_person_join.result.applystore.apply_type;
            String intent_Type = intentType + "";
            if (!(applytype.equals(intent_Type) || (applytype == intent_Type))) {
                displayMessage("您已申请过商家");
                finish();
            } else {
                // Only company applications restore the company section and licence photo; the
                // first licence URL goes into map and into the preview.
                if (intentType == 2) {
                    inclue_linear_1.setVisibility(View.VISIBLE);
                    inclue_linear_2.setVisibility(View.VISIBLE);
                    bussiness_text_1.setText(mStoreShare_person_join.result.applystore.company_name);
                    bussiness_text_2.setText(mStoreShare_person_join.result.applystore.company_province_name + " " + mStoreShare_person_join.result.applystore.company_city_name
                            + " " + mStoreShare_person_join.result.applystore.company_district_name);
                    bussiness_text_3.setText(mStoreShare_person_join.result.applystore.company_address);
                    bussiness_text_4.setText(mStoreShare_person_join.result.applystore.contacts_name);
                    bussiness_text_5.setText(mStoreShare_person_join.result.applystore.contacts_mobile);
                    bussiness_text_6.setText(mStoreShare_person_join.result.applystore.contacts_email);
                    shores_text_license.setText(mStoreShare_person_join.result.applystore.business_licence_number);
                    license_image.setVisibility(View.VISIBLE);
                    license_plus.setVisibility(View.GONE);
                    license_text.setVisibility(View.VISIBLE);
                    map.put("license_1", mStoreShare_person_join.result.applystore.business_licence_cert[0]);
                    GlideImageLoader.getInstance().displayImage(this, mStoreShare_person_join.result.applystore.business_licence_cert[0], license_image, false, 0, 1);
                }
                (findViewById(R.id.apply_status_linear)).setVisibility(View.VISIBLE);
                TextView apply_id = (TextView) findViewById(R.id.apply_id);
                TextView apply_money = (TextView) findViewById(R.id.apply_money);
                TextView apply_status = (TextView) findViewById(R.id.apply_status);
                TextView partner_auditdetails = (TextView) findViewById(R.id.partner_auditdetails);
                partner_auditdetails.setOnClickListener(new View.OnClickListener() {//将相关变量全传回去
                    @Override
                    public void onClick(View v) {
                        List<ApplyHolder.check_detail> check_detail1 = new ArrayList<>();//只传递回去最后一个
                        check_detail1.add(new ApplyHolder.check_detail(mStoreShare_person_join.result.applystore.apply_state, mStoreShare_person_join.result.applystore.review_msg, mStoreShare_person_join.result.applystore.add_time));
                        // The audit screen receives the order number, bail, state, payment state
                        // and a one-entry history built from the current review message and time.
                        Intent intent = new Intent(PersonalBussinessActivity.this, AuditDetailsActivity.class);
                        JumpAuditMessage mJumpAuditMessage = new JumpAuditMessage(mStoreShare_person_join.result.applystore.apply_order_sn, mStoreShare_person_join.result.applystore.sc_bail + "", mStoreShare_person_join.result.applystore.apply_state, check_detail1, mStoreShare_person_join.result.applystore.pay_status);
                        intent.putExtra("mJumpAuditMessage", mJumpAuditMessage);
                        startActivity(intent);
                    }
                });
                apply_id.setText(mStoreShare_person_join.result.applystore.apply_order_sn);//编号
                // pay_status 0 shows the unpaid label and any other value the paid one. For
                // example, sc_bail 500 with pay_status 0 shows the amount followed by the unpaid
                // label in brackets.
                if (mStoreShare_person_join.result.applystore.pay_status == 0) {
                    pay_status = "待付款";
                } else {
                    pay_status = "已付款";
                }
                apply_money.setText("￥" + mStoreShare_person_join.result.applystore.sc_bail + "(" + pay_status + ")");
                // apply_state 0 means under review. 1 means approved and hides both the submit bar
                // and the audit details link. Any other value shows as rejected in red.
                if (mStoreShare_person_join.result.applystore.apply_state == 0) {
                    apply_status.setText("审核中");
                    apply_status.setTextColor(getResources().getColor(R.color.app_calendar_select));
                } else if (mStoreShare_person_join.result.applystore.apply_state == 1) {
                    apply_status.setText("已通过");
                    buttom_sure_button.setVisibility(View.GONE);
                    apply_status.setTextColor(getResources().getColor(R.color.app_calendar_select));
                    partner_auditdetails.setVisibility(View.GONE);
                } else {
                    apply_status.setText("审核拒绝");
                    apply_status.setTextColor(getResources().getColor(R.color.app_red_failed));
                }

                shores_text_1.setText(mStoreShare_person_join.result.applystore.store_name);
                shores_text_2.setText(mStoreShare_person_join.result.applystore.store_province_name + " " + mStoreShare_person_join.result.applystore.store_city_name
                        + " " + mStoreShare_person_join.result.applystore.store_district_name);
                shores_text_3.setText(mStoreShare_person_join.result.applystore.store_address);
                shores_text_4.setText(mStoreShare_person_join.result.applystore.store_person_name);
                shores_text_5.setText(mStoreShare_person_join.result.applystore.store_person_mobile);
                shores_text_6.setText(mStoreShare_person_join.result.applystore.store_person_email);
                shores_text_7.setText(mStoreShare_person_join.result.applystore.seller_name);
                shores_text_8.setText(mStoreShare_person_join.result.applystore.sc_name);

                // the third category level is optional
                shores_text_9.setText(mStoreShare_person_join.result.applystore.store_category.get(0).cat1.name + " " +
                        mStoreShare_person_join.result.applystore.store_category.get(0).cat2.name + " " +
                        (mStoreShare_person_join.result.applystore.store_category.get(0).cat3 != null
                                ? mStoreShare_person_join.result.applystore.store_category.get(0).cat3.name : ""));

                shores_text_idcard.setText(mStoreShare_person_join.result.applystore.store_person_identity);

                retakes_image_1.setVisibility(View.VISIBLE);
                output_image_1.setVisibility(View.GONE);
                image_show_1.setVisibility(View.VISIBLE);

                retakes_image_2.setVisibility(View.VISIBLE);
                output_image_2.setVisibility(View.GONE);
                image_show_2.setVisibility(View.VISIBLE);


                // Rebuilds json from the first stored category so a resubmission without
                // re-picking still sends store_category.
                addjsonObjectcat(mStoreShare_person_join.result.applystore.store_category.get(0));

                // The stored ID photo URLs satisfy the photo check without a new upload.
                map.put("idcard_1", mStoreShare_person_join.result.applystore.store_person_cert.front);
                map.put("idcard_2", mStoreShare_person_join.result.applystore.store_person_cert.back);


                GlideImageLoader.getInstance().displayImage(this, mStoreShare_person_join.result.applystore.store_person_cert.front, image_show_1, false, 0, 1);
                GlideImageLoader.getInstance().displayImage(this, mStoreShare_person_join.result.applystore.store_person_cert.back, image_show_2, false, 0, 1);

                shores_text_bank_1.setText(mStoreShare_person_join.result.applystore.bank_account_name);
                shores_text_bank_2.setText(mStoreShare_person_join.result.applystore.bank_account_number);
                shores_text_bank_3.setText(mStoreShare_person_join.result.applystore.bank_branch_name);

                shores_text_bank_4.setText(mStoreShare_person_join.result.applystore.bank_province_name
                        + " " + mStoreShare_person_join.result.applystore.bank_city_name + " " + mStoreShare_person_join.result.applystore.bank_district_name);

                // Region ids come from the stored application so the region names shown above are
                // sent with matching ids. The numeric values are turned into strings by
                // concatenating an empty string.
                pid1001 = mStoreShare_person_join.result.applystore.store_province;
                cid1001 = mStoreShare_person_join.result.applystore.store_city + "";
                did1001 = mStoreShare_person_join.result.applystore.store_district + "";


                pid1002 = mStoreShare_person_join.result.applystore.bank_province + "";
                cid1002 = mStoreShare_person_join.result.applystore.bank_city + "";
                did1002 = mStoreShare_person_join.result.applystore.bank_district + "";


                // Company ids are copied for personal applications too, but submission only sends
                // them when intentType is not 1.
                pid1003 = mStoreShare_person_join.result.applystore.company_province + "";
                cid1003 = mStoreShare_person_join.result.applystore.company_city + "";
                did1003 = mStoreShare_person_join.result.applystore.company_district + "";

                // A store nature built only from sc_id, which is enough for the msg_1 check and
                // the sc_id parameter; the name was already filled into shores_text_8 above.
                msg_1 = new GetStoreKinds.GetStoreKinds_1(mStoreShare_person_join.result.applystore.sc_id);


            }
        }


    }

    /**
     * Produces the same one-object array shape as the SendStoreFromKinds handler, using stored
     * category ids and leaving cat3 out when the third level is null. A JSONException is only
     * printed, and json is still written with whatever had been added.
     */
    private void addjsonObjectcat(StoreShare_person_join.store_category mstore_category) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cat1", mstore_category.cat1.id);
            jsonObject.put("cat2", mstore_category.cat2.id);
            if (!(mstore_category.cat3 == null)) {
                jsonObject.put("cat3", mstore_category.cat3.id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = jsonArray.put(jsonObject).toString();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagePicker.getInstance().setFocusWidth(800);
        ImagePicker.getInstance().setFocusHeight(800);
        ImagePicker.getInstance().setOutPutX(1000);
        ImagePicker.getInstance().setOutPutY(1000);
    }

}
