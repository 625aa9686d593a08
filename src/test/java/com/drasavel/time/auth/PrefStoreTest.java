/*
 * Checks that PrefStore keeps the user token, user id and customer-service config: the test fills
 * a fresh store, drops the singleton, and reads every value back through a second instance.
 */
package com.drasavel.time.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.drasavel.time.AppTestBase;
import com.drasavel.time.entity.BaseConfigEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PrefStoreTest extends AppTestBase {

    @Test
    public void keepsLoginAndCustomerServiceConfig() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefStore store = PrefStore.getInstance(ctx);
        // A fresh store starts with an empty token string and no service config, so the later
        // reads can only have come from the writes below.
        assertEquals("", store.getUserToken());
        assertNull(store.getImKefu());

        store.setUserToken("tok-1");
        store.setUserId(42);
        BaseConfigEntity config = new BaseConfigEntity();
        config.setMember("kf_member");
        config.setService_time("9:00-18:00");
        store.setImKefu(config);

        reset(PrefStore.class, "instance", null); // a new store reads back from SharedPreferences
        PrefStore again = PrefStore.getInstance(ctx);
        assertNotSame(store, again);
        assertEquals("tok-1", again.getUserToken());
        assertEquals(42, again.getUserId());
        assertEquals("kf_member", again.getImKefu().getMember());
        assertEquals("9:00-18:00", again.getImKefu().getService_time());
    }
}
