/*
 * Drives the points wallet screens end to end under Robolectric against the test server's store.
 * Each test sets up a User through wallet or login, opens screens, and types and clicks as a user
 * would. It then checks the toasts, the screen texts and the User fields the server changed.
 * Screens are chained by reading the next started activity, so a test follows the user's path from
 * hub to form to records. The helpers hold the repeated steps of a withdrawal, a transfer and a
 * card binding, and return the final toast so one line can assert either a refusal or a success.
 */
package com.drasavel.time.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasavel.time.AppTestBase;
import com.drasavel.time.R;
import com.drasavel.time.auth.PrefStore;
import com.drasavel.time.ui.me.integral.IntegralActivity;
import com.drasavel.time.ui.me.integral.IntegralChangeActivity;
import com.drasavel.time.ui.me.integral.IntegralChangeRecordActivity;
import com.drasavel.time.ui.me.integral.IntegralGiveActivity;
import com.drasavel.time.ui.me.paypass.ChangePayPassActivity;
import com.drasavel.time.ui.me.paypass.ForgetPayPassActivity;
import com.drasavel.time.ui.me.paypass.PassAdminActivity;
import com.drasavel.time.ui.user.SettingActivity;

import backend.PointsApi;
import backend.User;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The points wallet jobs: my account, withdraw, transfer, their records, bank cards, pay password. */
public class WalletJobsTest extends AppTestBase {
    /**
     * Logs in a fresh user and gives it a balance, a pay password (null means none set) and one
     * bank card, so the withdrawal screen can open without sending the user off to bind a card
     * first. Tests then change the returned User's fields directly, and a screen opened afterwards
     * reflects them.
     */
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

    /** The text of view id in row pos of the list. */
    private static String row(RecyclerView list, int pos, int id) {
        return text(row(list, pos), id);
    }

    /** Clicks view id (0: the row itself) in row pos of the list. */
    private void clickRow(RecyclerView list, int pos, int id) {
        // Passing 0 clicks the whole row, which is how the bank chooser's rows are picked. settle
        // runs before the caller checks anything, so the click's follow-up, such as a dialog
        // closing or a screen finishing, is already in place.
        View row = row(list, pos);
        (id == 0 ? row : row.findViewById(id)).performClick();
        settle();
    }

    private static void alipay(Activity w) {
        // Fills both Alipay fields. The withdrawal screen checks the account before the name and
        // refuses with a toast if either is empty, as withdrawChecksAndRefusals shows.
        type(w, R.id.integral_change_zfb_et, "pay@example.com");
        type(w, R.id.integral_change_zfb_et1, "张三");
    }

    /** Withdraws the amount, confirmed with pin; the toast it ends with. */
    private String withdraw(Activity w, String amount, String pin) {
        // The Alipay fields must already be filled, since the screen checks them before the
        // amount. payPassword answers the pay dialog the button brings up once the screen's own
        // checks pass.
        type(w, R.id.integral_change_et, amount);
        click(w, R.id.integral_change_bt);
        payPassword(pin);
        return toast();
    }

    /** Types value into field, sends the transfer with the pay password; the toast it ends with. */
    private String transfer(Activity g, int field, String value) {
        // Only the one field is typed per call, and the other fields keep what earlier calls put
        // there. So a test can fill the form one input at a time and see the refusal move on to
        // the next missing input. The pin is always 123456, the one wallet sets.
        type(g, field, value);
        click(g, R.id.integral_give_bt);
        payPassword("123456");
        return toast();
    }

    /** Asks for the SMS code, types it and submits the bank card form. */
    private void submitCard(Activity b, User u) {
        // The code has to be requested first, because lastCode reads the most recent code the
        // server's store sent to that mobile, and submitting the form is checked against it.
        click(b, R.id.binding_bank_card_getCode);
        type(b, R.id.binding_bank_card_et4, server.store.lastCode(u.mobile));
        click(b, R.id.binding_bank_card_bt);
    }

