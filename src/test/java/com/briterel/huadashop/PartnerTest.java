/*
 * Drives the app's partner and merchant-entry screens under Robolectric against an in-process
 * Backend stub. Each test logs a phone number in, fills a form, and follows the started activities
 * into payment and audit screens. Application records are read straight from backend.state, so
 * assertions check both what a screen shows and what the stub stored. Between screen visits,
 * Gather.paid and Partner.audit change that stored record, moving an application through paid,
 * rejected, resubmitted and passed states. A new Backend is made before every test and outstanding
 * replies are drained after it.
 */
package com.briterel.huadashop;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPaymentActivity;
import com.briterel.huadashop.activity.zhangning.entrepreneur.EntrepreneurActivity;
import com.briterel.huadashop.activity.zhangning.getstore_kinds.GetSoreKinds;
import com.briterel.huadashop.activity.zhangning.partner.ApplyPartnerActivity;
import com.briterel.huadashop.activity.zhangning.partner.ApplyholderActivity;
import com.briterel.huadashop.activity.zhangning.partner.AuditDetailsActivity;
import com.briterel.huadashop.activity.zhangning.partner.BusinessPartnerActivity;
import com.briterel.huadashop.activity.zhangning.partner.BusinessShareActivity;
import com.briterel.huadashop.activity.zhangning.partner.PartnerActivity;
import com.briterel.huadashop.activity.zhangning.partner.PersonalBussinessActivity;
import com.briterel.huadashop.browser.BrowserActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.stub.Backend;
import com.briterel.huadashop.stub.Gather;
import com.briterel.huadashop.stub.Partner;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.briterel.huadashop.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The partner programmes from the home's entries: entrepreneur upgrade, city and startup partner, merchant entry. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

    /**
     * Stub shared by every step of one test: it is passed to loggedIn, application, Gather and
     * Partner, and the screens read back the records those calls change.
     */
    private Backend backend;

    @Before
    public void start() {
        // Because the backend is replaced before each test, every per-kind application list starts
        // out empty, so application(backend, kind) in a test always reaches the record that test
        // created.
        backend = freshBackend();
    }

    /**
     * The unchecked cast assumes the value stored under "apply_" plus the kind is a List of
     * JsonObject.
     */
    @SuppressWarnings("unchecked")
    static JsonObject application(Backend backend, String kind) {
        // For kind "entre" this reads key "apply_entre" and takes its first entry; it fails if
        // nothing of that kind was submitted yet. Tests read fields of the returned object after
        // later pay and audit steps, so they rely on it being the record the stub updates.
        return ((List<JsonObject>) backend.state.get("apply_" + kind)).get(0);
    }

    /** Every reply lands in its own test: one landing as the next test starts would dismiss a loading dialog of this one there. */
    @After
    public void end() {
        settled();
    }

    /**
     * One entrepreneur upgrade end to end: a submit with no option chosen is refused, the first
     * option opens payment for 399.00, and paying sets pay_status. A rejected audit lets the user
     * resubmit; a passed audit hides the upgrade button and unlocks the share entry.
     */
    @Test
    public void entrepreneurUpgrade() throws Exception {
        loggedIn(backend, "13800000001");
        ActivityController<EntrepreneurActivity> screen = fromHome(R.id.ll_cate_4, EntrepreneurActivity.class);
        EntrepreneurActivity entre = screen.get();
        Wait.until(() -> shows(entre, "￥399.00"));
        // Drains the screen's remaining replies, as end() does, so none lands during the clicks
        // that follow.
        settled();
        assertEquals("升级创业者", text(entre, R.id.tv_title));
        assertTrue(text(entre, R.id.tv_content).startsWith("升级为创业者后"));
        assertTrue(shows(entre, "(赠送等值优惠券)"));
        // With no upgrade item selected, the submit only raises a toast and starts no activity.
        click(entre, R.id.betoentrepreeneur);
        assertEquals("请选择一种升级创业者", ShadowToast.getTextOfLatestToast());

        click(entre, R.id.EntrePreeur_item_1);
        click(entre, R.id.betoentrepreeneur);
        OrderPayActivity pay = started(entre, OrderPayActivity.class);
        JsonObject app = application(backend, "entre");
        assertEquals("399.00", pay.getIntent().getStringExtra("payables"));
        // The step passed in marks this application's id as paid in the stub. With that step the
        // helper yields 802; startupPartnerApplication passes no step and expects 824 with
        // pay_status left at 0.
        assertEquals(802, pay(pay, null, () -> Gather.paid(backend, "entre", Backend.str(app, "id"))));
        next(pay, OrderPaymentActivity.class);
        assertEquals(1, app.get("pay_status").getAsInt());

        // Bringing the screen back to the front must make it fetch again, since the wait below
        // needs the applied-state text that only exists after payment.
        back(screen);
        Wait.until(() -> shows(entre, "已申请创业者升级，点击查看申请进度"));
        click(entre, R.id.betoentrepreeneur);
        AuditDetailsActivity audit = open(AuditDetailsActivity.class, next(entre, AuditDetailsActivity.class));
        assertEquals("审核中", text(audit, R.id.audit_details_text_3));
        assertEquals("¥399.00(已付款)", text(audit, R.id.audit_details_text_2));
        assertTrue(shows(audit, "提交审核"));
        // While the upgrade is paid but not yet passed, the partner centre's share entry only
        // shows a toast instead of starting a screen.
        PartnerActivity partner = open(PartnerActivity.class);
        click(partner, R.id.shop_share);
        waitToast("创业者申请成功后才能进行下一步操作！");

        // Status 2 with a reason rejects the application; the screen then offers to submit again.
        Partner.audit(backend, "entre", Backend.str(app, "id"), 2, "资料不全");
        back(screen);
        Wait.until(() -> shows(entre, "审核失败，再次提交"));
        click(entre, R.id.EntrePreeur_item_1);
        click(entre, R.id.betoentrepreeneur);
        // The resubmission finishes the screen instead of opening payment again, resets the stored
        // status to 0, and leaves check_detail with three entries.
        waitToast("提交审核成功");
        assertTrue(entre.isFinishing());
        assertEquals(0, app.get("status").getAsInt());
        assertEquals(3, app.getAsJsonArray("check_detail").size());

        // After the pass (status 1), a screen newly opened from home hides the upgrade button. The
        // partner centre opened before the pass now starts BusinessShareActivity, so the
        // entrepreneur check runs on each click, not when that screen is created.
        Partner.audit(backend, "entre", Backend.str(app, "id"), 1, "");
        EntrepreneurActivity passed = fromHome(R.id.ll_cate_4, EntrepreneurActivity.class).get();
        Wait.until(() -> shows(passed, "￥399.00"));
        assertFalse(passed.findViewById(R.id.betoentrepreeneur).isShown());
        click(partner, R.id.shop_share);
        started(partner, BusinessShareActivity.class);
    }

    /**
     * While logged in, each of the three partner-centre entries starts its own screen.
     */
    @Test
    public void partnerCentreEntries() {
        loggedIn(backend, "13800000002");
        PartnerActivity partner = fromHome(R.id.ll_cate_6, PartnerActivity.class).get();
        click(partner, R.id.text_Shareholder);
        started(partner, ApplyholderActivity.class);
        click(partner, R.id.tpartner);
        started(partner, BusinessPartnerActivity.class);
        click(partner, R.id.shop_share);
        started(partner, BusinessShareActivity.class);

        // Clearing the stub's tokens leaves the app holding a token the server no longer accepts.
        // The next entry click then finishes the centre and leads to LoginActivity.
        backend.tokens.clear();
        click(partner, R.id.text_Shareholder);
        Wait.until(partner::isFinishing);
        next(partner, LoginActivity.class);
    }

    /**
     * Each form is built and submitted at once, without waiting for an existing application to
     * load, and each still reaches payment with its fixed amount: "2000.00", "5000.00", and "1000"
     * with no decimals for the merchant entry.
     */
    @Test
    public void formsWithoutTheirApplicationLoaded() throws Exception {
        loggedIn(backend, "13800000007");
        ApplyPartnerActivity partner = open(ApplyPartnerActivity.class);
        type(partner, R.id.apply_1, "李四");
        type(partner, R.id.apply_2, "13800000007");
        type(partner, R.id.apply_3, "授权书A001");
        type(partner, R.id.apply_4, "13900000000");
        click(partner, R.id.sign_login_button);
        assertEquals("2000.00", started(partner, OrderPayActivity.class).getIntent().getStringExtra("payables"));

        // A one-element array lets the lambda passed to cut assign the built activity, since a
        // lambda cannot assign a local variable.
        ApplyholderActivity[] holder = new ApplyholderActivity[1];
        cut(() -> holder[0] = Robolectric.buildActivity(ApplyholderActivity.class).setup().get());
        type(holder[0], R.id.applyholder_text_1, "张三");
        type(holder[0], R.id.applyholder_text_2, "13800000007");
        click(holder[0], R.id.applyholder_lin_3);
        pickRegion(holder[0], "浙江省", "杭州市", "西湖区");
        type(holder[0], R.id.applyholder_text_5, "13900000000");
        click(holder[0], R.id.applyholder_checkbox);
        click(holder[0], R.id.applyholder_submit);
        assertEquals("5000.00", started(holder[0], OrderPayActivity.class).getIntent().getStringExtra("payables"));

        PersonalBussinessActivity[] store = new PersonalBussinessActivity[1];
        cut(() -> store[0] = Robolectric.buildActivity(PersonalBussinessActivity.class, new Intent().putExtra("intentType", 1)).setup().get());
        // fillStore leaves the contact mobile too short, so the valid number is typed straight
        // after it.
        fillStore(store[0]);
        type(store[0], R.id.shores_text_5, "13800000007");
        click(store[0], R.id.bussiness_checkbox);
        click(store[0], R.id.sign_login_button);
        assertEquals("1000", started(store[0], OrderPayActivity.class).getIntent().getStringExtra("payables"));
    }

    /**
     * The city partner form checks in a fixed order. An empty form gets the fill-everything toast.
     * A seven-digit mobile gets the check-your-info toast plus an error on that field. Valid
     * numbers without the agreement box get the agreement toast. Only then is a "startup"
     * application created and payment opened.
     */
    @Test
    public void cityPartnerApplication() throws Exception {
        loggedIn(backend, "13800000003");
        PartnerActivity partner = open(PartnerActivity.class);
        click(partner, R.id.text_Shareholder);
        ApplyholderActivity form = started(partner, ApplyholderActivity.class);
        // The agreement link opens BrowserActivity with the title and the URLAPI.PPresmess address
        // in its extras.
        click(form, R.id.tv_messge_2);
        Intent agreement = next(form, BrowserActivity.class);
        assertEquals("入驻协议", agreement.getStringExtra("title"));
        assertEquals(URLAPI.PPresmess, agreement.getStringExtra("url"));

        click(form, R.id.applyholder_submit);
        assertEquals("请完整填写必填信息", ShadowToast.getTextOfLatestToast());
        type(form, R.id.applyholder_text_1, "张三");
        type(form, R.id.applyholder_text_2, "1380000");
        click(form, R.id.applyholder_lin_3);
        pickRegion(form, "浙江省", "杭州市", "西湖区");
        // The three picked levels are joined with single spaces in the region field.
        assertEquals("浙江省 杭州市 西湖区", text(form, R.id.applyholder_text_3));
        click(form, R.id.applyholder_submit);
        assertEquals("请认真核对信息", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入正确号码", error(form, R.id.applyholder_text_2));
        type(form, R.id.applyholder_text_2, "13800000003");
        type(form, R.id.applyholder_text_5, "13900000000");
        click(form, R.id.applyholder_submit);
        assertEquals("请阅读和同意《入驻协议》", ShadowToast.getTextOfLatestToast());

        // radiobutton_1 is chosen here, and is found still checked when the saved application is
        // loaded back into a new form.
        click(form, R.id.radiobutton_1);
        click(form, R.id.applyholder_checkbox);
        click(form, R.id.applyholder_submit);
        OrderPayActivity pay = started(form, OrderPayActivity.class);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject app = application(backend, "startup");
        // Payment receives the scene name, the stored application id as scene_id, and the amount,
        // so the pay step can mark exactly this record.
        assertEquals("startup", pay.getIntent().getStringExtra("scene"));
        assertEquals(Backend.str(app, "id"), pay.getIntent().getStringExtra("scene_id"));
        assertEquals("5000.00", pay.getIntent().getStringExtra("payables"));
        assertEquals(802, pay(pay, null, () -> Gather.paid(backend, "startup", Backend.str(app, "id"))));
        // After payment the same form switches to its under-review state and shows the stored
        // apply_order_sn. The district is stored as the code string asserted below, not as its
        // name.
        Wait.until(() -> shows(form, "审核中"));
        assertEquals(Backend.str(app, "apply_order_sn"), text(form, R.id.apply_id));
        assertEquals("330106", Backend.str(app, "district"));

        // A newly opened form fills in the saved application and offers resubmission, but a submit
        // while the application is still under review is refused with a toast.
        ApplyholderActivity again = open(ApplyholderActivity.class);
        Wait.until(() -> shows(again, "重新提交申请"));
        assertEquals("张三", text(again, R.id.applyholder_text_1));
        assertEquals("浙江省 杭州市 西湖区", text(again, R.id.applyholder_text_3));
        assertTrue(((RadioButton) again.findViewById(R.id.radiobutton_1)).isChecked());
        click(again, R.id.partner_auditdetails);
        AuditDetailsActivity audit = open(AuditDetailsActivity.class, next(again, AuditDetailsActivity.class));
        assertEquals("¥5000.00(已付款)", text(audit, R.id.audit_details_text_2));
        click(again, R.id.applyholder_checkbox);
        click(again, R.id.applyholder_submit);
        assertEquals("当前状态无法重新提交，耐心等待审核！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The startup partner flow: two field errors for bad mobiles, an unpaid submission, payment
     * later from the saved application, then a rejection and a resubmission with a changed
     * certificate.
     */
    @Test
    public void startupPartnerApplication() throws Exception {
        loggedIn(backend, "13800000004");
        PartnerActivity partner = open(PartnerActivity.class);
        click(partner, R.id.tpartner);
        // The controller is kept so back(screen) can resume this screen after each later step.
        ActivityController<BusinessPartnerActivity> screen = Robolectric.buildActivity(BusinessPartnerActivity.class, waitNext(partner, BusinessPartnerActivity.class)).setup();
        BusinessPartnerActivity start = screen.get();
        // The apply button is only found once the screen has filled itself from its load, so the
        // test waits for it to exist rather than just for the activity.
        Wait.until(() -> start.findViewById(R.id.v2_button_apply) != null);
        click(start, R.id.v2_button_apply);
        ApplyPartnerActivity form = open(ApplyPartnerActivity.class, next(start, ApplyPartnerActivity.class));
        click(form, R.id.tv_message_1);
        assertEquals("创业合伙人协议", next(form, BrowserActivity.class).getStringExtra("title"));
        click(form, R.id.sign_login_button);
        assertEquals("请完整填写信息", ShadowToast.getTextOfLatestToast());
        type(form, R.id.apply_1, "李四");
        type(form, R.id.apply_2, "1234");
        type(form, R.id.apply_3, "授权书A001");
        type(form, R.id.apply_4, "13900000000");
        click(form, R.id.sign_login_button);
        // The four-digit first mobile is flagged on its own field. The second mobile is only
        // checked, and flagged at "139", after the first is valid.
        assertEquals("手机号码输入有误", error(form, R.id.apply_2));
        type(form, R.id.apply_2, "13800000004");
        type(form, R.id.apply_4, "139");
        click(form, R.id.sign_login_button);
        assertEquals("手机号码输入有误", error(form, R.id.apply_4));
        type(form, R.id.apply_4, "13900000000");
        click(form, R.id.sign_login_button);
        OrderPayActivity pay = started(form, OrderPayActivity.class);
        assertEquals("2000.00", pay.getIntent().getStringExtra("payables"));
        JsonObject app = application(backend, "shareholder");
        // With no paid step the helper yields 824, and the stored record stays unpaid.
        assertEquals(824, pay(pay, null, null));
        assertEquals(0, app.get("pay_status").getAsInt());

        back(screen);
        // Resumed after the unpaid submission, the screen shows the saved certificate. Its v1
        // button reopens the form with the saved fields, and a submit there goes straight to
        // payment.
        Wait.until(() -> shows(start, "授权书A001"));
        click(start, R.id.v1_button_apply);
        ApplyPartnerActivity unpaid = open(ApplyPartnerActivity.class, next(start, ApplyPartnerActivity.class));
        assertEquals("李四", text(unpaid, R.id.apply_1));
        click(unpaid, R.id.sign_login_button);
        pay = open(OrderPayActivity.class, next(unpaid, OrderPayActivity.class));
        assertEquals("shareholder", pay.getIntent().getStringExtra("scene"));
        assertEquals(802, pay(pay, null, () -> Gather.paid(backend, "shareholder", Backend.str(app, "id"))));
        assertEquals(1, app.get("pay_status").getAsInt());

        Partner.audit(backend, "shareholder", Backend.str(app, "id"), 2, "授权书无效");
        back(screen);
        // Outstanding replies are drained so the audit details link reflects the rejection just
        // recorded.
        settled();
        click(start, R.id.partner_auditdetails);
        assertEquals("审核拒绝", text(open(AuditDetailsActivity.class, next(start, AuditDetailsActivity.class)), R.id.audit_details_text_3));
        click(start, R.id.v1_button_apply);
        ApplyPartnerActivity again = open(ApplyPartnerActivity.class, next(start, ApplyPartnerActivity.class));
        type(again, R.id.apply_3, "授权书A002");
        click(again, R.id.sign_login_button);
        // After the rejection, the resubmit finishes the form and stores the new certificate with
        // status reset to 0.
        Wait.until(again::isFinishing);
        assertEquals("授权书A002", Backend.str(app, "certificate"));
        assertEquals(0, app.get("status").getAsInt());
    }

    /** One pick (or several, level by level) in GetSoreKinds, confirmed with the title's right button. */
    private static void pickKind(PersonalBussinessActivity form, int entry, int... rows) {
        click(form, entry);
        GetSoreKinds kinds = open(GetSoreKinds.class, next(form, GetSoreKinds.class));
        ListView list = kinds.findViewById(R.id.lv_list);
        // Each row is clicked at the next level down. loaded() runs before each click so the list
        // holds that level's entries. For example, rows 0, 0, 1 pick the first, then the first,
        // then the second entry, which fillStore reads back as three space-joined names.
        for (int row : rows) {
            loaded();
            list.performItemClick(null, row, row);
        }
        click(kinds, R.id.tv_title_right);
        assertTrue(kinds.isFinishing());
    }

    /** The store's part of a merchant entry form, every field but the contact mobile right. */
    private void fillStore(PersonalBussinessActivity form) throws Exception {
        type(form, R.id.shores_text_1, "小李便利店");
        click(form, R.id.bussiness_adress);
        pickRegion(form, "湖北省", "武汉市", "武昌区");
        type(form, R.id.shores_text_3, "中北路1号");
        type(form, R.id.shores_text_4, "李五");
        // A seven-digit mobile is left on purpose. Callers either check the error it raises or
        // type a valid number afterwards.
        type(form, R.id.shores_text_5, "1380000");
        type(form, R.id.shores_text_6, "li@example.com");
        type(form, R.id.shores_text_7, "xiaoli");
        pickKind(form, R.id.stores_lv, 0);
        pickKind(form, R.id.stores_kinds, 0, 0, 1);
        type(form, R.id.shores_text_idcard, "420106199001011234");
        type(form, R.id.shores_text_bank_1, "李五");
        type(form, R.id.shores_text_bank_2, "6222000011112222");
        type(form, R.id.shores_text_bank_3, "中北路支行");
        // The bank's region is picked separately from the store address, and it is stored as
        // bank_district_name.
        click(form, R.id.bank_name_1);
        pickRegion(form, "湖北省", "武汉市", "洪山区");
        assertEquals("个体商户", text(form, R.id.shores_text_8));
        assertEquals("餐饮美食 中餐 粤菜", text(form, R.id.shores_text_9));
        // Both photos are needed for the personal form. The stub stores uploads under its own url
        // plus "/uploads/", as personalMerchantEntry checks.
        photo(form, R.id.output_image_1);
        photo(form, R.id.output_image_2);
    }

    /**
     * A personal merchant entry is submitted but left unpaid. Both join entries then refuse a
     * second application, a company form opened with intentType 2 finishes with a toast, and the
     * personal form reopens showing the pending amount and the saved store name.
     */
    @Test
    public void personalMerchantEntry() throws Exception {
        loggedIn(backend, "13800000005");
        PartnerActivity partner = open(PartnerActivity.class);
        click(partner, R.id.shop_share);
        ActivityController<BusinessShareActivity> share = Robolectric.buildActivity(BusinessShareActivity.class, waitNext(partner, BusinessShareActivity.class)).setup();
        click(share.get(), R.id.personal_join);
        Intent personal = next(share.get(), PersonalBussinessActivity.class);
        PersonalBussinessActivity form = open(PersonalBussinessActivity.class, personal);
        // An empty submit only gives the fill-everything toast. The mobile error and the agreement
        // toast appear after the other fields are filled.
        click(form, R.id.sign_login_button);
        assertEquals("请完整填写信息", ShadowToast.getTextOfLatestToast());
        fillStore(form);
        click(form, R.id.sign_login_button);
        assertEquals("请输入正确的手机号", error(form, R.id.shores_text_5));
        type(form, R.id.shores_text_5, "13800000005");
        click(form, R.id.sign_login_button);
        assertEquals("请阅读和同意《商家入驻协议》", ShadowToast.getTextOfLatestToast());
        click(form, R.id.bussiness_checkbox);
        click(form, R.id.sign_login_button);
        OrderPayActivity pay = started(form, OrderPayActivity.class);
        assertEquals("1000", pay.getIntent().getStringExtra("payables"));
        assertEquals("addseller", pay.getIntent().getStringExtra("scene"));
        JsonObject app = application(backend, "addseller");
        // The stored record keeps the third-level category name, the bank district name and the
        // uploaded photo address from the form's picks.
        assertEquals("粤菜", app.getAsJsonArray("store_category").get(0).getAsJsonObject().getAsJsonObject("cat3").get("name").getAsString());
        assertEquals("洪山区", Backend.str(app, "bank_district_name"));
        assertTrue(app.getAsJsonObject("store_person_cert").get("back").getAsString().startsWith(backend.url + "/uploads/"));

        // The share screen is resumed and allowed to load again, so its join entries know an
        // application now exists.
        back(share);
        loaded();
        click(share.get(), R.id.bussiness_join);
        assertEquals("你已申请过商家入驻", ShadowToast.getTextOfLatestToast());
        PersonalBussinessActivity company = open(PersonalBussinessActivity.class, new Intent().putExtra("intentType", 2));
        waitToast("您已申请过商家");
        assertTrue(company.isFinishing());
        PersonalBussinessActivity shown = open(PersonalBussinessActivity.class, personal);
        Wait.until(() -> shows(shown, "￥1000(待付款)"));
        assertEquals("小李便利店", text(shown, R.id.shores_text_1));
    }

    /**
     * The company variant (intentType 2) shows its extra section. It asks for the licence photo
     * before it checks the company mobile, and rejects "010" there.
     */
    @Test
    public void companyMerchantEntry() throws Exception {
        loggedIn(backend, "13800000006");
        PersonalBussinessActivity form = open(PersonalBussinessActivity.class, new Intent().putExtra("intentType", 2));
        assertTrue(form.findViewById(R.id.inclue_linear_1).isShown());
        fillStore(form);
        type(form, R.id.shores_text_5, "13800000006");
        type(form, R.id.bussiness_text_1, "华大科技有限公司");
        click(form, R.id.bussiness_linear_2);
        pickRegion(form, "北京市", "市辖区", "朝阳区");
        type(form, R.id.bussiness_text_3, "建国路1号");
        type(form, R.id.bussiness_text_4, "王六");
        type(form, R.id.bussiness_text_5, "010");
        type(form, R.id.bussiness_text_6, "wang@example.com");
        type(form, R.id.shores_text_license, "91110000123456789X");
        click(form, R.id.sign_login_button);
        assertEquals("请选择证件照片", ShadowToast.getTextOfLatestToast());
        photo(form, R.id.license_plus);
        click(form, R.id.sign_login_button);
        assertEquals("请输入正确的手机号", error(form, R.id.bussiness_text_5));
        type(form, R.id.bussiness_text_5, "13700000000");
        click(form, R.id.bussiness_checkbox);
        click(form, R.id.sign_login_button);
        OrderPayActivity pay = started(form, OrderPayActivity.class);
        JsonObject app = application(backend, "addseller");
        assertEquals("朝阳区", Backend.str(app, "company_district_name"));
        assertEquals(1, app.getAsJsonArray("business_licence_cert").size());
        assertEquals(802, pay(pay, null, () -> Gather.paid(backend, "addseller", Backend.str(app, "id"))));

        // Once the audit passes (status 1), a newly opened company form shows the passed state and
        // the paid amount, and hides its confirm button.
        Partner.audit(backend, "addseller", Backend.str(app, "id"), 1, "");
        PersonalBussinessActivity passed = open(PersonalBussinessActivity.class, new Intent().putExtra("intentType", 2));
        Wait.until(() -> shows(passed, "已通过"));
        assertEquals("￥1000(已付款)", text(passed, R.id.apply_money));
        assertFalse(passed.findViewById(R.id.buttom_sure_button).isShown());
    }
}
