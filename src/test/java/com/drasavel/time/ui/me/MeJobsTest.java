/*
 * Robolectric tests for the screens under the Me tab: the team tree, the paged lists, feedback
 * with a picture, and the version update. Each test sets the fake server's store directly (users,
 * feedbacks, tasks, version fields). It then reaches screens as the app would, through clicks and
 * next-started intents, and checks both what is shown and what the server kept. retryNextPage is
 * shared by all paged lists: a first page of 20, a failed load-more that changes nothing, then the
 * same call again brings the rest.
 */
package com.drasavel.time.ui.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasavel.time.AppTestBase;
import com.drasavel.time.R;
import com.drasavel.time.dialog.VersionUpdateDialog;
import com.drasavel.time.service.UpdateService;
import com.drasavel.time.ui.MainActivity;
import com.drasavel.time.ui.sys.FeedBackActivity;
import com.drasavel.time.ui.user.SettingActivity;

import backend.Store;
import backend.TaskApi;
import backend.User;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class MeJobsTest extends AppTestBase {

    /**
     * Adds a user whose mobile is passed as both of addUser's first two values, with password
     * 123456, under the given parent id (0 for none) and at the given level.
     */
    private User member(String mobile, int parentId, int level) {
        User u = server.store.addUser(mobile, mobile, "123456");
        u.parentId = parentId;
        u.level = level;
        return u;
    }

    @Test
    public void teamShowsBothReferralLevelsTiersAndMembers() {
        User me = login("team", "13900000010");
        // me gets two direct members, first at level 0 and king at level 3. first has one member
        // of its own at level 1, who counts for me as a second referral. The user with parent 0
        // belongs to no one's team.
        User first = member("13900000011", me.id, 0);
        User king = member("13900000012", me.id, 3);
        member("13900000013", first.id, 1);
        member("13900000014", 0, 3);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.nav_item_me);
        main.findViewById(R.id.me_tdgl).performClick();
        TeamActivity team = openNext(main, TeamActivity.class);
        // Two direct members and one second-level member.
        assertEquals("2闲客", text(team, R.id.team_item1_num));
        assertEquals("1闲客", text(team, R.id.team_item2_num));
        assertEquals("2", text(team, R.id.tv_first));
        assertEquals("1", text(team, R.id.tv_second));

        team.findViewById(R.id.team_item1).performClick();
        TeamTypeActivity type = openNext(team, TeamTypeActivity.class);
        assertEquals("第一推荐", title(type));
        // Per-level counts for the first referral: king fills item1 and first fills item4, so
        // those two show 1 and the others 0.
        int[] counts = {R.id.team_type_item1_num, R.id.team_type_item2_num, R.id.team_type_item3_num, R.id.team_type_item4_num};
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = text(type, counts[i]);
        }
        assertArrayEquals(new String[]{"1闲客", "0闲客", "0闲客", "1闲客"}, shown);

        // item1 lists the level-3 members, which is only king.
        type.findViewById(R.id.team_type_item1).performClick();
        TeamMemberActivity kings = openNext(type, TeamMemberActivity.class);
        assertEquals("王者闲客（合伙人）第一推荐", title(kings));
        RecyclerView list = kings.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(king.mobile, text(row(list, 0), R.id.item_team_member_phone));

        // item3's list is empty, because the level-1 user is a second referral, not a first.
        type.findViewById(R.id.team_type_item3).performClick();
        TeamMemberActivity bronze = openNext(type, TeamMemberActivity.class);
        assertTrue(data(bronze, R.id.recyclerView).isEmpty());
    }

    /**
     * Reads the data behind a RecyclerView, whose adapter must be a BaseQuickAdapter.
     */
    private static List<?> data(Activity a, int id) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter()).getData();
    }

    /** Team members, feedback and ad records: a next page that fails comes with the retry (the failed footer's tap). */
    @Test
    public void aFailedNextPageComesWithTheRetry() throws Exception {
        User me = login("pages", "13900000040");
        // 21 of each, one more than a page: members at level 3 under me, feedbacks owned by me,
        // and published ads.
        for (int i = 0; i < 21; i++) {
            member("139000011" + (10 + i), me.id, 3);
            server.store.feedbacks.add(Store.map("feedback_id", 100 + i, "user_id", me.id, "type", 1,
                    "content", "反馈" + i, "thumb", new ArrayList<>(), "create_time", Store.time(Store.now())));
            TaskApi.publish(server, "广告" + i, "1", 10);
        }
        // TaskApi.publish is given no owner, so each task's userId is set to me by reflection. The
        // server's tasks field holds the TaskApi, and that object's tasks field holds the list.
        Field tasks = TaskApi.class.getDeclaredField("tasks");
        Field taskApi = server.getClass().getDeclaredField("tasks");
        tasks.setAccessible(true);
        taskApi.setAccessible(true);
        for (Object task : (List<?>) tasks.get(taskApi.get(server))) {
            Field owner = task.getClass().getDeclaredField("userId");
            owner.setAccessible(true);
            owner.setInt(task, me.id);
        }
        // The extras select the list that holds the 21 level-3 members added above.
        retryNextPage(open(TeamMemberActivity.class, new Intent().putExtra("typeOne", "1").putExtra("type", "3")), 21);
        retryNextPage(open(FeedbackListActivity.class), 21);
        retryNextPage(open(AdvertisingRecordActivity.class), 27);
    }

    private void retryNextPage(Activity list, int total) {
        // The screen must implement RequestLoadMoreListener, and calling it is the same as asking
        // for the next page.
        BaseQuickAdapter.RequestLoadMoreListener pages = (BaseQuickAdapter.RequestLoadMoreListener) list;
        assertEquals(20, data(list, R.id.recyclerView).size());
        // Offline, the next page fails and the first 20 rows stay.
        offline(pages::onLoadMoreRequested);
        assertEquals(20, data(list, R.id.recyclerView).size());
        // The retry asks for the same page again, so the remaining rows arrive.
        pages.onLoadMoreRequested();
        settle();
        assertEquals(total, data(list, R.id.recyclerView).size());
    }

    @Test
    public void feedbackWithPictureIsSubmittedListedAndShown() throws Exception {
        User me = login("fb", "13900000020");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.nav_item_me);
        main.findViewById(R.id.me_yjfk).performClick();
        FeedBackActivity form = openNext(main, FeedBackActivity.class);
        // Submitting with no content stops at a toast.
        click(form, R.id.tv_submit);
        assertEquals("\u8bf7\u8f93\u5165\u53cd\u9988\u5185\u5bb9", toast());

        RecyclerView pictures = form.findViewById(R.id.recyclerView);
        // Row 0 starts an ACTION_GET_CONTENT pick.
        row(pictures, 0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri png = png("shot.png");
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png));
        // One picture makes the grid two items.
        assertEquals(2, pictures.getAdapter().getItemCount());

        // item2 selects feedback type 2, which is checked in the saved record below.
        click(form, R.id.feed_back_item2);
        type(form, R.id.et_content, "规则看不懂");
        click(form, R.id.tv_submit);
        assertEquals("\u63d0\u4ea4\u6210\u529f", toast());
        assertTrue(form.isFinishing());
        Map<String, Object> saved = server.store.feedbacks.get(0);
        assertEquals(me.id, saved.get("user_id"));
        assertEquals(2, saved.get("type"));
        String url = ((List<?>) saved.get("thumb")).get(0).toString();
        // The saved thumb URL names the uploaded file after "/files/" (7 characters), and that
        // file's bytes must equal the picked PNG.
        assertArrayEquals(Files.readAllBytes(Paths.get(png.getPath())), server.store.file(url.substring(url.indexOf("/files/") + 7)));

        titleRight(form);
        FeedbackListActivity list = openNext(form, FeedbackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list shows type 2 by its category title, not by the typed content.
        assertEquals("对规则不了解", text(row(rows, 0), R.id.msg_title));
        row(rows, 0).performClick();
        FeedbackDetailActivity detail = openNext(list, FeedbackDetailActivity.class);
        assertEquals("对规则不了解", text(detail, R.id.tv_title));
        assertEquals("规则看不懂", text(detail, R.id.tv_content));
        assertEquals(1, data(detail, R.id.recyclerView).size());

        // Another user cannot open this feedback by id, and their own list is empty.
        login("other", "13900000021");
        open(FeedbackDetailActivity.class, new Intent().putExtra("id", (int) saved.get("feedback_id")));
        assertEquals("反馈不存在", toast());
        assertTrue(data(open(FeedbackListActivity.class), R.id.recyclerView).isEmpty());
    }

    @Test
    public void confirmingTheUpdateDownloadsTheNewVersionWithANotification() throws Exception {
        // A versionCode of 2 makes the update dialog appear when MainActivity opens.
        server.store.versionCode = 2;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = open(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VersionUpdateDialog);
        assertEquals(server.store.versionContent, text(dialog, R.id.tv_description));
        // Confirming closes the dialog and starts UpdateService.
        dialog.findViewById(R.id.btn_update).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());

        // Robolectric does not run a started service by itself, so the service is built and given
        // its command here.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        String name = server.store.downUrl.substring(server.store.downUrl.indexOf("/files/") + 7);
        // The download is expected in the external files dir, under renrenApp, named by app_name.
        final File apk = new File(new File(app.getExternalFilesDir(null), "renrenApp"), app.getString(R.string.app_name));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification's text is waited for until it shows the download as done.
        waitFor(() -> "下载完成，点击安装".equals(String.valueOf(shadowOf(notifications).getAllNotifications()
                .get(0).extras.getCharSequence(Notification.EXTRA_TEXT))));
        assertArrayEquals(server.store.file(name), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        // After the download, an install intent with the APK MIME type is started.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersion() {
        login("set", "13900000030");
        open(MainActivity.class);
        // The default versionCode offers no update.
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        SettingActivity settings = open(SettingActivity.class);
        assertEquals("已是新版本", text(settings, R.id.tv_verion_new));
        settings.findViewById(R.id.layout_version).performClick();
        assertEquals("当前已是最新版本", toast());
        server.store.versionCode = 2;
        server.store.versionContent = "新增任务提醒";
        // A newer version with no download URL: the dialog still shows, but tapping update gives
        // the link-error toast and leaves the dialog open.
        server.store.downUrl = null;
        settings = open(SettingActivity.class);
        assertEquals("发现新版本", text(settings, R.id.tv_verion_new));
        settings.findViewById(R.id.layout_version).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VersionUpdateDialog && dialog.isShowing());
        assertEquals("新增任务提醒", text(dialog, R.id.tv_description));
        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals("版本更新下载链接出错", toast());
        assertTrue(dialog.isShowing());
    }
}
