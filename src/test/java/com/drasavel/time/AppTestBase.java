package com.drasavel.time;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drasavel.time.auth.PrefStore;
import com.drasavel.time.auth.UserSession;
import com.lzy.okgo.OkGo;

import backend.BackendServer;
import backend.User;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the backend stand-in in-process and points the app at it (the `backend.url` setting),
 * with a fresh PrefStore and EventBus for each test. With -Drun.backend=URL the app talks to a
 * server started apart instead (the README's run).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        String external = System.getProperty("run.backend");
        if (external != null) {
            System.setProperty("backend.url", external);
        } else {
            server = BackendServer.start(0);
            System.setProperty("backend.url", server.url());
        }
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

    private static void reset(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A registered user, logged in on the app's side. */
    protected User login(String account, String mobile) {
        User user = server.store.addUser(account, mobile, "123456");
        UserSession.saveLoginWithPhone(server.store.login(user), user.id, user.imToken);
        return user;
    }

    /** Runs the main looper until every HTTP call has answered and its callback ran. */
    protected void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitFor(Callable<Boolean> done) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    protected <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent());
    }

    protected <T extends Activity> T open(Class<T> c, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        settle();
        return controller.get();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Class<?> next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : (i.getComponent() == null ? Object.class : classOf(i));
    }

    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
