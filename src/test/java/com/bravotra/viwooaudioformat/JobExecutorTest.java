package com.bravotra.viwooaudioformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class JobExecutorTest {

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void runsOnAWorkerAndHandsTheResultOrTheErrorToTheMainThread() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        JobExecutor.getInstance().execute(new JobExecutor.Task<String>() {
            @Override
            public String run() {
                return Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "worker";
            }

            @Override
            public void onMainThread(String s) {
                result.set(s + (Thread.currentThread() == Looper.getMainLooper().getThread() ? "->main" : "->other"));
            }
        });
        JobExecutor.getInstance().execute(new JobExecutor.Task<String>() {
            @Override
            public String run() {
                throw new IllegalStateException("broken");
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        });
        waitFor(result);
        waitFor(error);
        assertEquals("worker->main", result.get());
        assertEquals("broken", error.get());
        assertNull(new JobExecutor.Task<String>().run());
    }
}
