/*
 * Checks through a Robolectric application context that i.a keeps tokens by id and hands back only
 * non-blank ones, and that i.a(context, id) judges a timestamp fresh only within the validity
 * period stored under h's keys; i.h() runs after every test.
 */
package com.alipay.apmobilesecuritysdk.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenCacheTest {

    @After
    public void clear() {
        i.h();
    }

    @Test
    public void cacheStoresUnderIdAndReturnsOnlyValidTokens() {
        i.a("7", "token");
        i.a("8", " ");
        assertEquals("token", i.f.get("apdidTokenCache7"));
        assertEquals("token", i.a("7"));
        // A blank token and an id never stored both read back as the empty string.
        assertEquals("", i.a("8"));
        assertEquals("", i.a("9"));
    }

    @Test
    public void tokenIsFreshOnlyWithinValidityPeriod() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(h.PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // Timestamps 1000 ms and 120000 ms old against a 60000 ms period: the first lies inside
        // it, the second outside; commit() writes synchronously, so the reads below see the
        // values.
        prefs.edit().putLong(h.VALID_PERIOD, 60000L)
                .putLong(h.TIMESTAMP + "1", now - 1000L)
                .putLong(h.TIMESTAMP + "2", now - 120000L).commit();
        assertTrue(i.a(context, "1"));
        assertFalse(i.a(context, "2"));
        // No stored period: one day applies.
        prefs.edit().remove(h.VALID_PERIOD).commit();
        // With the period removed, an age of 120000 ms falls well inside one day of 86400000 ms.
        assertTrue(i.a(context, "2"));
    }
}
