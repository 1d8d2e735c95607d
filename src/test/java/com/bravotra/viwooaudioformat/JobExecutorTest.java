/*
 * Checks that JobExecutor runs a task's run on a thread other than the main looper's and passes
 * its return value to onMainThread on the main thread, while an exception thrown by run reaches
 * onError as its message. Both tasks are queued before waitFor pumps the main looper, so the
 * callbacks can only fire inside that loop.
 */
package com.bravotra.viwooaudioformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class JobExecutorTest {

    @Test
    public void runsOnAWorkerAndHandsTheResultOrTheErrorToTheMainThread() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        JobExecutor.getInstance().execute(new JobExecutor.Task<String>() {
            @Override
            public String run() {
                // Reports which thread run executes on; the expected "worker->main" needs both
                // this check and the callback's own check to hold.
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
        // Waits for both callbacks, since the two tasks may finish in either order.
        Support.waitFor(() -> result.get() != null && error.get() != null);
        assertEquals("worker->main", result.get());
        assertEquals("broken", error.get());
        // A bare Task whose run is not overridden returns null.
        assertNull(new JobExecutor.Task<String>().run());
    }
}
