/*
 * Drives MainActivity and the splash screen under Robolectric against the server kept by
 * AppTestBase. Each test either logs in first or stays logged out, then opens the activity and
 * clicks bottom-nav ids through the local click helper. It then inspects the fragment in
 * main_container, the next started activity, dialogs, toasts and the server store. Every test
 * assigns the shared main field before using a helper that reads it.
 */
package com.drasavel.time.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drasavel.time.AppTestBase;
import com.drasavel.time.R;
import com.drasavel.time.auth.PrefStore;
import com.drasavel.time.auth.UserSession;
import com.drasavel.time.dialog.SaveDialog;
import com.drasavel.time.dialog.TipsDialog;
import com.drasavel.time.dialog.VersionUpdateDialog;
import com.drasavel.time.ui.main.CommunityFragment;
import com.drasavel.time.ui.main.MsgFragment;
import com.drasavel.time.ui.sys.SplashActivity;
import com.drasavel.time.ui.user.LoginActivity;

import backend.PointsApi;
import backend.User;

import io.rong.imkit.RongIM;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainJobsTest extends AppTestBase {
    private MainActivity main;

    /**
     * Only usable after open has set main in the same test.
     */
    private void click(int id) {
        click(main, id);
    }

    /**
     * Returns whichever fragment the last tab click put into main_container, or null if none is
     * attached.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void tabsSwitchAndCommunityAndMeAskForLoginFirst() {
        main = open(MainActivity.class);
        click(R.id.nav_item_dig);
        assertTrue(shown() instanceof MsgFragment);
        // The messages tab needs no login, so no activity is started.
        assertNull(next(main));

        click(R.id.nav_item_circle);
        // When logged out, Community and Me start LoginActivity, yet the community fragment is
        // still swapped in.
        assertEquals(LoginActivity.class, next(main));
        assertTrue(shown() instanceof CommunityFragment);
        click(R.id.nav_item_me);
        assertEquals(LoginActivity.class, next(main));
    }

    @Test
    public void startChecksVersionShowsNoticeStoresServiceConfigAndConnectsIm() {
        User user = login("amy", "13900000001");
        // The start-up check answers a server version code of 2 with VersionUpdateDialog.
        server.store.versionCode = 2;
        main = open(MainActivity.class);

        assertNotNull(dialog(VersionUpdateDialog.class));
        SaveDialog notice = dialog(SaveDialog.class);
        assertEquals(server.store.alertTitle, text(notice, R.id.dialog_save_content));
        // Confirming the notice marks it read on the server under the key alertId:userId.
        notice.findViewById(R.id.btn_update).performClick();
        settle();
        assertTrue(server.store.alertRead.contains(server.store.alertId + ":" + user.id));

        // Start-up also stores the server's service hours in PrefStore and connects RongIM, which
        // then has a current user id.
        assertEquals(server.store.serviceTime, PrefStore.getInstance(main).getImKefu().getService_time());
        assertNotNull(RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void backOnTheSplashLeavesWithoutOpeningMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Two seconds of looper time cover the splash delay, so the null next activity shows that
        // back cancelled the start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void backTwiceLeaves() {
        main = open(MainActivity.class);
        main.onBackPressed();
        // The first back only warns and the second leaves, so the toast count stays at 1.
        assertEquals("再按一次退出程序", toast());
        main.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void homeCommunityAndMeAreFilledFromServerAndMeLogsOut() {
        User user = login("amy", "13900000001");
        user.realname = "Amy";
        user.level = 2;
        // The expected total of 32.50 equals the 12.50 credit plus the 20 unfrozen out of the 50
        // frozen, leaving out the -5 spend.
        server.store.addPoints(user, new BigDecimal("12.50"), "测试");
        user.frozenPoints = new BigDecimal("50");
        PointsApi.of(server).unfreeze(user, new BigDecimal("20"), "月任务奖励");
        server.store.addPoints(user, new BigDecimal("-5"), "消费");
        main = open(MainActivity.class);

        click(R.id.nav_item_circle);
        assertTrue(((ViewGroup) main.findViewById(R.id.communtiy_banner)).getChildCount() > 0);
        RecyclerView list = shown().getView().findViewById(R.id.recyclerView);
        // The server data gives this user two community items.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.header_community_item3).getVisibility());

        click(R.id.nav_item_me);
        assertEquals("Amy", text(main, R.id.me_name));
        assertEquals("32.50", text(main, R.id.me_integral_total));
        assertEquals("20.00", text(main, R.id.me_integral_end));
        // Level 2 shows me_sf2 and hides me_sf1.
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_sf2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.me_sf1).getVisibility());

        // Confirming the logout dialog clears the session token, starts LoginActivity and puts the
        // login label back in the name field.
        click(R.id.tv_loginout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", UserSession.getToken());
        assertEquals(LoginActivity.class, next(main));
        assertEquals("登录/注册", text(main, R.id.me_name));
    }

    @Test
    public void serverRefusalsLogOutOrShowTheBan() {
        // The server does not know this token, so the Me request fails, which clears the session
        // and sends the user to login.
        UserSession.saveLogin("stale-token", 9);
        main = open(MainActivity.class);
        click(R.id.nav_item_me);
        assertEquals("", UserSession.getToken());
        assertEquals(LoginActivity.class, next(main));

        User user = login("ben", "13900000002");
        // Switching to the index tab and back to Me reloads the profile, which now meets a banned
        // account and shows the ban dialog.
        user.banned = true;
        click(R.id.nav_item_index);
        click(R.id.nav_item_me);
        TipsDialog ban = dialog(TipsDialog.class);
        assertEquals("您的账号被封号3天!", text(ban, R.id.tv_description));
    }

    @Test
    public void tappingTheCurrentTabAgainRefreshesIt() {
        main = open(MainActivity.class);
        // A copy with a new title replaces the first news entry. Clicking the index tab that is
        // already shown must fetch again for the title to appear.
        Map<String, Object> first = new HashMap<>(server.store.news.get(0));
        first.put("title", "新公告");
        server.store.news.set(0, first);
        click(R.id.nav_item_index);
        assertEquals("新公告", text(main, R.id.index_msg_title));
    }
}
