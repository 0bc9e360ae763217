package com.briterel.huadashop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briterel.huadashop.activity.acc.AccountLinkActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.address.AddressActivity;
import com.briterel.huadashop.activity.bugzhu.address.AddressEditActivity;
import com.briterel.huadashop.activity.bugzhu.mine.AboutActivity;
import com.briterel.huadashop.activity.bugzhu.mine.MineInfoActivity;
import com.briterel.huadashop.activity.bugzhu.mine.MineLinksActivity;
import com.briterel.huadashop.activity.bugzhu.mine.MineSexUpdateActivity;
import com.briterel.huadashop.activity.bugzhu.mine.MineUpdateActivity;
import com.briterel.huadashop.activity.bugzhu.mine.SettingActivity;
import com.briterel.huadashop.activity.bugzhu.safe.ChangePassWordActivity;
import com.briterel.huadashop.activity.bugzhu.safe.ChangePhoneActivity;
import com.briterel.huadashop.activity.bugzhu.safe.PaypwdSetActivity;
import com.briterel.huadashop.activity.bugzhu.safe.SafeSettingActivity;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.stub.Backend;
import com.briterel.huadashop.stub.Profile;
import com.briterel.huadashop.util.GlideCacheUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.AddressBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static com.briterel.huadashop.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set fresh before every test.
     */
    private Backend backend;
    /**
     * The user JSON held by the backend. Tests assert on it after screens change it, and write to
     * it directly to set up state.
     */
    private JsonObject user;

    @Before
    public void start() {
        backend = freshBackend();
    }

    /** A new user logs in through LoginActivity; then the settings screen as MineFragment opens it. */
    private SettingActivity login(String mobile) {
        // Stores the new user in the field, then opens settings with isLogin set, as a logged-in
        // caller does.
        user = loggedIn(backend, mobile);
        return open(SettingActivity.class, new Intent().putExtra("isLogin", true));
    }

    @SuppressWarnings("unchecked")
    private List<JsonObject> addresses() {
        // The backend's live list, so it reflects later saves and deletes.
        return (List<JsonObject>) backend.state.get("addresses");
    }

    /** The list's rows, laid out. */
    private static View row(AddressActivity a, int index) {
        // 1920 px of height is enough for the two addresses these tests create.
        View rlv = a.findViewById(R.id.rlv);
        rlv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rlv.layout(0, 0, 1080, 1920);
        return ((ViewGroup) rlv).getChildAt(index);
    }

    private static int rows(AddressActivity a) {
        // Counts adapter items, not laid-out children, so no layout is needed.
        return ((RecyclerView) a.findViewById(R.id.rlv)).getAdapter().getItemCount();
    }

    private static void save(AddressEditActivity edit) {
        // The same toast is expected after an edit as after an add.
        click(edit, R.id.tv_title_right);
        Wait.until(edit::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** Every reply lands in its own test: one landing as the next test starts would dismiss a loading dialog of this one there. */
    @After
    public void end() {
        settled();
    }

    @Test
    public void addressesListAddEditDefaultDeleteChoose() {
        // The new user has no addresses, so the list first shows its empty view.
        SettingActivity setting = login("13900000001");
        click(setting, R.id.ll_address);
        ActivityController<AddressActivity> list = Robolectric.buildActivity(AddressActivity.class, next(setting, AddressActivity.class)).setup();
        Wait.until(() -> list.get().findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        click(list.get(), R.id.btn_add);
        AddressEditActivity edit = open(AddressEditActivity.class, next(list.get(), AddressEditActivity.class));
        assertEquals("新增地址", text(edit, R.id.tv_title_text));
        // Saving an empty form stops at the first check. The checks come in order: name, phone,
        // region, then detail address.
        click(edit, R.id.tv_title_right);
        assertEquals("请输入收货人", error(edit, R.id.et_name));
        type(edit, R.id.et_name, "张三");
        // Seven digits fail the phone format check.
        type(edit, R.id.et_phone, "1390000");
        click(edit, R.id.tv_title_right);
        assertEquals("手机号格式不正确", error(edit, R.id.et_phone));
        type(edit, R.id.et_phone, "13900000002");
        click(edit, R.id.tv_title_right);
        assertEquals("请选择地址后保存.", ShadowToast.getTextOfLatestToast());
        click(edit, R.id.tv_area);
        // The region is chosen level by level in the picker started for a result.
        pickRegion(edit, "广东省", "深圳市", "南山区");
        assertEquals("广东省 深圳市 南山区", text(edit, R.id.tv_area));
        click(edit, R.id.tv_title_right);
        assertEquals("请填写详细地址", error(edit, R.id.et_address));
        type(edit, R.id.et_address, "科技园1号");
        save(edit);

        // pause and resume make the list load again and pick up the saved address.
        list.pause().resume();
        Wait.until(() -> rows(list.get()) == 1);
        assertEquals("广东省 深圳市 南山区 科技园1号", ((TextView) row(list.get(), 0).findViewById(R.id.tv_address)).getText().toString());
        // tv_editor opens the row's address in edit mode.
        row(list.get(), 0).findViewById(R.id.tv_editor).performClick();
        edit = open(AddressEditActivity.class, next(list.get(), AddressEditActivity.class));
        assertEquals("编辑地址", text(edit, R.id.tv_title_text));
        type(edit, R.id.et_name, "李四");
        click(edit, R.id.tv_area);
        pickRegion(edit, "北京市", "市辖区", "海淀区");
        save(edit);
        // The edit replaced the one stored address instead of adding a second.
        assertEquals(1, addresses().size());
        assertEquals("李四", addresses().get(0).get("consignee").getAsString());
        assertEquals("110108", addresses().get(0).get("district").getAsString());

        click(list.get(), R.id.btn_add);
        edit = open(AddressEditActivity.class, next(list.get(), AddressEditActivity.class));
        type(edit, R.id.et_name, "王五");
        type(edit, R.id.et_phone, "13900000003");
        click(edit, R.id.tv_area);
        pickRegion(edit, "四川省", "成都市", "武侯区");
        type(edit, R.id.et_address, "珞瑜路2号");
        // iv_def marks the new address as the default before it is saved.
        click(edit, R.id.iv_def);
        save(edit);
        list.pause().resume();
        Wait.until(() -> rows(list.get()) == 2);
        // 市辖区 is left out of the row
        assertEquals("北京市 海淀区 科技园1号", ((TextView) row(list.get(), 0).findViewById(R.id.tv_address)).getText().toString());
        // The second address is stored as the default.
        assertEquals("1", addresses().get(1).get("is_default").getAsString());

        // Making row 0 the default checks its icon and clears the flag on the other address in the
        // backend.
        row(list.get(), 0).findViewById(R.id.tv_def).performClick();
        Wait.until(() -> shadowOf(((ImageView) row(list.get(), 0).findViewById(R.id.iv_def)).getDrawable())
                .getCreatedFromResId() == R.drawable.icon_checked);
        assertEquals("1", addresses().get(0).get("is_default").getAsString());
        assertEquals("0", addresses().get(1).get("is_default").getAsString());

        // Deleting asks for confirmation first, and md_tv2 confirms.
        row(list.get(), 1).findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认要删除该地址吗？", ((TextView) dialog.findViewById(R.id.md_tv1)).getText().toString());
        dialog.findViewById(R.id.md_tv2).performClick();
        Wait.until(() -> rows(list.get()) == 1);
        assertEquals(1, addresses().size());

        // With isFrom "1", the list is opened to choose: tapping a row finishes it with RESULT_OK
        // and the chosen address.
        AddressActivity choose = open(AddressActivity.class, new Intent().putExtra("isFrom", "1"));
        Wait.until(() -> rows(choose) == 1);
        row(choose, 0).findViewById(R.id.ll_1).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        AddressBean.ResultBean chosen = (AddressBean.ResultBean) shadowOf(choose).getResultIntent().getSerializableExtra("address");
        assertEquals(addresses().get(0).get("address_id").getAsString(), chosen.getAddress_id());
        assertEquals("海淀区", chosen.getDistrict_name());
    }

    @Test
    public void profileNicknameSexAndPicture() throws Exception {
        login("13900000011");
        // Built directly, without going through settings.
        ActivityController<MineInfoActivity> screen = Robolectric.buildActivity(MineInfoActivity.class).setup();
        MineInfoActivity info = screen.get();
        // The id is shown with the prefix "u-".
        assertEquals("u-" + user.get("user_id").getAsString(), text(info, R.id.tv_id));
        assertEquals("男", text(info, R.id.tv_sex));

        click(info, R.id.ll_nick);
        MineUpdateActivity nick = open(MineUpdateActivity.class, next(info, MineUpdateActivity.class));
        click(nick, R.id.tv_title_right);
        // An empty nickname is refused on the field itself.
        assertEquals("昵称不能为空", error(nick, R.id.et_nick));
        type(nick, R.id.et_nick, "小华");
        click(nick, R.id.tv_title_right);
        Wait.until(nick::isFinishing);
        assertEquals("小华", user.get("nickname").getAsString());

        click(info, R.id.ll_sex);
        MineSexUpdateActivity sex = open(MineSexUpdateActivity.class, next(info, MineSexUpdateActivity.class));
        // The second option is stored as sex 2.
        click(sex, R.id.rl_2);
        click(sex, R.id.tv_title_right);
        Wait.until(sex::isFinishing);
        assertEquals(2, user.get("sex").getAsInt());
        // pause and resume make the info screen show the saved nickname and sex.
        screen.pause().resume();
        assertEquals("小华", text(info, R.id.tv_nick));
        assertEquals("女", text(info, R.id.tv_sex));

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "head.png"))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(info, R.id.ll_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv1).performClick();
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        ImageGridActivity picker = open(ImageGridActivity.class, request.intent);
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        shadowOf(info).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits for the upload to update the backend user's head picture.
        Wait.until(() -> !user.get("head_pic").getAsString().isEmpty());
        String url = user.get("head_pic").getAsString();
        assertTrue(url.startsWith(backend.url + "/uploads/"));
        // The stored file is named by the URL's last path segment.
        assertTrue(Files.exists(backend.uploadsDir().resolve(url.substring(url.lastIndexOf('/') + 1))));
        // The app's own copy of the user info must get the new URL too.
        Wait.until(() -> url.equals(LoginHelper.getUserInfo().getHead_pic()));
    }

    @Test
    public void changeLoginPassword() {
        SettingActivity setting = login("13900000021");
        click(setting, R.id.ll_safe);
        SafeSettingActivity safe = open(SafeSettingActivity.class, next(setting, SafeSettingActivity.class));
        assertEquals("您的验证手机:" + SomeUtil.anonymousMoble("13900000021"), text(safe, R.id.tv_phone));
        click(safe, R.id.rl_password);
        ChangePassWordActivity change = open(ChangePassWordActivity.class, next(safe, ChangePassWordActivity.class));
        // Each row holds the old, new and confirm texts, the id name of the field that must show
        // the error, and the error text. The checks run in this order.
        String[][] checks = {{"", "", "", "edit_password_old", "请输入旧密码"}, {"secret1", "", "", "edit_password", "请输入新密码"},
                {"secret1", "secret1", "", "edit_password", "新密码不能与旧密码相同"},
                {"secret1", "secret2", "", "edit_password_confirm", "请再次输入新密码"},
                {"secret1", "secret2", "secret3", "edit_password_confirm", "两次输入的密码不一致"}};
        for (String[] c : checks) {
            type(change, R.id.edit_password_old, c[0]);
            type(change, R.id.edit_password, c[1]);
            type(change, R.id.edit_password_confirm, c[2]);
            click(change, R.id.btn_do);
            // Resolves the field's id name from the row to its resource id.
            int id = change.getResources().getIdentifier(c[3], "id", change.getPackageName());
            assertEquals(c[4], error(change, id));
        }
        // The new password still holds "secret2" from the last row, and the confirm differs from
        // it only by a trailing space. The request still gets past the screen to the server's
        // old-password check.
        type(change, R.id.edit_password_old, "wrong11");
        type(change, R.id.edit_password_confirm, "secret2 ");
        click(change, R.id.btn_do);
        waitToast("原密码错误");
        type(change, R.id.edit_password_old, "secret1");
        click(change, R.id.btn_do);
        Wait.until(change::isFinishing);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // A successful change sends the user to log in again and closes both settings screens
        // beneath it.
        next(change, LoginActivity.class);
        assertTrue(safe.isFinishing() && setting.isFinishing());

        // The old password is refused and the new one accepted.
        assertEquals("账号或密码错误", logIn("13900000021", "secret1"));
        assertNull(logIn("13900000021", "secret2"));
    }

    @Test
    public void bindNewPhone() {
        SettingActivity setting = login("13900000031");
        click(setting, R.id.ll_safe);
        SafeSettingActivity safe = open(SafeSettingActivity.class, next(setting, SafeSettingActivity.class));
        click(safe, R.id.rl_phone);
        ChangePhoneActivity change = open(ChangePhoneActivity.class, next(safe, ChangePhoneActivity.class));
        assertEquals("手机绑定", text(change, R.id.tv_title_text));
        assertEquals("提交", text(change, R.id.btn_do));
        type(change, R.id.et_phone, "13900000032");
        // The code is sent to the new number.
        String code = sendCode(backend, change, "13900000032");
        assertEquals("7", backend.outbox.get(0).get("type").getAsString());
        assertTrue(change.findViewById(R.id.et_code).isFocused());
        // Picks a code sure to differ from the real one: if the real code is 000000, 111111 is
        // typed, otherwise 000000.
        type(change, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        click(change, R.id.btn_do);
        waitToast("验证码错误");
        type(change, R.id.et_code, code);
        click(change, R.id.btn_do);
        Wait.until(change::isFinishing);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        next(change, LoginActivity.class);

        // The backend now holds the new number, so only it can log in.
        assertEquals("13900000032", user.get("mobile").getAsString());
        assertEquals("账号或密码错误", logIn("13900000031", "secret1"));
        assertNull(logIn("13900000032", "secret1"));
    }

    private static void keys(PaypwdSetActivity a, String digits) {
        GridView mgv = a.findViewById(R.id.mgv);
        for (char d : digits.toCharArray()) {
            // Maps digits to keypad cells: '1' to '9' go to 0 to 8, '0' to 10, and 'x' (delete) to
            // 11. For example, "135790" taps cells 0, 2, 4, 6, 8 and 10.
            int key = d == 'x' ? 11 : d == '0' ? 10 : d - '1';
            // A cell built by the adapter carries the same listeners as a shown one, so clicking
            // it works without a layout pass.
            View cell = mgv.getAdapter().getView(key, null, mgv);
            (d == 'x' ? cell.findViewById(R.id.iv_delete) : cell.findViewById(R.id.tv_num)).performClick();
        }
    }

    @Test
    public void setPayPassword() {
        SettingActivity setting = login("13900000041");
        click(setting, R.id.ll_safe);
        SafeSettingActivity safe = open(SafeSettingActivity.class, next(setting, SafeSettingActivity.class));
        click(safe, R.id.rl_pay);
        // The same screen as phone binding, reached through rl_pay, with its own title.
        ChangePhoneActivity change = open(ChangePhoneActivity.class, next(safe, ChangePhoneActivity.class));
        assertEquals("设置支付密码", text(change, R.id.tv_title_text));
        type(change, R.id.et_phone, "13900000041");
        type(change, R.id.et_code, sendCode(backend, change, "13900000041"));
        assertEquals("8", backend.outbox.get(0).get("type").getAsString());
        // A right code opens the pay-password screen.
        click(change, R.id.btn_do);
        PaypwdSetActivity set = open(PaypwdSetActivity.class, next(change, PaypwdSetActivity.class));

        keys(set, "135790");
        // After six digits, the screen switches to the confirmation step after a short delay,
        // which 300 ms covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("确认6位数支付密码", text(set, R.id.tv_desc));
        keys(set, "135791");
        click(set, R.id.btn_apply);
        assertEquals("两次密码不一样，请重新设置", ShadowToast.getTextOfLatestToast());
        // Deleting the last confirm digit and typing 0 makes the confirmation 135790, matching the
        // first entry.
        keys(set, "x0");
        click(set, R.id.btn_apply);
        // The success dialog is the one that has md_tv0.
        Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.md_tv0) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("密码设置成功", ((TextView) done.findViewById(R.id.md_tv1)).getText().toString());
        assertTrue(change.isFinishing());
        // The backend stores the MD5 of the digits.
        assertEquals(SomeUtil.getMD5ofStr("135790"), user.get("paypwd").getAsString());
        // The app's user info must get the new pay password too.
        Wait.until(() -> !SomeUtil.isStrNull(LoginHelper.getUserInfo().getPaypwd()));
        done.findViewById(R.id.md_tv2).performClick();
        assertTrue(set.isFinishing());
    }

    @Test
    public void deletingAConfirmDigitForgetsTheConfirmation() {
        // Opened directly with the extras the phone screen passes on.
        PaypwdSetActivity set = open(PaypwdSetActivity.class, new Intent().putExtra("mobile", "13900000042").putExtra("code", "1"));
        keys(set, "135790");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        keys(set, "135791");
        click(set, R.id.btn_apply);
        int shown = ShadowToast.shownToastCount();
        // After the mismatch, deleting one digit leaves five confirm digits. Apply then shows no
        // toast, so the count stays the same.
        keys(set, "x");
        click(set, R.id.btn_apply);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void addressEditorStaysInEditModeWhenRecreated() {
        AddressBean.ResultBean bean = new Gson().fromJson("{\"address_id\":\"7\",\"consignee\":\"张三\"}", AddressBean.ResultBean.class);
        ActivityController<AddressEditActivity> edit = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent().putExtra("isEdit", true).putExtra("addressBean", bean)).setup();
        // recreate() destroys the screen and builds it again from the same intent.
        edit.recreate();
        assertEquals("编辑地址", text(edit.get(), R.id.tv_title_text));
        // The button bar is shown only in edit mode.
        assertEquals(View.VISIBLE, edit.get().findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void theLastAddressDeletedInItsEditorAfterARotationLeavesTheListEmpty() {
        SettingActivity setting = login("13900000061");
        // The user's only address, stored as the default.
        address(backend, user, "张三", "1");
        click(setting, R.id.ll_address);
        ActivityController<AddressActivity> list = Robolectric.buildActivity(AddressActivity.class, next(setting, AddressActivity.class)).setup();
        Wait.until(() -> rows(list.get()) == 1);
        row(list.get(), 0).findViewById(R.id.tv_editor).performClick();
        ActivityController<AddressEditActivity> edit = Robolectric.buildActivity(AddressEditActivity.class,
                next(list.get(), AddressEditActivity.class)).setup();
        // The editor is rotated before the delete.
        edit.recreate();
        click(edit.get(), R.id.btn_apply);
        Wait.until(edit.get()::isFinishing);
        assertTrue(addresses().isEmpty());
        // Returning to the list makes it reload, and settled() waits for that reply.
        back(list);
        settled();
        assertEquals(0, rows(list.get()));
    }

    @Test
    public void unlinkWeChatAndQq() {
        login("13900000051");
        // Linking both accounts on the backend user means the next social log-in brings the links
        // into the app.
        user.addProperty("wx_openid", "standin-weixin");
        user.addProperty("qq_openid", "standin-qq");
        assertNull(logIn(null, null));
        SettingActivity setting = open(SettingActivity.class, new Intent().putExtra("isLogin", true));
        click(setting, R.id.ll_relate);
        MineLinksActivity links = open(MineLinksActivity.class, next(setting, MineLinksActivity.class));
        // The user has no third link, so that row stays hidden.
        assertEquals(View.GONE, links.findViewById(R.id.ll_ali).getVisibility());
        assertEquals(View.GONE, links.findViewById(R.id.ll_empty).getVisibility());
        click(links, R.id.tv_btn_wx);
        waitToast("解绑成功");
        assertEquals(View.GONE, links.findViewById(R.id.ll_wx).getVisibility());
        assertEquals(View.VISIBLE, links.findViewById(R.id.ll_qq).getVisibility());
        // Unlinking clears the stored openid.
        assertEquals("", user.get("wx_openid").getAsString());
        click(links, R.id.tv_btn_qq);
        // With both links removed, the empty view shows.
        Wait.until(() -> links.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无关联帐号", text(links, R.id.tv_empty));

        LoginActivity login = open(LoginActivity.class, new Intent());
        // With no linked user left, the social log-in leads to the account-link screen.
        click(login, R.id.iv_wx);
        Wait.until(login::isFinishing);
        next(login, AccountLinkActivity.class);
    }

    @Test
    public void settingsClearCacheUpdateAboutLogout() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // A 1 MiB file shows as "1.00M" in the cache size.
        Files.write(new File(cache, "picture.0").toPath(), new byte[1024 * 1024]);
        // Glide keeps the application of an earlier test, and its disk cache that test's folder
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Clearing this static makes the disk cache be built again in this test's folder.
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        SettingActivity setting = login("13900000061");
        assertEquals("1.00M", text(setting, R.id.tv_cache));
        click(setting, R.id.ll_clear);
        assertEquals("正在清理中...", ShadowToast.getTextOfLatestToast());
        // Waits for the thread deleting the cache to finish its work.
        finished(GlideCacheUtil.class);
        assertFalse(new File(cache, "picture.0").exists());
        // The final toast and the new size come after a delay, which 1800 ms covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
        assertEquals("0M", text(setting, R.id.tv_cache));

        click(setting, R.id.ll_version);
        waitToast("已经是最新版本");
        Profile.publish(backend, "115", true);
        click(setting, R.id.ll_version);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否更新？", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("退出应用", ((TextView) update.findViewById(R.id.md_tv2)).getText().toString());
        // md_tv3 starts the download and shows its progress.
        update.findViewById(R.id.md_tv3).performClick();
        assertEquals(View.VISIBLE, update.findViewById(R.id.layout_process).getVisibility());
        // The install intent is started once the download completes.
        Wait.until(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.progress)).getProgress());
        // 200 × 1024 = 204800 bytes, shown as 204 kb.
        assertEquals("已下载:204kb", ((TextView) update.findViewById(R.id.tv_file_pro)).getText().toString());
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.briterel.huadashop.provider", install.getData().getAuthority());
        // The downloaded file is named by the content URI's last path segment.
        File apk = new File(AppInfoHelper.getDiskCacheDir(setting), install.getData().getLastPathSegment());
        assertEquals(200 * 1024, apk.length());

        click(setting, R.id.ll_about);
        AboutActivity about = open(AboutActivity.class, next(setting, AboutActivity.class));
        assertEquals("关于我们", text(about, R.id.tv_title_text));
        // Logging out finishes settings, starts the log-in screen and empties the saved token.
        click(setting, R.id.ll_out);
        assertTrue(setting.isFinishing());
        open(LoginActivity.class, next(setting, LoginActivity.class));
        assertEquals("", LoginHelper.getToken());
    }

    @Test
    public void optionalUpdateWhoseDownloadFailsKeepsTheApp() {
        SettingActivity setting = login("13900000071");
        Profile.publish(backend, "116", false);
        click(setting, R.id.ll_version);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // the server replaces the version before the user downloads it, so its file is gone
        Profile.publish(backend, "117", false);
        // The download fails, so the optional update closes its dialog and the app keeps running.
        update.findViewById(R.id.md_tv3).performClick();
        waitToast("更新失败，稍后再试");
        assertFalse(update.isShowing());
        assertFalse(setting.isFinishing());
    }
}
