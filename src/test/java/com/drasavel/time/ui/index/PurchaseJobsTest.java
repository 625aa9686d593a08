/*
 * Robolectric tests that drive the membership hall (WzVipActivity), the free-goods mall
 * (WzMallActivity), PayActivity and the claim records against the fake server held in server. They
 * check both what the screens show and the User and order state the server keeps. Every purchase
 * follows the same path: a screen starts PayActivity for a result, handBack opens it with that
 * intent, taps a way and the confirm button, and feeds the result back to the caller. pay then
 * lets what follows run, and payPassword answers the points prompt. Platform outcomes come from
 * PayTask and WXAPIFactory answers, and onPaid, once registered, marks the server order paid so a
 * reported payment is confirmed.
 */
package com.drasavel.time.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.util.event.EventMessage;
import com.drasavel.time.AppTestBase;
import com.drasavel.time.R;
import com.drasavel.time.ui.MainActivity;
import com.drasavel.time.ui.me.paypass.ChangePayPassActivity;
import com.drasavel.time.ui.me.paypass.ForgetPayPassActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import backend.ShopApi;
import backend.User;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseJobsTest extends AppTestBase {

    /** The payment platform: once it tells the app "paid" (EventMessage 2) it has told the server too. */
    @Subscribe(priority = 1)
    public void onPaid(EventMessage m) {
        // Priority 1 delivers this ahead of default-priority subscribers on the same thread mode,
        // so the server order is already paid when the app's own handler for the same message asks
        // the server. Only tests that register this instance receive it.
        if (m.getType() == 2) {
            // Marks whichever order is first in the server's list, so this assumes the order being
            // paid is the one at index 0.
            ShopApi.markPaid(server, ShopApi.orders(server).get(0).id);
        }
    }

    /**
     * Waits until the latest toast equals text exactly, so a trailing space in text matters.
     */
    private void expectToast(final String text) {
        try {
            waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            // Rethrown with the last toast seen, so a failure shows what was actually toasted.
            throw new AssertionError("expected toast " + text + ", last " + toast());
        }
        settle();
        // Clearing makes the next expectToast wait for a new toast. Two purchases in a row can end
        // in the same failure text, and without the reset the second check would pass on the first
        // toast.
        ShadowToast.reset();
    }

    /**
     * Always logs in the same buyer, with pay password 246810 and the given points. Points are a
     * BigDecimal built from a string, so the checks use compareTo, because equals would also
     * compare scale.
     */
    private User buyer(String points) {
        User u = login("buyer", "13800000001");
        u.payPassword = "246810";
        u.points = new BigDecimal(points);
        return u;
    }

    /** Goes to PayActivity as the caller started it, picks the way's row, confirms, hands the result back. */
    private void pay(Activity caller, int wayRow) {
        // The caller's result handling and everything it starts run before the caller checks the
        // outcome.
        handBack(caller, wayRow);
        settle();
    }

    /** As pay, but what the result starts is left to run. */
    private void handBack(Activity caller, int wayRow) {
        // Must be called right after the caller started PayActivity: it takes the caller's next
        // start-for-result, so any other start in between would be picked up instead.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(PayActivity.class, next(caller));
        PayActivity pay = open(PayActivity.class, started.intent);
        click(pay, wayRow);
        click(pay, R.id.pay_bt);
        // Confirming finishes PayActivity, and its result code and data are exactly what is handed
        // back.
        assertTrue(pay.isFinishing());
        // Delivers the result to the caller's onActivityResult under the same request intent, as a
        // return from PayActivity would.
        shadowOf(caller).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    /** Buys the chosen membership, paying the given way, and waits for the toast. */
    private void buy(WzVipActivity vip, int wayRow, String expected) {
        // Each call starts a fresh purchase of the plan selected on vip, so one screen can run
        // several purchases.
        click(vip, R.id.wz_vip_bt);
        pay(vip, wayRow);
        expectToast(expected);
    }

    /** Orders the free goods, paying the postage the given way with the pay password. */
    private void order(WzMallActivity mall, int wayRow) {
        // The order button checks name, phone and address before it starts PayActivity, so the
        // form must be filled first.
        click(mall, R.id.wz_mall_bt);
        pay(mall, wayRow);
        payPassword("246810");
    }

    /** Buying the lowest plan with points: PayActivity, pay password, level set, points taken, success dialog. */
    @Test
    public void buyMembershipWithPoints() {
        User u = buyer("500");
        MainActivity main = open(MainActivity.class);
        ((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        WzVipActivity vip = openNext(main, WzVipActivity.class);
        assertEquals("王者闲客", text(vip, R.id.wz_vip_title1));
        assertEquals("¥99.00", text(vip, R.id.wz_vip_price3));
        // Item 3 is the lowest plan at ¥99.00, and choosing it sets the button text.
        click(vip, R.id.wz_vip_item3);
        assertEquals("成为青铜闲客（合伙人）", text(vip, R.id.wz_vip_bt));
        click(vip, R.id.wz_vip_bt);
        // pay_item3 is the points way, which then asks for the pay password.
        pay(vip, R.id.pay_item3);
        payPassword("246810");
        assertEquals(1, u.level);
        // 500 points less the 99 price leaves 401.
        assertEquals(0, new BigDecimal("401").compareTo(u.points));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(text(done, R.id.tv_content).startsWith("恭喜您成为青铜闲客"));
        // The expiry line shows once the level is set.
        assertTrue(text(vip, R.id.wz_vip_time).endsWith("到期)"));
        done.findViewById(R.id.tv_confirm).performClick();
        // Confirming the success dialog closes the hall.
        assertTrue(vip.isFinishing());
    }

    /** PayActivity shows the amount passed in, offers the ways the server allows, returns the chosen one. */
    @Test
    public void choosingHowToPay() {
        login("buyer", "13800000001");
        // The amount arrives as the money extra and is shown with a currency sign, unchanged.
        Intent in = new Intent().putExtra("money", "12.50");
        PayActivity pay = open(PayActivity.class, in);
        assertEquals("¥12.50", text(pay, R.id.pay_price));
        // In the default store the Alipay row (item2) is offered and the WeChat row (item4) is
        // hidden.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_item2).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.pay_item4).getVisibility());
        click(pay, R.id.pay_item3);
        click(pay, R.id.pay_bt);
        // Confirming returns result code 2 and the chosen row's number as the type extra, so item3
        // gives "3".
        assertEquals(2, shadowOf(pay).getResultCode());
        assertEquals("3", shadowOf(pay).getResultIntent().getStringExtra("type"));

        // The allowed ways are read when the screen opens, so a new PayActivity is opened after
        // the store flags change.
        server.store.payAli = false;
        server.store.payWx = true;
        pay = open(PayActivity.class, in);
        assertEquals(View.GONE, pay.findViewById(R.id.pay_item2).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_item4).getVisibility());
        click(pay, R.id.pay_item4);
        click(pay, R.id.pay_bt);
        assertEquals("4", shadowOf(pay).getResultIntent().getStringExtra("type"));
    }

    /** Free goods from the membership hall's title bar: next goods, address, points for the postage, claim records. */
    @Test
    public void claimFreeGoodsAndSeeRecords() {
        // 50 points cover the ¥6.00 postage.
        User u = buyer("50");
        WzVipActivity vip = open(WzVipActivity.class);
        // The hall's title-bar right action opens the mall.
        titleRight(vip, "免费领用");
        WzMallActivity mall = openNext(vip, WzMallActivity.class);
        assertEquals("保温杯", text(mall, R.id.wz_mall_title));
        // One change moves from the first goods to the second.
        click(mall, R.id.wz_mall_change);
        assertEquals("帆布购物袋", text(mall, R.id.wz_mall_title));
        assertEquals("¥6.00", text(mall, R.id.wz_mall_price));
        type(mall, R.id.wz_mall_name, "张三");
        type(mall, R.id.wz_mall_phone, "13800000001");
        type(mall, R.id.wz_mall_address, "人民路1号");
        order(mall, R.id.pay_item3);
        assertEquals("支付成功，商品将尽快寄出", toast());
        assertTrue(mall.isFinishing());
        // 50 less the 6.00 postage leaves 44.
        assertEquals(0, new BigDecimal("44").compareTo(u.points));

        titleRight(mall, "领取记录");
        TaskRecordActivity records = openNext(mall, TaskRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The single paid order is the only record.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("帆布购物袋", text(row, R.id.my_pay_title));
        assertEquals("姓名：张三", text(row, R.id.my_pay_name));
        assertEquals("¥6.00", text(row, R.id.my_pay_price));
    }

    /** Alipay (PayHelper) and WeChat (PayManager) outcomes reach the screens: unpaid fails, paid is confirmed. */
    @Test
    public void alipayAndWechatOutcomesReachTheScreens() {
        // With no points, only the platform ways can succeed.
        User u = buyer("0");
        // Turns on the WeChat row, which the default store hides.
        server.store.payWx = true;
        WzVipActivity vip = open(WzVipActivity.class);
        click(vip, R.id.wz_vip_item3);
        // With no answers set, WeChat and then Alipay both fail. Because expectToast resets the
        // toast, the same text is checked twice.
        buy(vip, R.id.pay_item4, "支付失败");
        buy(vip, R.id.pay_item2, "支付失败");
        // Alipay now reports payment, but onPaid is not registered yet, so the server order stays
        // unpaid: the app shows the unpaid toast and the level does not change.
        PayTask.setAnswer("9000");
        buy(vip, R.id.pay_item2, "订单未支付");
        assertEquals(0, u.level);

        // From here on, the server order is marked paid whenever the paid message arrives.
        EventBus.getDefault().register(this);
        WXAPIFactory.setAnswer(0);
        // The expected toast ends in a space, which the exact match in expectToast requires.
        buy(vip, R.id.pay_item4, "购买成功 ");
        assertEquals(1, u.level);
        // Dismissed so that the next purchase's dialog is the latest one.
        ShadowDialog.getLatestDialog().dismiss();

        // Item 1 is the top plan, and buying it takes the level from 1 to 3.
        click(vip, R.id.wz_vip_item1);
        buy(vip, R.id.pay_item2, "购买成功 ");
        assertEquals(3, u.level);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_content).startsWith("恭喜您成为王者闲客"));
    }

    /** Membership without a pay password: set it on the pay-password screens (EventMessage 13), a wrong one is refused. */
    @Test
    public void membershipAsksToSetPayPasswordFirst() {
        User u = buyer("100");
        // With no pay password, the points way cannot be confirmed.
        u.payPassword = null;
        WzVipActivity vip = open(WzVipActivity.class);
        click(vip, R.id.wz_vip_item3);
        click(vip, R.id.wz_vip_bt);
        pay(vip, R.id.pay_item3);
        // After the result, the hall starts the password screen with type "1" instead of
        // prompting.
        Intent set = shadowOf(vip).getNextStartedActivity();
        assertEquals("1", set.getStringExtra("type"));
        ForgetPayPassActivity forget = open(ForgetPayPassActivity.class, set);
        click(forget, R.id.binding_bank_card_getCode);
        // The verification code is read from the store by the user's mobile.
        type(forget, R.id.et_code, server.store.lastCode(u.mobile));
        click(forget, R.id.forget_pay_pass_next);
        assertEquals(ChangePayPassActivity.class, next(forget));
        ChangePayPassActivity change = open(ChangePayPassActivity.class);
        // Typed twice, as entry and confirmation; once the two match, the server holds the new
        // password.
        type(change, R.id.change_pay_pass_et, "135790");
        type(change, R.id.change_pay_pass_et, "135790");
        settle();
        assertEquals("135790", u.payPassword);

        // The pay prompt is still answerable: a wrong password gets the error toast, then the
        // right one goes through.
        payPassword("111111");
        assertEquals("支付密码错误", toast());
        payPassword("135790");
        assertEquals(1, u.level);
        // 100 points less 99 leaves 1.
        assertEquals(0, BigDecimal.ONE.compareTo(u.points));
        ShadowDialog.getLatestDialog().dismiss();
        click(vip, R.id.wz_vip_item3);
        assertEquals("已是青铜闲客（合伙人）", text(vip, R.id.wz_vip_bt));
        click(vip, R.id.wz_vip_bt);
        // At the held level, the button no longer starts PayActivity.
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    /** Free goods: "change" wraps around, name/phone/address are asked for, points short, Alipay unpaid then paid. */
    @Test
    public void freeGoodsChecksAndAlipay() {
        // Registered first, so the later Alipay success is confirmed by the server.
        EventBus.getDefault().register(this);
        buyer("0");
        WzMallActivity mall = open(WzMallActivity.class);
        // Three changes come back to the first goods, so this list holds three goods.
        for (int i = 0; i < 3; i++) {
            click(mall, R.id.wz_mall_change);
        }
        assertEquals("保温杯", text(mall, R.id.wz_mall_title));
        // The form is checked in the order name, phone, address, with one toast per tap.
        click(mall, R.id.wz_mall_bt);
        assertEquals("请输入姓名", toast());
        type(mall, R.id.wz_mall_name, "张三");
        click(mall, R.id.wz_mall_bt);
        assertEquals("请输入手机号", toast());
        type(mall, R.id.wz_mall_phone, "13800000001");
        click(mall, R.id.wz_mall_bt);
        assertEquals("请输入收货地址", toast());
        // None of the failed checks started PayActivity.
        assertNull(shadowOf(mall).getNextStartedActivity());
        type(mall, R.id.wz_mall_address, "人民路1号");
        order(mall, R.id.pay_item3);
        // Zero points cannot cover the postage.
        assertEquals("饭票余额不足", toast());
        // Backing out of the pay dialog leaves the mall open for another way.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_dialog_back).performClick();

        // With no answer set, Alipay fails and the mall stays open.
        order(mall, R.id.pay_item2);
        expectToast("支付失败");
        assertFalse(mall.isFinishing());
        PayTask.setAnswer("9000");
        order(mall, R.id.pay_item2);
        expectToast("订单支付成功");
        assertTrue(mall.isFinishing());
        // onPaid has marked the order paid on the server.
        assertTrue(ShopApi.orders(server).get(0).paid);
    }

    /** Free goods without a pay password: off to set one, with no wait dialog left on the screen. */
    @Test
    public void freeGoodsAskToSetPayPasswordFirst() {
        buyer("50").payPassword = null;
        WzMallActivity mall = open(WzMallActivity.class);
        type(mall, R.id.wz_mall_name, "张三");
        type(mall, R.id.wz_mall_phone, "13800000001");
        type(mall, R.id.wz_mall_address, "人民路1号");
        click(mall, R.id.wz_mall_bt);
        pay(mall, R.id.pay_item3);
        // Without a pay password, the set-password screen starts directly.
        assertEquals(ForgetPayPassActivity.class, next(mall));
        assertNull(dialog(ProgressDialog.class));
    }

    /** A membership's Alipay pay step that fails as the network drops stops at the toast. */
    @Test
    public void membershipPayStepFailingStopsAtTheToast() throws Exception {
        User u = buyer("0");
        WzVipActivity vip = open(WzVipActivity.class);
        click(vip, R.id.wz_vip_item3);
        click(vip, R.id.wz_vip_bt);
        // Only handBack, so the follow-up of the result is left for answeredThenOffline to run.
        handBack(vip, R.id.pay_item2);
        answeredThenOffline();
        assertEquals("网络异常，请稍后重试", toast());
        // The failed step leaves the level unchanged.
        assertEquals(0, u.level);
    }

    /** Claim records page by 20; a later page that fails as the network drops is asked for again on retry. */
    @Test
    public void claimRecordPageThatFailedIsAskedForAgainOnRetry() throws Exception {
        buyer("0");
        // 21 orders, one more than a page, each added straight through the API with pay_way 2 and
        // then marked paid.
        for (int i = 0; i < 21; i++) {
            call("/api/goods/addOrder", "goods_id", "1", "username", "张三", "mobile", "13800000001",
                    "address_details", "人民路1号", "pay_way", "2");
            ShopApi.markPaid(server, ShopApi.orders(server).get(0).id);
        }
        TaskRecordActivity records = open(TaskRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertEquals(20, list.getAdapter().getItemCount());
        // Reaching the last row of the first page while offline asks for page two, which fails
        // with the network toast.
        offline(() -> row(list, 19));
        assertEquals("网络异常，请稍后重试", toast());
        // Calling load-more again must ask for the same page, which brings the 21st row.
        records.onLoadMoreRequested();
        settle();
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
