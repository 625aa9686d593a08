/*
 * Robolectric tests for publishing a paid ad through SendTaskActivity and for the lists that show
 * it afterwards. form fills the fields and, when asked, answers the system picker with n pictures.
 * handBack sends the form, checks that PayActivity shows the ¥20 total, picks a way and returns
 * the result, and payWith then lets the follow-up run. Paying with points needs a pay password,
 * and without one the password screen starts. Alipay runs on PayTask answers, and onPaid, once
 * registered, marks the server order paid when the app gets the paid message.
 */
package com.drasavel.time.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.commonlibrary.util.event.EventMessage;
import com.drasavel.time.AppTestBase;
import com.drasavel.time.R;
import com.drasavel.time.ui.MainActivity;
import com.drasavel.time.ui.me.AdvertisingRecordActivity;
import com.drasavel.time.ui.me.paypass.ForgetPayPassActivity;

import backend.ShopApi;
import backend.User;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class SendTaskJobsTest extends AppTestBase {

    /**
     * Logs in the shop user with 100 points and the given pay password, where null means none is
     * set.
     */
    private User publisher(String payPassword) {
        User u = login("shop", "13800000002");
        u.payPassword = payPassword;
        u.points = new BigDecimal("100");
        return u;
    }

    /** The ad form filled in, with n pictures picked through the system picker. */
    private SendTaskActivity form(SendTaskActivity send, String price, String num, int n) throws Exception {
        type(send, R.id.send_task_title, "新店开业");
        type(send, R.id.send_task_content, "转发开业活动到朋友圈");
        type(send, R.id.send_task_price, price);
        type(send, R.id.send_task_num, num);
        if (n > 0) {
            // Camera and storage are granted before the add cell is tapped, so that the tap can
            // start the picker.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The first row is the add-picture cell, and the next start-for-result it makes is the
            // picker.
            rows(send).get(0).findViewById(R.id.item_cancel_order_item).performClick();
            Intent picker = shadowOf(send).getNextStartedActivityForResult().intent;
            // All n pictures come back in one ClipData: p0 as its first item and p1 to p(n-1)
            // added after it.
            ClipData clip = ClipData.newRawUri("", png("p0.png"));
            for (int i = 1; i < n; i++) {
                clip.addItem(new ClipData.Item(png("p" + i + ".png")));
            }
            Intent picked = new Intent();
            picked.setClipData(clip);
            // RESULT_OK with the clip goes to the activity's onActivityResult, and run lets the
            // pictures reach the rows.
            shadowOf(send).receiveResult(picker, Activity.RESULT_OK, picked);
            run();
        }
        return send;
    }

    /** Sends the form, picks the pay way (a PayActivity row) and confirms there. */
    private void payWith(SendTaskActivity send, int payRow) {
        handBack(send, payRow);
        run();
    }

    /** As payWith, but what the result starts is left to run. */
    private void handBack(SendTaskActivity send, int payRow) {
        // The send button checks the form first, and only a valid form starts PayActivity for a
        // result.
        send.findViewById(R.id.send_task_bt).performClick();
        IntentForResult toPay = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), toPay.intent.getComponent().getClassName());
        PayActivity pay = open(PayActivity.class, toPay.intent);
        // Every caller fills in price 2 and number 10, so the amount handed on is 2 × 10 = ¥20.
        assertEquals("¥20", text(pay, R.id.pay_price));
        click(pay, payRow);
        pay.findViewById(R.id.pay_bt).performClick();
        shadowOf(send).receiveResult(toPay.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    /** The payment platform: once it tells the app "paid" (EventMessage 2) it has told the server too. */
    @Subscribe(priority = 1)
    public void onPaid(EventMessage m) {
        // Priority 1 runs this before default-priority subscribers, so the server already has the
        // order paid when the app checks it.
        if (m.getType() == 2) {
            ShopApi.markPaid(server, ShopApi.orders(server).get(0).id);
        }
    }

    @Test
    public void adWithPicturesIsPublishedFromHomeAndPaidByPoints() throws Exception {
        User u = publisher("111111");
        MainActivity main = open(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // The home grid is waited for until it has nine entries; the fifth (index 4) opens the ad
        // form.
        waitFor(() -> grid.getChildCount() == 9);
        assertEquals("自投广告", text(grid.getChildAt(4), R.id.item_index_text));
        grid.getChildAt(4).performClick();
        assertEquals(SendTaskActivity.class, next(main));

        // Price 2 for 10 posts, with five pictures.
        SendTaskActivity send = form(open(SendTaskActivity.class), "2", "10", 5);
        assertEquals("最低单笔广告费为1元", ((EditText) send.findViewById(R.id.send_task_price)).getHint().toString());
        // The total is price times number: 2 × 10 = ¥20.
        assertEquals("¥20", text(send, R.id.send_task_total_price));
        // Five pictures give six rows.
        assertEquals(6, rows(send).size());
        payWith(send, R.id.pay_item3);
        payPassword("111111");
        assertEquals("支付成功，广告已发布", toast());
        assertTrue(send.isFinishing());
        // 100 points less 20 leaves 80.
        assertEquals(0, new BigDecimal("80").compareTo(u.points));

        SendTaskActivity again = open(SendTaskActivity.class);
        titleRight(again, "我的广告");
        MyAdvertisingListActivity mine = openNext(again, MyAdvertisingListActivity.class);
        assertEquals("新店开业", text(rows(mine).get(0), R.id.msg_title));
        rows(mine).get(0).performClick();
        MyAdvertisingActivity detail = openNext(mine, MyAdvertisingActivity.class);
        assertEquals("投放中", text(detail, R.id.my_advertising_state));
        assertEquals("¥20.00", text(detail, R.id.my_advertising_total_price));
        // The detail lists all five pictures.
        assertEquals(5, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void formChecksAndPayPasswordRefusals() throws Exception {
        publisher(null);
        SendTaskActivity send = open(SendTaskActivity.class);
        // Each row gives title, content, price and number, then the expected toast. The checks
        // stop at the first problem, so each row fixes one more field. Price 0 is below the
        // minimum of 1, and number 5 is below the minimum of 10.
        String[][] cases = {{"", "", "", "", "请输入广告标题"}, {"t", "", "", "", "请输入广告内容"}, {"t", "c", "", "10", "请输入单笔广告费"},
                {"t", "c", "2", "", "请输入发布数量"}, {"t", "c", "0", "10", "最低单笔广告费为1元"}, {"t", "c", "2", "5", "最低发布数量为10条"}};
        int[] ids = {R.id.send_task_title, R.id.send_task_content, R.id.send_task_price, R.id.send_task_num};
        for (String[] c : cases) {
            for (int i = 0; i < ids.length; i++) {
                type(send, ids[i], c[i]);
            }
            click(send, R.id.send_task_bt);
            assertEquals(c[4], toast());
        }
        // No failing form started PayActivity.
        assertEquals(null, shadowOf(send).getNextStartedActivity());
        type(send, R.id.send_task_price, "300000000");
        type(send, R.id.send_task_num, "10");
        // 300000000 × 10 = 3000000000, which is beyond Integer.MAX_VALUE (2147483647), yet the
        // total is shown exactly.
        assertEquals("¥3000000000", text(send, R.id.send_task_total_price));

        // A valid form typed over the old values, with no pictures.
        form(send, "2", "10", 0);
        payWith(send, R.id.pay_item3);
        // With no pay password, confirming the points way starts the password screen with type
        // "1".
        Intent toSetPassword = shadowOf(send).getNextStartedActivity();
        assertEquals(ForgetPayPassActivity.class.getName(), toSetPassword.getComponent().getClassName());
        assertEquals("1", toSetPassword.getStringExtra("type"));

        // Sets the password for a new login and uses a new form.
        publisher("111111");
        send = form(open(SendTaskActivity.class), "2", "10", 0);
        payWith(send, R.id.pay_item3);
        payPassword("222222");
        assertEquals("支付密码错误", toast());
        // A wrong password leaves the form open for another try.
        assertFalse(send.isFinishing());
        payPassword("111111");
        assertEquals("支付成功，广告已发布", toast());
    }

    @Test
    public void alipayOrderIsPublishedOnlyOncePaid() throws Exception {
        // Alipay needs no pay password.
        publisher(null);
        final SendTaskActivity send = form(open(SendTaskActivity.class), "2", "10", 0);
        payWith(send, R.id.pay_item2);
        // With no answer set, Alipay fails and the form stays open.
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(send.isFinishing());

        PayTask.setAnswer("9000");
        payWith(send, R.id.pay_item2);
        // Alipay reports payment but nothing marked the server order, so the form closes with the
        // unpaid toast.
        waitFor(() -> send.isFinishing());
        assertEquals("订单未支付", toast());

        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.nav_item_me).performClick();
        run();
        main.findViewById(R.id.me_ggll).performClick();
        assertEquals(AdvertisingRecordActivity.class, next(main));
        // The unpaid ad is not in the ad records.
        assertEquals("暂无数据", emptyText(open(AdvertisingRecordActivity.class)));

        // chargeId is read by reflection and used as the order id to mark paid. The ad then
        // appears in the records with that id as its number and a count of 0.
        Field charge = SendTaskActivity.class.getDeclaredField("chargeId");
        charge.setAccessible(true);
        assertTrue(ShopApi.markPaid(server, (String) charge.get(send)));
        AdvertisingRecordActivity records = open(AdvertisingRecordActivity.class);
        assertEquals(1, rows(records).size());
        assertEquals(charge.get(send), text(rows(records).get(0), R.id.item_advertising_record_sno));
        assertEquals("新店开业", text(rows(records).get(0), R.id.item_advertising_record_title));
        assertEquals("0", text(rows(records).get(0), R.id.item_advertising_record_get_num));

        // With onPaid registered, the next Alipay success is confirmed and the form closes with
        // the success toast.
        EventBus.getDefault().register(this);
        final SendTaskActivity paid = form(open(SendTaskActivity.class), "2", "10", 0);
        PayTask.setAnswer("9000");
        payWith(paid, R.id.pay_item2);
        waitFor(() -> paid.isFinishing());
        assertEquals("订单支付成功", toast());
    }

    /** An Alipay pay step that fails as the network drops stops at the toast. */
    @Test
    public void alipayPayStepFailingStopsAtTheToast() throws Exception {
        publisher(null);
        SendTaskActivity send = form(open(SendTaskActivity.class), "2", "10", 0);
        // Only handBack, so answeredThenOffline runs the follow-up, and the form must stay open.
        handBack(send, R.id.pay_item2);
        answeredThenOffline();
        assertEquals("网络异常，请稍后重试", toast());
        assertFalse(send.isFinishing());
    }

    /** My ads page by 20; a later page that fails as the network drops is asked for again on retry. */
    @Test
    public void myAdsPageThatFailedIsAskedForAgainOnRetry() throws Exception {
        publisher(null);
        // 21 ads, one more than a page of 20, posted straight to the API with pay_way 2.
        for (int i = 0; i < 21; i++) {
            call("/api/task/taskSend", "title", "广告" + i, "content", "转发开业活动到朋友圈", "single_cost", "2",
                    "num", "10", "pay_way", "2");
        }
        MyAdvertisingListActivity mine = open(MyAdvertisingListActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        assertEquals(20, list.getAdapter().getItemCount());
        offline(() -> row(list, 19));
        assertEquals("网络异常，请稍后重试", toast());
        // Calling load-more again asks for the failed page, which brings the 21st ad.
        mine.onLoadMoreRequested();
        settle();
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
