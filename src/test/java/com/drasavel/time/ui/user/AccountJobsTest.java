/*
 * Drives the sign-in and account screens under Robolectric against the test server. It covers
 * password, SMS and third-party logins, the first-login profile form, registration, password reset
 * and change, personal info, settings and the web pages. Each test types and clicks like a user
 * and follows the chain of started activities. It then checks the toasts, the session in
 * UserSession and PrefStore, and the User records the server changed. Screens that must be torn
 * down mid-test are built with an ActivityController, so their pause, stop and destroy are driven
 * by hand. The helpers at the end cover the login form, picker wheels and clicking a view by its
 * text.
 */
package com.drasavel.time.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drasavel.time.AppTestBase;
import com.drasavel.time.R;
import com.drasavel.time.auth.PrefStore;
import com.drasavel.time.auth.UserSession;
import com.drasavel.time.ui.MainActivity;
import com.drasavel.time.ui.me.paypass.ForgetPayPassActivity;
import com.drasavel.time.ui.me.paypass.PassAdminActivity;
import com.drasavel.time.ui.sys.BrowserActivity;
import com.drasavel.time.ui.sys.WebDataViewActivity;

import backend.User;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AccountJobsTest extends AppTestBase {

    @Test
    public void loginByPasswordKeepsTokenAndCloses() {
        // demo is a seeded account. After the login, the session's token and user id must be the
        // server's own for it.
        User demo = server.store.userByAccount("demo");
        LoginActivity login = open(LoginActivity.class);
        assertEquals("登录成功", logIn(login, "demo", "123456"));
        assertEquals(demo.token, UserSession.getToken());
        assertEquals(demo.id, UserSession.getUserId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginByPasswordChecksInputAndServerRefusals() {
        // Refusals come in order: the account is checked before the password, and the password's 6
        // to 12 length before the server answers. Then come the server's wrong-password answer and
        // its banned answer, which applies even with the right password.
        User banned = server.store.addUser("bad", "13900000009", "123456");
        banned.banned = true;
        LoginActivity login = open(LoginActivity.class);
        assertEquals("请输入手机号", logIn(login, "", ""));
        assertEquals("请输入登录密码", logIn(login, "demo", ""));
        assertEquals("请输入6-12位的登录密码", logIn(login, "demo", "12345"));
        assertEquals("账号或密码错误", logIn(login, "demo", "654321"));
        assertEquals("账号已被封禁", logIn(login, "bad", "123456"));
        // No refusal leaves a token behind, and the screen stays open.
        assertEquals("", UserSession.getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginBySmsCodeWithCountdown() {
        User demo = server.store.userByAccount("demo");
        // Tab 1 of the tab layout switches the screen to the SMS code form.
        LoginActivity login = open(LoginActivity.class);
        ((ViewGroup) login.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_code_login).getVisibility());
        // The mobile is typed with spaces, yet the code is later read under 13800000000, so the
        // digits are sent without them. An unregistered mobile gets no code.
        type(login, R.id.et_mobile, "139 0000 0000");
        click(login, R.id.tv_getCode);
        assertEquals("该手机号未注册", toast());
        type(login, R.id.et_mobile, "138 0000 0000");
        click(login, R.id.tv_getCode);
        assertEquals("验证码获取成功", toast());
        // Once a code is sent the button hides and the countdown starts at 60s. 61 seconds later,
        // after login has already closed the screen, the button is back.
        assertEquals(View.GONE, login.findViewById(R.id.tv_getCode).getVisibility());
        assertEquals("60s", text(login, R.id.countdownView));
        type(login, R.id.et_code, "000000");
        click(login, R.id.tv_login);
        assertEquals("验证码错误", toast());
        type(login, R.id.et_code, server.store.lastCode("13800000000"));
        click(login, R.id.tv_login);
        assertEquals(demo.token, UserSession.getToken());
        assertTrue(login.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_getCode).getVisibility());
    }

    @Test
    public void qqLoginBindsMobileOnceThenLogsInDirectly() {
        // Built through a controller so the first screen can be destroyed before the second login.
        // A QQ account the server does not know goes to mobile binding first.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = first.get();
        click(login, R.id.tv_qq);
        BindMobileActivity bind = openNext(login, BindMobileActivity.class);
        type(bind, R.id.et_mobile, "13900000001");
        click(bind, R.id.tv_getCode);
        type(bind, R.id.et_code, server.store.lastCode("13900000001"));
        click(bind, R.id.tv_submit);
        // Binding the QQ id to the mobile logs that user in and finishes both the bind screen and
        // the login screen.
        User user = server.store.userByMobile("13900000001");
        assertEquals("登录成功", toast());
        assertTrue(user.oauthIds.containsKey("qq"));
        assertEquals(user.token, UserSession.getToken());
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());

        // Tears down, logs out and puts other values into the IM token and member prefs. The
        // second login must then overwrite them: it writes the user's IM token and clears member.
        first.pause().stop().destroy();
        UserSession.logout();
        PrefStore prefs = PrefStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.setImToken("");
        prefs.saveMemberValue("3");
        LoginActivity again = open(LoginActivity.class);
        // The QQ id is now bound, so no bind screen starts and the login completes at once.
        click(again, R.id.tv_qq);
        assertNull(next(again));
        assertEquals(user.token, UserSession.getToken());
        assertEquals(user.imToken, prefs.getImToken());
        assertEquals("", prefs.getMember());
        assertTrue(again.isFinishing());
    }

    @Test
    public void weChatAndWeiboLoginBindTheirOwnAccounts() {
        User demo = server.store.userByAccount("demo");
        // Each provider's button goes through its own bind screen to the demo mobile. The screen
        // is destroyed before the next round, so each round starts on a fresh login screen.
        for (int button : new int[] {R.id.tv_wechat, R.id.tv_sina}) {
            ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
            click(screen.get(), button);
            BindMobileActivity bind = openNext(screen.get(), BindMobileActivity.class);
            type(bind, R.id.et_mobile, "13800000000");
            click(bind, R.id.tv_getCode);
            type(bind, R.id.et_code, server.store.lastCode("13800000000"));
            click(bind, R.id.tv_submit);
            assertEquals(demo.token, UserSession.getToken());
            screen.pause().stop().destroy();
        }
        // Exactly two ids land on demo, under weixin and weibo, so each button binds under its own
        // key.
        assertEquals(new HashSet<>(Arrays.asList("weixin", "weibo")), demo.oauthIds.keySet());
    }

    /** First login of a user without a profile: UserData fills it, then login and Me see the login. */
    @Test
    public void firstLoginCompletesProfileThenLoginCloses() {
        // A user whose account is its mobile and who has no profile yet, reached through the Me
        // tab's settings button.
        User user = server.store.addUser("13900000002", "13900000002", "123456");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.nav_item_me);
        click(main, R.id.me_set);
        LoginActivity login = openNext(main, LoginActivity.class);
        // The login itself succeeds, but the screen stays open and starts the profile form instead
        // of finishing.
        logIn(login, "13900000002", "123456");
        assertFalse(login.isFinishing());
        UserDataActivity data = openNext(login, UserDataActivity.class);
        assertEquals("13900000002", text(data, R.id.personal_info_phone));
        type(data, R.id.personal_info_name, "张三");
        click(data, R.id.personal_info_area_ok);
        // The area picker has to load before it can be confirmed, so waitFor retries the click on
        // its confirm text until one is handled. The chosen area reads as the three User area
        // fields joined with dashes.
        waitFor(() -> clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        String area = text(data, R.id.personal_info_area);
        type(data, R.id.personal_info_address, "人民路8号");
        click(data, R.id.tv_ok);
        // Saving sets the name and sets isSetAddress to 1, and only then does the login finish.
        // Both screens close and the Me tab shows the name.
        assertEquals("登录成功", toast());
        assertEquals(1, user.isSetAddress);
        assertEquals("张三", user.realname);
        assertEquals(area, user.provinceName + "-" + user.cityName + "-" + user.areaName);
        assertEquals(user.token, UserSession.getToken());
        assertTrue(data.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("张三", text(main, R.id.me_name));
    }

    @Test
    public void profileFormChecksAndLeavingUnsavedLogsOut() {
        User user = login("13900000003", "13900000003");
        // The profile form is opened directly with the account extra, through a controller so it
        // can be destroyed unsaved.
        ActivityController<UserDataActivity> screen = Robolectric.buildActivity(UserDataActivity.class,
                new Intent().putExtra("account", "13900000003")).setup();
        UserDataActivity data = screen.get();
        // The checks run name first, then area.
        click(data, R.id.tv_ok);
        assertEquals("请输入真实姓名", toast());
        type(data, R.id.personal_info_name, "李四");
        click(data, R.id.tv_ok);
        assertEquals("请选择所在地区", toast());
        // Leaving without saving logs out: the token is cleared and isSetAddress stays 0.
        screen.pause().stop().destroy();
        assertEquals("", UserSession.getToken());
        assertEquals(0, user.isSetAddress);
    }

    @Test
    public void registerWithCodeAndInviteThenAgreement() {
        User demo = server.store.userByAccount("demo");
        LoginActivity login = open(LoginActivity.class);
        // Registration refuses a mobile already in use before it sends a code. A spaced mobile is
        // sent as digits, as the lastCode lookup shows.
        click(login, R.id.tv_regist);
        RegistActivity regist = openNext(login, RegistActivity.class);
        type(regist, R.id.et_mobile, "13800000000");
        click(regist, R.id.tv_getCode);
        assertEquals("该手机号已注册", toast());
        type(regist, R.id.et_mobile, "139 0000 0004");
        click(regist, R.id.tv_getCode);
        assertEquals("验证码获取成功", toast());
        type(regist, R.id.et_code, server.store.lastCode("13900000004"));
        type(regist, R.id.et_pass, "abc123");
        // The invite code is required and must exist. With demo's code, the new user is stored
        // with demo as parent and with the password as typed.
        click(regist, R.id.tv_regist);
        assertEquals("请输入邀请码", toast());
        type(regist, R.id.et_invitation_num, "999999");
        click(regist, R.id.tv_regist);
        assertEquals("邀请码不存在", toast());
        type(regist, R.id.et_invitation_num, demo.inviteCode);
        click(regist, R.id.tv_regist);
        assertEquals("注册成功", toast());
        assertTrue(regist.isFinishing());
        User user = server.store.userByMobile("13900000004");
        assertEquals("abc123", user.password);
        assertEquals(demo.id, user.parentId);

        // The agreement is stored only after registering, so the page has to fetch it when the
        // link is clicked. The HTML holds % and #, which matter in URLs, and the assertion wants
        // the data handed to the WebView unchanged.
        String agreement = "<p>注册即表示您同意：100%遵守第#1条</p>";
        server.store.agreements.put("register_agreement", agreement);
        // The agreement link is the first clickable span in the role text; calling its onClick
        // stands in for a tap.
        TextView role = regist.findViewById(R.id.tv_role);
        ((Spanned) role.getText()).getSpans(0, role.length(), ClickableSpan.class)[0].onClick(role);
        WebDataViewActivity page = openNext(regist, WebDataViewActivity.class);
        assertEquals("注册协议", title(page));
        assertEquals(agreement, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void forgotPasswordResetsItByCode() {
        User demo = server.store.userByAccount("demo");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForgetPassActivity forget = openNext(login, ForgetPassActivity.class);
        // Mismatched new passwords are refused. A matching pair is stored as the new password and
        // the screen finishes.
        type(forget, R.id.et_mobile, "13800000000");
        click(forget, R.id.tv_getCode);
        type(forget, R.id.et_code, server.store.lastCode("13800000000"));
        type(forget, R.id.et_pass, "newpass1");
        type(forget, R.id.et_pass_again, "newpass2");
        click(forget, R.id.tv_submit);
        assertEquals("两次密码输入不一致", toast());
        type(forget, R.id.et_pass_again, "newpass1");
        click(forget, R.id.tv_submit);
        assertEquals("密码已重置，请重新登录", toast());
        assertEquals("newpass1", demo.password);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void changePasswordFromSettings() {
        User user = login("wang", "13900000005");
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.layout_chang_pass);
        ChangePassActivity change = openNext(setting, ChangePassActivity.class);
        type(change, R.id.et_old_pass, "000000");
        type(change, R.id.et_pass, "654321");
        type(change, R.id.et_pass_again, "654321");
        // A wrong old password is refused while the new pair stays typed, so only the old field is
        // corrected. The 123456 that succeeds is the password this login set.
        click(change, R.id.tv_submit);
        assertEquals("原密码错误", toast());
        type(change, R.id.et_old_pass, "123456");
        click(change, R.id.tv_submit);
        assertEquals("修改成功", toast());
        assertEquals("654321", user.password);
        assertTrue(change.isFinishing());
    }

    @Test
    public void personalInfoChangesAvatarAndNickname() throws Exception {
        User user = login("zhao", "13900000006");
        user.realname = "赵六";
        MainActivity main = open(MainActivity.class);
        click(main, R.id.nav_item_me);
        click(main, R.id.me_grzl);
        PersonalInfoActivity info = openNext(main, PersonalInfoActivity.class);
        assertEquals("赵六", text(info, R.id.personal_info_name));
        assertEquals("13900000006", text(info, R.id.personal_info_phone));
        // First pick: waits for the picker and confirms its default, which gives a three-part
        // area.
        click(info, R.id.personal_info_area_ok);
        waitFor(() -> clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(text(info, R.id.personal_info_area).matches(".+-.+-.+"));
        // Second pick: waits until the loading dialog gives way to the picker, then turns wheel 0
        // to index 3 and wheel 1 to index 2. As asserted, the result has an empty third part.
        click(info, R.id.personal_info_area_ok);
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turn(picker, 0, 3);
        turn(picker, 1, 2);
        clickText(picker, "确定");
        assertEquals("广东省-东莞市-", text(info, R.id.personal_info_area));

        // Both permissions are granted beforehand, so the avatar dialog's choice goes straight to
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.layout_avatar);
        // The dialog's description item starts a GET_CONTENT pick. The result hands back a PNG
        // from png, and the upload stores the avatar under the server's files path.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_description).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png("face.png")));
        settle();
        assertEquals("保存成功", toast());
        assertTrue(user.avatar.startsWith(server.url() + "/files/"));
        // The avatar view's tag is the image request. Its private model field is read by
        // reflection to check that the view loads the saved URL.
        Object request = info.findViewById(R.id.iv_avatar).getTag();
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(user.avatar, model.get(request));

        // The nickname screen edits realname: it starts from the current value and refuses an
        // empty one. The saved value shows on the info screen and the Me tab without reopening
        // them.
        click(info, R.id.personal_info_username);
        NickNameActivity nick = openNext(info, NickNameActivity.class);
        assertEquals("赵六", text(nick, R.id.et_nick));
        type(nick, R.id.et_nick, "");
        click(nick, R.id.tv_submit);
        assertEquals("请输入昵称", toast());
        type(nick, R.id.et_nick, "小赵");
        click(nick, R.id.tv_submit);
        assertEquals("保存成功", toast());
        assertEquals("小赵", user.realname);
        assertTrue(nick.isFinishing());
        assertEquals("小赵", text(info, R.id.personal_info_name));
        assertEquals("小赵", text(main, R.id.me_name));
    }

    @Test
    public void settingsClearsCache() throws Exception {
        login("sun", "13900000007");
        // A 4096-byte file in the cache directory makes the shown size something other than 0KB.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SettingActivity setting = open(SettingActivity.class);
        TextView size = setting.findViewById(R.id.tv_cache_size);
        assertFalse("0KB".equals(size.getText().toString()));
        click(setting, R.id.layout_cache);
        // Clearing reports by toast some time after the confirm, so the test waits for that toast
        // before it checks the size and the file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "缓存清除成功".equals(toast()));
        assertEquals("0KB", size.getText().toString());
        assertFalse(junk.exists());
    }

    @Test
    public void settingsOpensPayPasswordAndLogsOut() {
        User user = login("zhou", "13900000008");
        SettingActivity setting = open(SettingActivity.class);
        // With no pay password, Settings starts the setup screen with type 1. Once one is set, a
        // reopened Settings goes to the hub instead.
        click(setting, R.id.layout_chang_pass_set);
        Intent set = shadowOf(setting).getNextStartedActivity();
        assertEquals(ForgetPayPassActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("1", set.getStringExtra("type"));

        user.payPassword = "123456";
        setting = open(SettingActivity.class);
        click(setting, R.id.layout_chang_pass_set);
        assertEquals(PassAdminActivity.class, next(setting));

        // Logging out asks for confirmation. Afterwards the token is empty and Settings finishes.
        click(setting, R.id.tv_loginout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", UserSession.getToken());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void webPagesShowTitleAndPage() {
        String url = server.url() + "/files/none.html";
        Activity home = open(MainActivity.class);
        // Titles longer than 15 characters are cut, so this 20-character title shows its first 15.
        // The URL is loaded as given.
        WebDataViewActivity.start(home, "一个超过十五个字的很长很长的新闻标题呀", url);
        WebDataViewActivity page = openNext(home, WebDataViewActivity.class);
        assertEquals("一个超过十五个字的很长很长的新", title(page));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // BrowserActivity keeps a short title whole and loads the same URL.
        BrowserActivity.start(home, "浏览", url);
        BrowserActivity browser = openNext(home, BrowserActivity.class);
        assertEquals("浏览", title(browser));
        assertEquals(url, shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Types the account and password and logs in; the toast it ends with. */
    private String logIn(Activity login, String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_pass, password);
        click(login, R.id.tv_login);
        return toast();
    }

    /** Turns the picker's wheel to value, as a user's swipe does. */
    private static void turn(View picker, int wheel, int value) {
        // Relies on the picker's layout: the content view's first child holds the wheels, in
        // order, in its third child.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker column = (NumberPicker) ((ViewGroup) root.getChildAt(2)).getChildAt(wheel);
        // setValue alone does not fire the change listener, so the listener is called by hand with
        // 0 as the old value.
        column.setValue(value);
        shadowOf(column).getOnValueChangeListener().onValueChange(column, 0, value);
    }

    /**
     * Searches depth-first for the first TextView whose text equals text and clicks it. It returns
     * performClick's result, so a match whose click goes unhandled lets the search go on, and
     * false means no click was handled. waitFor is given that result.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
