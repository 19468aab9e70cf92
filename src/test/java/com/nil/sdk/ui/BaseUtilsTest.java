package com.nil.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dratelor.BackgroundTask;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {

    @Test
    public void workRunsOffTheMainThreadThenTheResultOnIt() throws Exception {
        final List<Thread> threads = new ArrayList<>();
        final CountDownLatch worked = new CountDownLatch(1);
        BaseUtils.runInBackground(new BackgroundTask() {
            @Override
            public void doInBackground() {
                threads.add(Thread.currentThread());
                worked.countDown();
            }

            @Override
            public void onPostExecute() {
                threads.add(Thread.currentThread());
            }
        });
        assertTrue(worked.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        for (int i = 0; i < 50 && threads.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, threads.size());
        assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
    }
}
