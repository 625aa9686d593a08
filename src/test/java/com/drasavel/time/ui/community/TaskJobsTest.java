/*
 * Exercises the Community tab's task screens against the server: the hub, the monthly level lists,
 * the ad hall, task detail, proof upload with review, rules, and records by category. Tests
 * publish or claim tasks through TaskApi and raw API calls. They open each activity with the
 * intent the previous screen started, then compare rows, toasts and the user's points.
 * TaskActivity.vipMode is static state shared between screens. The Community tiles set it, and
 * several tests assign it before opening the hall. With it off the hall lists all tasks; with it
 * on it lists only the user's own claims.
 */
package com.drasavel.time.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.drasavel.time.AppTestBase;
import com.drasavel.time.R;
import com.drasavel.time.ui.MainActivity;

import backend.Store;
import backend.TaskApi;
import backend.User;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class TaskJobsTest extends AppTestBase {
    /** Clicks a header tile of the app's Community tab (task hub in either mode, records); the screen it starts. */
    private Class<?> communityTile(int id) {
        // Each call opens a new MainActivity and runs pending work after switching to Community,
        // so the header tiles exist before they are clicked.
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.nav_item_circle).performClick();
        run();
        main.findViewById(id).performClick();
        return next(main);
    }

    /** Claims the task of the list's first row. */
    private void claimFirst(Activity list) {
        // item_task_list_t3 is the row's claim button. settle lets the claim request and the list
        // update finish before the caller checks.
        rows(list).get(0).findViewById(R.id.item_task_list_t3).performClick();
        settle();
    }

    @Test
    public void monthlyTaskOfALevelIsClaimedFromTheHub() {
        User u = login("vip", "13800000001");
        u.level = 3;
        // Header tile 1 opens the hub with vipMode off.
        assertEquals(TaskActivity.class, communityTile(R.id.header_community_item1));
        assertFalse(TaskActivity.vipMode);
        TaskActivity hub = open(TaskActivity.class);
        // For this level-3 user the monthly entry passes type "3" to the list.
        hub.findViewById(R.id.my_task_item1).performClick();
        Intent toList = shadowOf(hub).getNextStartedActivity();
        assertEquals("3", toList.getStringExtra("type"));

        TaskListActivity list = open(TaskListActivity.class, toList);
        View row = rows(list).get(0);
        assertEquals("300.00饭票", text(row, R.id.item_task_list_t4));
        assertEquals("立即领取", text(row, R.id.item_task_list_t3));
        claimFirst(list);
        assertEquals("领取成功，请按要求完成任务并提交截图", toast());
        assertEquals("已领取", text(rows(list).get(0), R.id.item_task_list_t3));
        // Claiming freezes the task's 300 as the user's frozenPoints.
        assertEquals(0, new BigDecimal("300").compareTo(u.frozenPoints));
    }

    @Test
    public void monthlyTaskClaimRefusals() {
        User u = login("vip", "13800000001");
        // A level-1 user is refused the level-3 list's task, and the button keeps its unclaimed
        // label. The type-1 list accepts one claim and refuses a second one in the same month.
        u.level = 1;
        Intent toList = new Intent().putExtra("type", "3");
        TaskListActivity list = open(TaskListActivity.class, toList);
        claimFirst(list);
        assertEquals("该任务为王者闲客（合伙人）专属任务，请先开通", toast());
        assertEquals("立即领取", text(rows(list).get(0), R.id.item_task_list_t3));

        list = open(TaskListActivity.class, new Intent().putExtra("type", "1"));
        claimFirst(list);
        claimFirst(list);
        assertEquals("本月已领取", toast());
    }

    @Test
    public void adTaskIsClaimedFromTheHallDetail() {
        login("user", "13800000001");
        // With vipMode off the hub opens the full ad hall, which the seed data fills with three
        // tasks.
        TaskActivity.vipMode = false;
        TaskActivity hub = open(TaskActivity.class);
        hub.findViewById(R.id.task_item_ads_task).performClick();
        AdsTaskListActivity hall = openNext(hub, AdsTaskListActivity.class);
        assertEquals(3, rows(hall).size());
        View first = rows(hall).get(0);
        assertEquals("转发商家活动到朋友圈", text(first, R.id.item_task_list_t1));
        assertEquals("未领取", text(first, R.id.item_task_list_t3));
        first.performClick();

        TaskInfoActivity info = openNext(hall, TaskInfoActivity.class);
        assertEquals("转发商家活动到朋友圈", text(info, R.id.task_info_title));
        assertEquals("1.00饭票", text(info, R.id.task_info_reward));
        // Claiming from the detail screen disables its button at once. Settling then lets the hall
        // row switch to claimed as well.
        click(info, R.id.task_info_get);
        assertEquals("领取成功，请按要求完成任务并提交截图", toast());
        assertEquals("已领取", text(info, R.id.task_info_get));
        assertFalse(info.findViewById(R.id.task_info_get).isEnabled());
        settle();
        assertEquals("已领取", text(rows(hall).get(0), R.id.item_task_list_t3));
    }

    @Test
    public void hallPagesByTwentyRefreshesAndShowsEmpty() {
        login("user", "13800000001");
        // 22 published tasks plus the 3 seeded ones make 25, more than one page of 20, and all of
        // them are listed once settled.
        for (int i = 0; i < 22; i++) {
            TaskApi.publish(server, "广告" + i, "2", 10);
        }
        TaskActivity.vipMode = false;
        AdsTaskListActivity hall = open(AdsTaskListActivity.class, new Intent().putExtra("type", "4"));
        settle();
        RecyclerView rv = hall.findViewById(R.id.recyclerView);
        assertEquals(25, rv.getAdapter().getItemCount());
        TaskApi.publish(server, "新广告", "2", 10);
        // Refresh starts over from page one, so the newly published task heads the list and the
        // count reaches 26.
        hall.onRefresh();
        settle();
        assertEquals(26, rv.getAdapter().getItemCount());
        assertEquals("新广告", text(rows(hall).get(0), R.id.item_task_list_t1));

        // With vipMode on, the same type lists only this user's claims, and there are none.
        TaskActivity.vipMode = true;
        AdsTaskListActivity mine = open(AdsTaskListActivity.class, new Intent().putExtra("type", "4"));
        assertEquals("暂无数据", emptyText(mine));
    }

    @Test
    public void proofOfAClaimedAdTaskIsSubmittedAndReviewed() throws Exception {
        User u = login("user", "13800000001");
        // The "2" given to publish comes back below as the 2 points credited on approval.
        int taskId = TaskApi.publish(server, "关注公众号", "2", 10);
        TaskInfoActivity info = open(TaskInfoActivity.class, new Intent().putExtra("type", "4").putExtra("task_id", "" + taskId));
        click(info, R.id.task_info_get);

        // Header tile 2 turns vipMode on, so the hall lists only the one claim. It is not yet
        // submitted, and its intent carries status "0".
        assertEquals(TaskActivity.class, communityTile(R.id.header_community_item2));
        assertTrue(TaskActivity.vipMode);
        TaskActivity hub = open(TaskActivity.class);
        hub.findViewById(R.id.task_item_ads_task).performClick();
        AdsTaskListActivity waiting = openNext(hub, AdsTaskListActivity.class);
        assertEquals(1, rows(waiting).size());
        assertEquals("待提交", text(rows(waiting).get(0), R.id.item_task_list_t3));
        rows(waiting).get(0).performClick();
        Intent toSubmit = shadowOf(waiting).getNextStartedActivity();
        assertEquals("0", toSubmit.getStringExtra("status"));

        SubmitTaskActivity submit = open(SubmitTaskActivity.class, toSubmit);
        // Camera and storage permissions are granted before the photo chooser. The dialog's
        // tv_description option opens an ACTION_GET_CONTENT picker, whose result is answered with
        // a generated PNG.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        submit.findViewById(R.id.submit_task_choose_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_description).performClick();
        Intent picker = shadowOf(submit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(submit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(png("proof.png")));
        settle();
        // Once the picture is in, the submit bar is visible.
        assertEquals(View.VISIBLE, submit.findViewById(R.id.submit_task_bar).getVisibility());
        submit.findViewById(R.id.submit_task_submit).performClick();
        run();
        assertEquals("提交成功，请等待审核", toast());
        assertTrue(submit.isFinishing());
        // Submitting finishes the screen, and the waiting list drops the claim straight away.
        assertEquals(0, rows(waiting).size());

        int getId = Integer.parseInt(toSubmit.getStringExtra("get_id"));
        // Approving the claim by its get_id credits 2 points. After a refresh the row shows the
        // approved status.
        TaskApi.review(server, getId, true);
        assertEquals(0, new BigDecimal("2").compareTo(u.points));
        waiting.onRefresh();
        settle();
        assertEquals("审核成功", text(rows(waiting).get(0), R.id.item_task_list_t3));
    }

    @Test
    public void submitScreenAnswersEachClaimStatus() {
        login("user", "13800000001");
        // Statuses 4, 1 and 2 each answer the photo click with their own toast. Status 3 on a
        // type-3 claim opens a dialog instead.
        String[][] cases = {{"4", "任务已到期"}, {"1", "已提交，待审核"}, {"2", "已审核成功"}};
        for (String[] c : cases) {
            SubmitTaskActivity submit = open(SubmitTaskActivity.class, new Intent().putExtra("type", "4")
                    .putExtra("title", "t").putExtra("status", c[0]).putExtra("get_id", "1"));
            submit.findViewById(R.id.submit_task_choose_photo).performClick();
            assertEquals(c[1], toast());
        }
        SubmitTaskActivity failed = open(SubmitTaskActivity.class, new Intent().putExtra("type", "3")
                .putExtra("title", "t").putExtra("status", "3").putExtra("get_id", "1"));
        failed.findViewById(R.id.submit_task_choose_photo).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rulesAndMyRecordsByCategory() {
        User u = login("vip", "13800000001");
        u.level = 3;
        TaskActivity.vipMode = false;
        AdsTaskListActivity hall = open(AdsTaskListActivity.class, new Intent().putExtra("type", "4"));
        // The hall's rule page shows the pic3333 drawable.
        hall.findViewById(R.id.task_item_rule).performClick();
        Intent toRule = shadowOf(hall).getNextStartedActivity();
        TaskRuleActivity rule = open(TaskRuleActivity.class, toRule);
        assertEquals(R.mipmap.pic3333, shadowOf(((ImageView) rule.findViewById(R.id.img_bg)).getDrawable()).getCreatedFromResId());

        // One ad claim from the hall and one monthly claim give one record in each category, both
        // still awaiting submission. Category type 1 stays empty.
        rows(hall).get(0).performClick();
        click(openNext(hall, TaskInfoActivity.class), R.id.task_info_get);
        TaskListActivity monthly = open(TaskListActivity.class, new Intent().putExtra("type", "3"));
        claimFirst(monthly);

        assertEquals(TaskMyRecordActivity.class, communityTile(R.id.header_community_item3));
        TaskMyRecordActivity records = open(TaskMyRecordActivity.class);
        String[][] cases = {{"" + R.id.task_item_ads_task, "转发商家活动到朋友圈", "1.00饭票"}, {"" + R.id.my_task_item1, "王者闲客专属任务", "300.00饭票"}};
        for (String[] c : cases) {
            click(records, Integer.parseInt(c[0]));
            TaskMyRecordInfoActivity list = openNext(records, TaskMyRecordInfoActivity.class);
            assertEquals(1, rows(list).size());
            assertEquals(c[1], text(rows(list).get(0), R.id.item_task_my_record_info_t1));
            assertEquals(c[2], text(rows(list).get(0), R.id.item_task_my_record_info_t2));
            assertEquals("待提交", text(rows(list).get(0), R.id.item_task_my_record_info_t3));
        }
        assertEquals("暂无数据", emptyText(open(TaskMyRecordInfoActivity.class, new Intent().putExtra("type", "1"))));
    }

    /** A later page that fails as the network drops is asked for again on retry (hall, my records); a later page without items adds none. */
    @Test
    public void failedLaterPageIsAskedForAgainOnRetry() throws Exception {
        login("user", "13800000001");
        for (int i = 0; i < 22; i++) {
            int id = TaskApi.publish(server, "广告" + i, "2", 10);
            // Tasks after the first are claimed through the raw API, which makes 21 claims for the
            // records list further down.
            if (i > 0) {
                call("/api/task/taskGet", "task_id", "" + id);
            }
        }
        TaskActivity.vipMode = false;
        AdsTaskListActivity hall = open(AdsTaskListActivity.class, new Intent().putExtra("type", "4"));
        RecyclerView rv = hall.findViewById(R.id.recyclerView);
        // The refresh is answered, then the network drops before the next page, so 20 rows stay.
        // Retrying load-more fetches the missing 5, for 25.
        hall.onRefresh();
        answeredThenOffline();
        assertEquals("网络异常，请稍后重试", toast());
        assertEquals(20, rv.getAdapter().getItemCount());
        hall.onLoadMoreRequested();
        settle();
        assertEquals(25, rv.getAdapter().getItemCount());

        // The records list shows 20 of the 21 claims first. Binding row 19 while offline fails the
        // second page, and the retry adds the last claim.
        TaskMyRecordInfoActivity records = open(TaskMyRecordInfoActivity.class, new Intent().putExtra("type", "4"));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertEquals(20, list.getAdapter().getItemCount());
        offline(() -> row(list, 19));
        records.onLoadMoreRequested();
        settle();
        assertEquals(21, list.getAdapter().getItemCount());

        // This route answers 20 items for page 1 and a null item list after that, so the next page
        // adds nothing and the count stays at 20.
        server.route("/api/task/taskList", c -> Store.map("item", c.intParam("page", 1) == 1
                ? Collections.nCopies(20, Store.map("task_id", 1, "title", "广告")) : null));
        hall = open(AdsTaskListActivity.class, new Intent().putExtra("type", "4"));
        assertEquals(20, ((RecyclerView) hall.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