    /** Me tab -> my account; withdraw to Alipay with the pay password; the account refreshes (event 18). */
    @Test
    public void withdrawFromMyAccountRefreshesIt() {
        // 100 spendable and 30 frozen: the account screen shows the first as today's figure and
        // the frozen one as the total, both with two decimals.
        User u = wallet("100", "123456");
        u.frozenPoints = new BigDecimal("30");
        MyAccountActivity account = open(MyAccountActivity.class);
        assertEquals("100.00", text(account, R.id.me_integral_today));
        assertEquals("30.00", text(account, R.id.me_integral_total));

        // The withdraw button opens the withdrawal screen, whose balance line counts only the
        // spendable 100.00, not the frozen 30.
        click(account, R.id.my_account_tx);
        IntegralChangeActivity w = openNext(account, IntegralChangeActivity.class);
        assertEquals("可提现余额：100.00", text(w, R.id.integral_change_balance));
        alipay(w);
        // Withdrawing 40 of 100 takes the points at once, so the user has 60 left while the
        // request waits for review. The withdrawal screen finishes.
        assertEquals("提现申请已提交，请等待审核", withdraw(w, "40", "123456"));
        assertTrue(w.isFinishing());
        // setScale(2) is needed because BigDecimal.equals compares scale too: 60 and 60.00 are not
        // equal.
        assertEquals(new BigDecimal("60.00"), u.points.setScale(2));
        // The account screen underneath already shows 60.00 without being reopened. Its newest
        // record sits in row 0, with the Alipay target and the amount shown as a negative.
        assertEquals("60.00", text(account, R.id.me_integral_today));
        RecyclerView list = account.findViewById(R.id.recyclerView);
        assertEquals("提现至支付宝 pay@example.com 张三", row(list, 0, R.id.item_my_account_type));
        assertEquals("-40.00饭票", row(list, 0, R.id.item_my_account_amount));

        // A second withdrawal screen is opened only to reach its title-bar records link. That
        // intent carries type 1 for withdrawals (transfers use 2), and the record lists the full
        // 40.00 as under review.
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
        // With a zero balance the screen refuses before it reads any field.
        User u = wallet("0", "123456");
        IntegralChangeActivity w = open(IntegralChangeActivity.class);
        click(w, R.id.integral_change_bt);
        assertEquals("无可提现余额", toast());

        u.points = new BigDecimal("50");
        w = open(IntegralChangeActivity.class);
        click(w, R.id.integral_change_bt);
        // Once there is a balance, the checks run in order: Alipay account, then Alipay name, then
        // the amount.
        assertEquals("请输入支付宝账号", toast());
        type(w, R.id.integral_change_zfb_et, "pay@example.com");
        click(w, R.id.integral_change_bt);
        assertEquals("请输入支付宝姓名", toast());
        type(w, R.id.integral_change_zfb_et1, "张三");
        // The amount rules, traced: empty is not a valid amount, 60 exceeds the balance of 50, and
        // 5 is under the 10.00 minimum. 20 passes the screen, but the server refuses pin 654321.
        assertEquals("请输入正确的金额", withdraw(w, "", "123456"));
        assertEquals("超过可提现余额", withdraw(w, "60", "123456"));
        assertEquals("积分最低提现为10.00", withdraw(w, "5", "123456"));
        assertEquals("支付密码错误", withdraw(w, "20", "654321"));
        // Nothing was taken and the object set above is untouched, so the unscaled 50 still
        // compares equal.
        assertEquals(new BigDecimal("50"), u.points);
        // The right pin completes the pending 20 from the same pay dialog: 50 - 20 = 30.
        payPassword("123456");
        assertEquals(new BigDecimal("30.00"), u.points.setScale(2));

        // Without any bank card the withdrawal screen refuses as it opens and starts the binding
        // form.
        u.bankCards.clear();
        // The user's mobile is stored in PrefStore before the card form is reached, as the
        // bank-card test also does before it requests a code.
        PrefStore.getInstance(RuntimeEnvironment.getApplication()).setUserPhone(u.mobile);
        w = open(IntegralChangeActivity.class);
        assertEquals("请先绑定银行卡", toast());
        BindingBankCardActivity b = openNext(w, BindingBankCardActivity.class);
        type(b, R.id.binding_bank_card_et1, "张三");
        type(b, R.id.binding_bank_card_et2, "6222021234567890");
        click(b, R.id.binding_bank_card_choose_band);
        // Picks row 0 of the bank chooser dialog; the bank name it gives is checked below.
        clickRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 0, 0);
        submitCard(b, u);
        assertEquals("中国工商银行", u.bankCards.get(0).bankName);
        // The withdrawal screen that sent the user to bind a card shows the remaining 30.00 once
        // the card is bound.
        assertEquals("可提现余额：30.00", text(w, R.id.integral_change_balance));
    }

    /** With no pay password yet, withdrawing sets one first (code, twice the same); event 13 brings the pay dialog back. */
    @Test
    public void withdrawSetsPayPasswordFirst() {
        // With a null pay password, the withdraw button starts the pay-password setup screen with
        // type 1 instead of showing the pay dialog.
        User u = wallet("100", null);
        IntegralChangeActivity w = open(IntegralChangeActivity.class);
        type(w, R.id.integral_change_et, "20");
        alipay(w);
        click(w, R.id.integral_change_bt);
        Intent set = shadowOf(w).getNextStartedActivity();
        assertEquals("1", set.getStringExtra("type"));
        ForgetPayPassActivity f = open(ForgetPayPassActivity.class, set);
        // The setup screen shows the logged-in mobile, which the code is sent to.
        assertEquals("13900000001", text(f, R.id.forget_pay_pass_phone));
        click(f, R.id.binding_bank_card_getCode);
        assertEquals("验证码获取成功", toast());
        // 61 seconds outlasts the 60-second countdown, so the code button is visible again. The
        // second request makes its code the newest one, the one lastCode reads below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, f.findViewById(R.id.binding_bank_card_getCode).getVisibility());
        click(f, R.id.binding_bank_card_getCode);
        // A code the server never sent is refused and the screen stays. The real code then opens
        // the password screen.
        type(f, R.id.et_code, "000000");
        click(f, R.id.forget_pay_pass_next);
        assertEquals("验证码错误", toast());
        type(f, R.id.et_code, server.store.lastCode(u.mobile));
        click(f, R.id.forget_pay_pass_next);
        ChangePayPassActivity c = openNext(f, ChangePayPassActivity.class);
        assertEquals("设置支付密码，用于支付", text(c, R.id.change_pay_pass_title2));
        // Six digits move the prompt from the first entry to the confirmation. A different second
        // entry is refused and the prompt goes back to the first step, so the next two entries
        // start a fresh pair.
        type(c, R.id.change_pay_pass_et, "222222");
        assertEquals("请再次输入支付密码", text(c, R.id.change_pay_pass_title2));
        type(c, R.id.change_pay_pass_et, "111111");
        assertEquals("两次密码输入不一致", toast());
        assertEquals("设置支付密码，用于支付", text(c, R.id.change_pay_pass_title2));
        type(c, R.id.change_pay_pass_et, "111111");
        type(c, R.id.change_pay_pass_et, "111111");
        // settle lets the save finish before the toast and the stored pin are read.
        settle();
        assertEquals("设置成功", toast());
        assertTrue(c.isFinishing());
        assertEquals("111111", u.payPassword);

        // The pay dialog for the pending 20 is back, and paying with the new pin completes it: 100
        // - 20 = 80.
        payPassword("111111");
        assertEquals("提现申请已提交，请等待审核", toast());
        assertEquals(new BigDecimal("80.00"), u.points.setScale(2));
    }

    /** Settings -> pay password hub: change it (old, then new), and forgot it (code, then a new one). */
    @Test
    public void changeAndForgetPayPasswordFromSettings() {
        // A pay password is already set, so Settings opens the hub rather than the setup screen.
        User u = login("wallet", "13900000001");
        u.payPassword = "123456";
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.layout_chang_pass_set);
        PassAdminActivity hub = openNext(settings, PassAdminActivity.class);

        click(hub, R.id.pass_admin_item1);
        ChangePayPassActivity c = openNext(hub, ChangePayPassActivity.class);
        // The old pin is asked for first, but the screen moves on without checking it. Only after
        // the new pin does the wrong old one get refused; the stored pin stays 123456 and the
        // prompt starts over.
        assertEquals("请输入旧支付密码", text(c, R.id.change_pay_pass_title2));
        type(c, R.id.change_pay_pass_et, "000000");
        assertEquals("请输入新的支付密码", text(c, R.id.change_pay_pass_title2));
        type(c, R.id.change_pay_pass_et, "654321");
        settle();
        assertEquals("原支付密码错误", toast());
        assertEquals("123456", u.payPassword);
        assertEquals("请输入旧支付密码", text(c, R.id.change_pay_pass_title2));
        type(c, R.id.change_pay_pass_et, "123456");
        type(c, R.id.change_pay_pass_et, "654321");
        settle();
        assertEquals("修改成功", toast());
        assertTrue(c.isFinishing());
        assertEquals("654321", u.payPassword);

        // The hub is still open under the finished screen, so its second item can be clicked
        // directly. The forgot path takes a code instead of the old pin, then the new pin twice.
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

    /** Points hub -> transfer: code by SMS, amount, receiver, pay password; points move; the records show it. */
    @Test
    public void transferFromHubMovesPoints() {
        // Starts the sender with 500 points and adds a second user as the receiver, with no points
        // checked beforehand.
        User u = wallet("500", "123456");
        User to = server.store.addUser("friend", "13900000002", "123456");
        IntegralActivity hub = open(IntegralActivity.class);
        // The hub's first item leads to the withdrawal screen; only the started class is checked.
        click(hub, R.id.my_task_item1);
        assertEquals(IntegralChangeActivity.class, next(hub));
        click(hub, R.id.my_task_item2);
        IntegralGiveActivity g = openNext(hub, IntegralGiveActivity.class);
        // The transfer screen shows the sender's own mobile, which the SMS code goes to, and the
        // sender's balance.
        assertEquals("13900000001", text(g, R.id.integral_give_phone));
        assertEquals("500.00", text(g, R.id.integral_give_balance));
        click(g, R.id.binding_bank_card_getCode);
        assertEquals("验证码获取成功", toast());
        type(g, R.id.integral_give_et, "200");
        type(g, R.id.integral_give_to_phone, to.mobile);
        // With the amount and receiver typed, the code goes in through transfer. 500 - 200 leaves
        // 300, and the same screen shows it afterwards.
        assertEquals("转让成功", transfer(g, R.id.et_code, server.store.lastCode(u.mobile)));
        assertEquals(new BigDecimal("300.00"), u.points.setScale(2));
        assertEquals("300.00", text(g, R.id.integral_give_balance));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, g.findViewById(R.id.binding_bank_card_getCode).getVisibility());
        // The receiver gets exactly the 200 the sender lost.
        assertEquals(new BigDecimal("200.00"), to.points.setScale(2));

        // Transfer records open with type 2. The sender's row shows the amount as a negative and
        // the receiver's mobile.
        titleRight(g);
        Intent records = shadowOf(g).getNextStartedActivity();
        assertEquals("2", records.getStringExtra("type"));
        IntegralChangeRecordActivity r = open(IntegralChangeRecordActivity.class, records);
        RecyclerView rows = r.findViewById(R.id.recyclerView);
        assertEquals("-200.00", row(rows, 0, R.id.item_integral_give_record_amount));
        assertEquals(to.mobile, row(rows, 0, R.id.item_integral_give_record_phone));
    }

    /** The transfer screen's checks, then the server's refusals (wrong code, unknown receiver). */
    @Test
    public void transferChecksAndRefusals() {
        // 300 points. Each transfer call adds one more field to what is already typed, so the
        // refusals trace the screen's order of checks.
        User u = wallet("300", "123456");
        IntegralGiveActivity g = open(IntegralGiveActivity.class);
        // Empty is invalid, 150 is not a multiple of 100, 400 exceeds the 300 available, and 0 is
        // under the 100.00 minimum. 100 passes, so the next refusal is the missing receiver.
        assertEquals("请输入正确的金额", transfer(g, R.id.integral_give_et, ""));
        assertEquals("转账金额必须为100整数倍", transfer(g, R.id.integral_give_et, "150"));
        assertEquals("超过可转让积分", transfer(g, R.id.integral_give_et, "400"));
        assertEquals("积分最低转让为100.00", transfer(g, R.id.integral_give_et, "0"));
        assertEquals("请输入收款人号码", transfer(g, R.id.integral_give_et, "100"));
        // With a receiver typed, the code is the next thing missing, and a code never sent is
        // refused.
        assertEquals("请输入验证码", transfer(g, R.id.integral_give_to_phone, "13900000009"));
        assertEquals("验证码错误", transfer(g, R.id.et_code, "000000"));
        // A real code gets past the code check, and then the receiver's mobile is refused as
        // unknown. Nothing has moved, so the unscaled 300 still compares equal.
        click(g, R.id.binding_bank_card_getCode);
        assertEquals("收款人不存在", transfer(g, R.id.et_code, server.store.lastCode(u.mobile)));
        assertEquals(new BigDecimal("300"), u.points);

        // With no pay password the transfer button starts the setup screen with type 1, just as
        // the withdrawal does.
        u.payPassword = null;
        g = open(IntegralGiveActivity.class);
        click(g, R.id.integral_give_bt);
        assertEquals("1", shadowOf(g).getNextStartedActivity().getStringExtra("type"));
    }

    /** Me tab -> bank cards: bind one (bank chooser, SMS code), edit it, choose it for a withdrawal, delete it. */
    @Test
    public void bankCardsBindEditChooseDelete() {
        User u = login("wallet", "13900000001");
        PrefStore.getInstance(RuntimeEnvironment.getApplication()).setUserPhone(u.mobile);
        // selectMode is static, so it is reset before the list opens. In select mode a row click
        // picks the card and closes the list, as the withdrawal's chooser below shows.
        CardListActivity.selectMode = false;
        CardListActivity cards = open(CardListActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        click(cards, R.id.tv_add_card);
        BindingBankCardActivity b = openNext(cards, BindingBankCardActivity.class);
        // The form checks run in order: holder name, then bank, then code.
        click(b, R.id.binding_bank_card_bt);
        assertEquals("请填写持卡人姓名", toast());
        type(b, R.id.binding_bank_card_et1, "张三");
        type(b, R.id.binding_bank_card_et2, "6222021234567890");
        click(b, R.id.binding_bank_card_bt);
        assertEquals("请选择银行", toast());
        click(b, R.id.binding_bank_card_choose_band);
        Dialog banks = ShadowDialog.getLatestDialog();
        // Row 2 of the bank chooser gives the bank shown on the form.
        clickRow((RecyclerView) banks.findViewById(R.id.recyclerView), 2, 0);
        assertEquals("中国银行", text(b, R.id.binding_bank_card_bank));
        click(b, R.id.binding_bank_card_bt);
        assertEquals("请输入验证码", toast());
        type(b, R.id.binding_bank_card_et4, "000000");
        click(b, R.id.binding_bank_card_bt);
        assertEquals("验证码错误", toast());
        submitCard(b, u);
        assertEquals("添加成功", toast());
        assertTrue(b.isFinishing());
        // 6222021234567890 is listed as its first four and last four digits, with the middle
        // masked.
        assertEquals("6222 **** **** 7890", row(list, 0, R.id.item_card_list_sno));
        assertEquals("中国银行", row(list, 0, R.id.item_card_list_title));

        // Outside select mode, a row click opens the form filled with that card. Saving changes
        // the holder on the same card rather than adding a second one.
        clickRow(list, 0, R.id.item_card_list_item);
        b = openNext(cards, BindingBankCardActivity.class);
        assertEquals("6222021234567890", text(b, R.id.binding_bank_card_et2));
        type(b, R.id.binding_bank_card_et1, "李四");
        submitCard(b, u);
        assertEquals("修改成功", toast());
        assertEquals(1, u.bankCards.size());
        assertEquals("李四", u.bankCards.get(0).holder);

        // From the withdrawal screen the chooser opens in select mode. Picking the row closes it,
        // and the screen shows the bank name with the last four digits, 7890.
        IntegralChangeActivity w = open(IntegralChangeActivity.class);
        click(w, R.id.integral_change_choose_card);
        CardListActivity pick = openNext(w, CardListActivity.class);
        clickRow((RecyclerView) pick.findViewById(R.id.recyclerView), 0, R.id.item_card_list_item);
        assertTrue(pick.isFinishing());
        assertEquals("中国银行(7890)", text(w, R.id.integral_change_text));

        // The first list is still live. Its row's delete button asks for confirmation in a dialog,
        // and confirming removes the card from both the adapter and the User.
        clickRow(list, 0, R.id.item_card_list_sc);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(u.bankCards.isEmpty());
    }

    /** My account -> its records (unfrozen rewards), 20 a page until a short page ends them; the exchange tip. */
    @Test
    public void accountRecordsPageToTheEnd() {
        User u = login("wallet", "13900000001");
        u.frozenPoints = new BigDecimal("25");
        // 25 unfreezes of 1 each move the frozen 25 into spendable points, each leaving a numbered
        // record.
        for (int i = 1; i <= 25; i++) {
            PointsApi.of(server).unfreeze(u, BigDecimal.ONE, "月任务奖励" + i);
        }
        MyAccountActivity account = open(MyAccountActivity.class);
        assertEquals("25.00", text(account, R.id.me_integral_today));
        assertEquals("0.00", text(account, R.id.me_integral_total));
        // A load-more attempt run through offline comes first. The count after the next plain call
        // shows that all 25 arrive with no gap and no repeat.
        offline(account::onLoadMoreRequested);
        account.onLoadMoreRequested();
        settle();
        assertEquals(25, ((RecyclerView) account.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The exchange button only shows a tip toast.
        click(account, R.id.my_account_dh);
        assertEquals("饭票每隔1小时自动兑换，兑换成现金哦", toast());
        titleRight(account);
        MyAccountRecordActivity r = openNext(account, MyAccountRecordActivity.class);
        RecyclerView list = r.findViewById(R.id.recyclerView);
        // The record screen loads 20 rows first, and one more page brings the 5 left, newest
        // first, so reward 25 is in row 0.
        assertEquals(20, list.getAdapter().getItemCount());
        offline(r::onLoadMoreRequested);
        r.onLoadMoreRequested();
        settle();
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("+1.00", row(list, 0, R.id.item_my_account_record_amount));
        assertEquals("月任务奖励25", row(list, 0, R.id.item_my_account_record_type));
        // Reaching row 19 and then the last row 24 loads nothing more: the last page had 5 rows,
        // fewer than 20, so paging has ended and the count stays 25.
        row(list, 19);
        settle();
        assertEquals(25, list.getAdapter().getItemCount());
        row(list, 24);
        settle();
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
