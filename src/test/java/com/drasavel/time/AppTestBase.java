/*
 * Gives Robolectric tests a shared base. Each test gets a backend reachable over HTTP, freshly
 * reset singletons, and helpers that drive the app's activities, clicks, dialogs and lists. Any
 * action that starts HTTP calls is followed by settle, which polls OkGo's dispatcher and runs the
 * main looper until nothing is left in flight, so assertions see the callbacks' effects. The app
 * reads the backend address from the backend.url system property, and offline swaps in a closed
 * port for the length of one step. After each test the server stops and the payment answers go
 * back to unpaid.
 */
package com.drasavel.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.drasavel.time.auth.PrefStore;
import com.drasavel.time.auth.UserSession;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.dialog.PayPasswordDialog;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import backend.BackendServer;
import backend.User;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the backend stand-in in-process and points the app at it (the `backend.url` setting),
 * with a fresh PrefStore and EventBus for each test. With -Drun.backend=URL the app talks to a
 * server started apart instead (the README's run).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set only when the backend runs in-process.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        String external = System.getProperty("run.backend");
        if (external != null) {
            System.setProperty("backend.url", external);
        } else {
            // Port 0 lets the system pick a free port, so no fixed port has to be available;
            // server.url() carries the port that was chosen.
            server = BackendServer.start(0);
            System.setProperty("backend.url", server.url());
        }
        // The static singletons are cleared by reflection so nothing registered or stored by the
        // previous test is seen; EventBus.getDefault builds a new instance on its next use.
        reset(PrefStore.class, "instance", null);
        reset(EventBus.class, "defaultInstance", null);
        // a test that ends mid-click leaves ButterKnife's click debounce shut
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop();
        }
    }

    /** The payment stand-ins answer unpaid again after a test that set them to paid. */
    @After
    public void unpaidAgain() {
        // These answers are restored after every test, whether or not the test changed them.
        PayTask.setAnswer("6001");
        WXAPIFactory.setAnswer(-2);
    }

    /**
     * Works only on static fields, because set is called with a null receiver; getDeclaredField
     * finds only fields declared on c itself, not inherited ones.
     */
    protected static void reset(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A registered user, logged in on the app's side. */
    protected User login(String account, String mobile) {
        // Every user created here has the password 123456.
        User user = server.store.addUser(account, mobile, "123456");
        // The value returned by the server's login is saved as the app's session, so the app's
        // later requests run as this user.
        UserSession.saveLoginWithPhone(server.store.login(user), user.id, user.imToken);
        return user;
    }

    /**
     * Runs the main looper until every HTTP call has answered and its callback ran, including
     * calls that a callback starts.
     */
    protected void settle() {
        // Only calls made through OkGo's shared client are counted.
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // All three conditions must hold at once. A callback that starts a new call makes the
        // counts nonzero again, so waiting goes on until everything is quiet; waitFor idles the
        // looper before each check, so queued callbacks get to run.
        waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the step with the backend out of reach, as when the network drops, and settles. */
    protected void offline(Runnable step) {
        String url = System.getProperty("backend.url");
        // Port 1 on loopback is normally closed, so requests fail quickly and the error callbacks
        // run.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        try {
            step.run();
            settle();
        } finally {
            System.setProperty("backend.url", url);
        }
    }

    /** Lets the calls under way answer, then runs what their answers start with the backend out of reach. */
    protected void answeredThenOffline() throws InterruptedException {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Sleeps without running the looper, so the responses arrive but their callbacks stay
        // queued; offline then runs them, and any call they start fails.
        while (d.runningCallsCount() + d.queuedCallsCount() > 0) {
            Thread.sleep(10);
        }
        // The step is empty; only the settle inside offline matters.
        offline(() -> { });
    }

    /** Sends one of the app's calls to the backend as the logged-in user (to set up data). */
    protected void call(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // params are name and value pairs: call("/x", "a", "1", "b", "2") posts a=1 and b=2, and
        // an odd count throws on the last name.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // Uses a separate OkHttp client, so settle does not wait for it; execute blocks until the
        // answer is back, and the response is closed without checking its status.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).header("token", UserSession.getToken())
                .post(form.build()).build()).execute().close();
    }

    /** Settles and lets a frame pass. */
    protected void run() {
        settle();
        // Advances the main looper's clock by 50 ms, so messages posted with delays up to that run
        // as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected void waitFor(Callable<Boolean> done) {
        try {
            // 500 checks with 10 ms sleeps give roughly five seconds, plus idling time, before the
            // test fails.
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test as an AssertionError.
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    protected <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent());
    }

    protected <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup drives the activity through create, start, resume and visible; settle then lets
        // the screen's first requests answer.
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        settle();
        return controller.get();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Class<?> next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Takes the intent off the shadow's queue and returns null if no activity was started,
        // Object.class for an intent with no component, or otherwise the target's class.
        return i == null ? null : (i.getComponent() == null ? Object.class : classOf(i));
    }

    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T openNext(Activity from, Class<T> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // The consumed intent is reused to open the activity, so its extras reach the new screen.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return open(expected, i);
    }

    /** Clicks the view and lets the answer (and ButterKnife's click debounce) run. */
    protected void click(Activity a, int id) {
        // performClick runs the listener at once; settle then lets any call it started answer.
        a.findViewById(id).performClick();
        settle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The title bar's text. */
    protected static String title(Activity a) {
        // Relies on the title bar keeping the title text at child index 1 and the right button at
        // index 2.
        return ((TextView) ((BaseActivity) a).getTitleBar().getChildAt(1)).getText().toString();
    }

    /** Clicks the title bar's right button. */
    protected void titleRight(Activity a) {
        ((BaseActivity) a).getTitleBar().getChildAt(2).performClick();
        settle();
    }

    /** Clicks the title bar's right button, which must show label. */
    protected void titleRight(Activity a, String label) {
        View right = ((BaseActivity) a).getTitleBar().getChildAt(2);
        assertEquals(label, ((TextView) right).getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
        titleRight(a);
    }

    /** Types the digits on the PayPasswordDialog that is showing and confirms. */
    protected void payPassword(String digits) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must be a showing PayPasswordDialog.
        assertTrue(d instanceof PayPasswordDialog && d.isShowing());
        for (char c : digits.toCharArray()) {
            // Each character is turned into a view id looked up by name, so "1234" clicks
            // pay_dialog_1 through pay_dialog_4.
            d.findViewById(d.getContext().getResources()
                    .getIdentifier("pay_dialog_" + c, "id", d.getContext().getPackageName())).performClick();
        }
        d.findViewById(R.id.btn_update).performClick();
        settle();
    }

    /** The showing dialog of that type, or null. */
    protected static <D extends Dialog> D dialog(Class<D> type) {
        // The shown-dialogs list can still hold dismissed dialogs, hence the isShowing check; the
        // first match in list order is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /** The list row at pos, laid out (the list scrolls to it). */
    protected static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        // An exact 720 by 1280 measure and layout make the list create the row's holder, which
        // would otherwise be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The rows of the screen's recyclerView, as they are. */
    protected static List<View> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        // Only the attached children are collected, which are the rows laid out now, not every
        // item the adapter holds.
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** The text of the list's empty view, the only row shown. */
    protected static String emptyText(Activity a) {
        List<View> rows = rows(a);
        // Returns the text of the single row's first child, or null when there are zero rows or
        // more than one.
        return rows.size() == 1 ? ((TextView) ((ViewGroup) rows.get(0)).getChildAt(0)).getText().toString() : null;
    }

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** A small PNG file, as the system picker hands back. */
    protected static Uri png(String name) throws Exception {
        // The file goes into the app's cache directory, replacing any earlier file of that name,
        // and is returned as a file Uri.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        return Uri.fromFile(f);
    }
}
