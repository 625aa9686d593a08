package com.drasavel.time.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavel.time.AppTestBase;
import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.dialog.PayPasswordDialog;
import com.drasavel.time.ui.me.integral.IntegralChangeActivity;
import com.drasavel.time.ui.me.integral.IntegralChangeRecordActivity;
import com.drasavel.time.ui.me.paypass.ChangePayPassActivity;
import com.drasavel.time.ui.me.paypass.ForgetPayPassActivity;
import com.drasavel.time.ui.me.paypass.PassAdminActivity;
import com.drasavel.time.ui.user.SettingActivity;

import backend.User;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My account, withdrawal and its records. */
public class WalletJobsTest extends AppTestBase {
    private static final int[] DIGITS = {R.id.pay_dialog_0, R.id.pay_dialog_1, R.id.pay_dialog_2, R.id.pay_dialog_3,
            R.id.pay_dialog_4, R.id.pay_dialog_5, R.id.pay_dialog_6, R.id.pay_dialog_7, R.id.pay_dialog_8, R.id.pay_dialog_9};

    private User wallet(String points, String payPassword) {
        User u = login("wallet", "13900000001");
        u.points = new BigDecimal(points);
        u.payPassword = payPassword;
        User.BankCard card = new User.BankCard();
        card.id = 1;
        card.bankName = "中国银行";
        card.account = "6222021234567890";
        card.holder = "张三";
        u.bankCards.add(card);
        return u;
    }

