/*
 * Drives the sign-in, third-party link, SMS code, registration and password-reset screens under
 * Robolectric, each test against a fresh Backend. Assertions cover field errors, toasts, the next
 * started activity and the backend's stored users, tokens and outbox. Tests move from screen to
 * screen by opening each activity with the exact Intent the previous one started. Replies arrive
 * asynchronously, so results that need the backend are awaited with waitToast or Wait.until, while
 * purely local checks are asserted at once.
 */
package com.briterel.huadashop;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.huadashop.activity.acc.AccountLinkActivity;
import com.briterel.huadashop.activity.acc.ForgetPSWActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.acc.RegisterActivity;
import com.briterel.huadashop.browser.BrowserActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.stub.Account;
import com.briterel.huadashop.stub.Backend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.briterel.huadashop.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Reassigned in start() before every test, so each test seeds its own users with
     * Account.addUser.
     */
    private Backend backend;

    @Before
    public void start() {
        backend = freshBackend();
    }

    /**
     * Signs in through a new LoginActivity. A non-null error means the attempt must fail with
     * exactly that toast and leave the screen open; null means it must succeed, which shows as the
     * screen finishing. resetForgottenPassword uses both cases: first the old password must fail,
     * then the new one must succeed.
     */
    private void login(String mobile, String password, String error) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_phone, mobile);
        type(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
        if (error != null) {
            waitToast(error);
            assertFalse(login.isFinishing());
        } else {
            Wait.until(login::isFinishing);
        }
    }

    /** Every reply lands in its own test: one landing as the next test starts would dismiss a loading dialog of this one there. */
    @After
    public void end() {
        settled();
    }

    @Test
    public void passwordLogin() {
        // addUser returns the stored user record; its user_id is later matched against the
        // backend's token table.
        JsonObject user = Account.addUser(backend, "13800000001", "secret1");
        LoginActivity login = open(LoginActivity.class);
        EditText phone = login.findViewById(R.id.edit_phone);
        EditText password = login.findViewById(R.id.edit_password);

        // The checks follow the screen's order: empty phone, empty password, a 5-character
        // password, then a wrong password. The first three fail before any request and are
        // asserted at once. The wrong password needs a reply, so its toast is awaited.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", phone.getError().toString());
        phone.setText("13800000001");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", password.getError().toString());
        password.setText("12345");
        click(login, R.id.btn_login);
        assertEquals("请按要求输入密码长度", ShadowToast.getTextOfLatestToast());
        password.setText("secret2");
        click(login, R.id.btn_login);
        waitToast("账号或密码错误");

        password.setText("secret1");
        click(login, R.id.btn_login);
        Wait.until(login::isFinishing);
        // The saved token must map, in the backend's token table, to this user's id, so it came
        // from this sign-in.
        assertEquals(user.get("user_id").getAsString(), backend.tokens.get(LoginHelper.getToken()));
        assertEquals(user.get("user_id").getAsString(), LoginHelper.getUserId());
        assertEquals("13800000001", LoginHelper.getMobile());
        // The cached UserInfo is filled from the login reply, not just the token and id.
        assertEquals("普通会员", LoginHelper.getUserInfo().getLevel_name());
    }

    @Test
    public void thirdPartyLoginLinksThenLogsIn() {
        LoginActivity login = open(LoginActivity.class);
        // With no account linked yet, the WeChat button finishes the login screen and opens the
        // link screen with type 1 and the third-party nickname. The QQ button later gives type 2.
        click(login, R.id.iv_wx);
        Wait.until(login::isFinishing);
        Intent intent = next(login, AccountLinkActivity.class);
        assertEquals("1", intent.getStringExtra("type"));
        assertEquals("微信用户", intent.getStringExtra("nickname"));

        // Opened with the Intent the login screen started, so the openid extra reaches the link
        // request unchanged.
        AccountLinkActivity link = open(AccountLinkActivity.class, intent);
        type(link, R.id.et_phone, "13800000002");
        type(link, R.id.et_code, sendCode(backend, link, "13800000002"));
        type(link, R.id.et_password, "secret2");
        click(link, R.id.btn_link);
        Wait.until(link::isFinishing);
        JsonObject user = backend.userByMobile("13800000002");
        // Linking stores the openid on the record of the mobile entered and signs in with the
        // third-party nickname.
        assertEquals(intent.getStringExtra("openid"), user.get("wx_openid").getAsString());
        assertEquals("微信用户", LoginHelper.getUserInfo().getNickname());

        LoginActivity again = open(LoginActivity.class);
        // The token is empty once this screen opens, so any token checked below can only come from
        // the second WeChat press.
        assertEquals("", LoginHelper.getToken());
        click(again, R.id.iv_wx);
        Wait.until(again::isFinishing);
        // Now that the openid is linked, the screen finishes without starting anything else, and
        // the new token maps to the linked user.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(user.get("user_id").getAsString(), backend.tokens.get(LoginHelper.getToken()));

        LoginActivity qq = open(LoginActivity.class);
        click(qq, R.id.iv_qq);
        Wait.until(qq::isFinishing);
        assertEquals("2", next(qq, AccountLinkActivity.class).getStringExtra("type"));
    }

    @Test
    public void smsCodeNeedsTheCaptcha() {
        RegisterActivity register = open(RegisterActivity.class);
        // The code button checks the phone locally first, empty and then too short, and toasts
        // before any request is sent.
        click(register, R.id.tv_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone, "1380000");
        click(register, R.id.tv_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_phone, "13800000003");
        // A wrong captcha must be refused by the backend before any SMS is queued, which is why
        // the outbox stays empty.
        askCode(backend, register, "0000");
        waitToast("图片验证码错误");
        assertTrue(backend.outbox.isEmpty());

        // sendCode passes the captcha and returns the 6-digit code the backend placed in its
        // outbox; the first message must carry type 0.
        String code = sendCode(backend, register, "13800000003");
        assertEquals(6, code.length());
        assertEquals("0", backend.outbox.get(0).get("type").getAsString());
        TextView tvCode = register.findViewById(R.id.tv_code);
        // After sending, the button counts down and stops taking clicks, so no second code can be
        // requested during the countdown.
        Wait.until(() -> tvCode.getText().toString().endsWith("秒后重发"));
        assertFalse(tvCode.isClickable());
    }

    @Test
    public void register() throws Exception {
        JsonObject inviter = Account.addUser(backend, "13800000001", "secret1");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.txt_register);
        RegisterActivity register = open(RegisterActivity.class, next(login, RegisterActivity.class));

        // Each row holds phone, code, password, inviter phone and the expected toast. Fields are
        // filled one at a time, so each check is reached in turn. The fourth row shows that an
        // invalid inviter phone (123) gets the phone-format message.
        String[][] checks = {{"", "", "", "", "请输入手机号"}, {"13800000001", "", "", "", "请输入验证码"},
                {"13800000001", "1", "", "", "请输入密码"}, {"13800000001", "1", "secret1", "123", "请输入正确的手机号"},
                {"13800000001", "1", "12345", "", "请按要求输入密码长度"}};
        for (String[] c : checks) {
            type(register, R.id.et_phone, c[0]);
            type(register, R.id.et_code, c[1]);
            type(register, R.id.et_psw, c[2]);
            type(register, R.id.et_inviterphone, c[3]);
            click(register, R.id.btn_register);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // With every field valid the request reaches the backend, which refuses the already
        // registered mobile.
        type(register, R.id.et_psw, "secret1");
        click(register, R.id.btn_register);
        waitToast("该手机号已注册");

        type(register, R.id.et_phone, "13800000004");
        // A fresh code for the new mobile replaces the dummy "1" left over from the checks.
        type(register, R.id.et_code, sendCode(backend, register, "13800000004"));
        type(register, R.id.et_psw, "secret4");
        type(register, R.id.et_inviterphone, "13800000001");
        click(register, R.id.btn_register);
        Wait.until(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        LoginActivity back = open(LoginActivity.class, next(register, LoginActivity.class));
        assertEquals("13800000004", ((EditText) back.findViewById(R.id.edit_phone)).getText().toString());
        // The new account must sign in with its password. The inviter's invite page must then list
        // its mobile with today's date in yyyy-MM-dd, so the invitation is recorded at
        // registration.
        login("13800000004", "secret4", null);
        assertTrue(page(URLAPI.URL + "/html/my-invite-jq.html?token=" + Account.token(backend, inviter))
                .contains("13800000004 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        // Checked on the register screen after it has finished: the agreement link must open
        // BrowserActivity with the agreement title and URL.
        click(register, R.id.tv_agreement);
        BrowserActivity browser = open(BrowserActivity.class, next(register, BrowserActivity.class));
        assertEquals("用户协议", ((TextView) browser.findViewById(R.id.tv_title_text)).getText().toString());
        assertEquals(URLAPI.UserPresmess, shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void resetForgottenPassword() {
        // The old password is seeded so the later login can show that it no longer works.
        Account.addUser(backend, "13800000005", "oldpass1");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.txt_forget);
        ForgetPSWActivity forget = open(ForgetPSWActivity.class, next(login, ForgetPSWActivity.class));
        type(forget, R.id.et_phone, "13800000005");
        type(forget, R.id.et_code, sendCode(backend, forget, "13800000005"));
        type(forget, R.id.et_password, "newpass1");
        click(forget, R.id.btn_change);
        Wait.until(forget::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // next confirms that a successful reset hands over to the login screen.
        next(forget, LoginActivity.class);

        login("13800000005", "oldpass1", "账号或密码错误");
        login("13800000005", "newpass1", null);
    }
}