    /** Clicks the view and lets the answer (and ButterKnife's click debounce) run. */
    void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the digits into the open PayPasswordDialog and confirms. */
    void payPassword(String digits) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PayPasswordDialog && d.isShowing());
        for (char c : digits.toCharArray()) {
            d.findViewById(DIGITS[c - '0']).performClick();
        }
        d.findViewById(R.id.btn_update).performClick();
        settle();
    }

    void titleRight(BaseActivity a) {
        ((ViewGroup) a.getTitleBar()).getChildAt(2).performClick();
        settle();
    }

    /** The text of view id in row pos of the list, as laid out on screen. */
    static String row(RecyclerView list, int pos, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.getChildAt(pos).findViewById(id)).getText().toString();
    }

    protected <T extends Activity> T openNext(Activity from, Class<T> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return open(expected, i);
    }

    /** Me tab -> my account; withdraw to Alipay with the pay password; the account refreshes (event 18). */
    @Test
    public void withdrawFromMyAccountRefreshesIt() {
        User u = wallet("100", "123456");
        u.frozenPoints = new BigDecimal("30");
        MyAccountActivity account = open(MyAccountActivity.class);
        assertEquals("100.00", text(account, R.id.me_integral_today));
        assertEquals("30.00", text(account, R.id.me_integral_total));

        click(account, R.id.my_account_tx);
        IntegralChangeActivity w = openNext(account, IntegralChangeActivity.class);
        assertEquals("可提现余额：100.00", text(w, R.id.integral_change_balance));
        type(w, R.id.integral_change_et, "40");
        type(w, R.id.integral_change_zfb_et, "pay@example.com");
        type(w, R.id.integral_change_zfb_et1, "张三");
        click(w, R.id.integral_change_bt);
        payPassword("123456");
        assertEquals("提现申请已提交，请等待审核", toast());
        assertTrue(w.isFinishing());
        assertEquals(new BigDecimal("60.00"), u.points.setScale(2));
        assertEquals("60.00", text(account, R.id.me_integral_today));
        RecyclerView list = account.findViewById(R.id.recyclerView);
        assertEquals("提现至支付宝 pay@example.com 张三", row(list, 0, R.id.item_my_account_type));
        assertEquals("-40.00饭票", row(list, 0, R.id.item_my_account_amount));

        IntegralChangeActivity again = open(IntegralChangeActivity.class);
        titleRight(again);
        Intent records = shadowOf(again).getNextStartedActivity();
        assertEquals("1", records.getStringExtra("type"));
        IntegralChangeRecordActivity r = open(IntegralChangeRecordActivity.class, records);
        RecyclerView rows = r.findViewById(R.id.recyclerView);
        assertEquals("审核中", row(rows, 0, R.id.item_integral_change_record_state));
        assertEquals("40.00", row(rows, 0, R.id.item_integral_change_record_amount));
    }

    /** The screen's own checks, then the server's: wrong pay password, no bank card, no pay password yet. */
    @Test
    public void withdrawChecksAndRefusals() {
        User u = wallet("0", "123456");
        IntegralChangeActivity w = open(IntegralChangeActivity.class);
        click(w, R.id.integral_change_bt);
        assertEquals("无可提现余额", toast());

        u.points = new BigDecimal("50");
        w = open(IntegralChangeActivity.class);
        click(w, R.id.integral_change_bt);
        assertEquals("请输入支付宝账号", toast());
        type(w, R.id.integral_change_zfb_et, "pay@example.com");
        click(w, R.id.integral_change_bt);
        assertEquals("请输入支付宝姓名", toast());
        type(w, R.id.integral_change_zfb_et1, "张三");
        type(w, R.id.integral_change_et, "60");
        click(w, R.id.integral_change_bt);
        payPassword("123456");
        assertEquals("超过可提现余额", toast());
        type(w, R.id.integral_change_et, "5");
        click(w, R.id.integral_change_bt);
        payPassword("123456");
        assertEquals("积分最低提现为10.00", toast());
        type(w, R.id.integral_change_et, "20");
        click(w, R.id.integral_change_bt);
        payPassword("654321");
        assertEquals("支付密码错误", toast());
        assertEquals(new BigDecimal("50"), u.points);
        payPassword("123456");
        assertEquals(new BigDecimal("30.00"), u.points.setScale(2));

        u.bankCards.clear();
        w = open(IntegralChangeActivity.class);
        assertEquals("请先绑定银行卡", toast());
        assertEquals(BindingBankCardActivity.class, next(w));
    }

    /** With no pay password yet, withdrawing sets one first (code, twice the same); event 13 brings the pay dialog back. */
    @Test
    public void withdrawSetsPayPasswordFirst() {
        User u = wallet("100", null);
        IntegralChangeActivity w = open(IntegralChangeActivity.class);
        type(w, R.id.integral_change_et, "20");
        type(w, R.id.integral_change_zfb_et, "pay@example.com");
        type(w, R.id.integral_change_zfb_et1, "张三");
        click(w, R.id.integral_change_bt);
        Intent set = shadowOf(w).getNextStartedActivity();
        assertEquals("1", set.getStringExtra("type"));
        ForgetPayPassActivity f = open(ForgetPayPassActivity.class, set);
        assertEquals("13900000001", text(f, R.id.forget_pay_pass_phone));
        click(f, R.id.binding_bank_card_getCode);
        assertEquals("验证码获取成功", toast());
        type(f, R.id.et_code, "000000");
        click(f, R.id.forget_pay_pass_next);
        assertEquals("验证码错误", toast());
        type(f, R.id.et_code, server.store.lastCode(u.mobile));
        click(f, R.id.forget_pay_pass_next);
        ChangePayPassActivity c = openNext(f, ChangePayPassActivity.class);
        assertEquals("设置支付密码，用于支付", text(c, R.id.change_pay_pass_title2));
        type(c, R.id.change_pay_pass_et, "111111");
        assertEquals("请再次输入支付密码", text(c, R.id.change_pay_pass_title2));
        type(c, R.id.change_pay_pass_et, "222222");
        assertEquals("两次密码输入不一致", toast());
        type(c, R.id.change_pay_pass_et, "111111");
        settle();
        assertEquals("设置成功", toast());
        assertTrue(c.isFinishing());
        assertEquals("111111", u.payPassword);

        payPassword("111111");
        assertEquals("提现申请已提交，请等待审核", toast());
        assertEquals(new BigDecimal("80.00"), u.points.setScale(2));
    }

    /** Settings -> pay password hub: change it (old, then new), and forgot it (code, then a new one). */
    @Test
    public void changeAndForgetPayPasswordFromSettings() {
        User u = login("wallet", "13900000001");
        u.payPassword = "123456";
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.layout_chang_pass_set);
        PassAdminActivity hub = openNext(settings, PassAdminActivity.class);

        click(hub, R.id.pass_admin_item1);
        ChangePayPassActivity c = openNext(hub, ChangePayPassActivity.class);
        assertEquals("请输入旧支付密码", text(c, R.id.change_pay_pass_title2));
        type(c, R.id.change_pay_pass_et, "000000");
        assertEquals("请输入新的支付密码", text(c, R.id.change_pay_pass_title2));
        type(c, R.id.change_pay_pass_et, "654321");
        settle();
        assertEquals("原支付密码错误", toast());
        assertEquals("123456", u.payPassword);
        click(hub, R.id.pass_admin_item1);
        c = openNext(hub, ChangePayPassActivity.class);
        type(c, R.id.change_pay_pass_et, "123456");
        type(c, R.id.change_pay_pass_et, "654321");
        settle();
        assertEquals("修改成功", toast());
        assertTrue(c.isFinishing());
        assertEquals("654321", u.payPassword);

        click(hub, R.id.pass_admin_item2);
        ForgetPayPassActivity f = openNext(hub, ForgetPayPassActivity.class);
        click(f, R.id.binding_bank_card_getCode);
        type(f, R.id.et_code, server.store.lastCode(u.mobile));
        click(f, R.id.forget_pay_pass_next);
        c = openNext(f, ChangePayPassActivity.class);
        type(c, R.id.change_pay_pass_et, "777777");
        type(c, R.id.change_pay_pass_et, "777777");
        settle();
        assertEquals("设置成功", toast());
        assertEquals("777777", u.payPassword);
    }
}
