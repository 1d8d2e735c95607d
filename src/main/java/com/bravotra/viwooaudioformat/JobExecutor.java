/*
 * One shared cached thread pool runs each Task, and a Handler on the main looper delivers the
 * outcome, so Task callbacks may touch views. Tasks run in parallel with no order between them.
 */
package com.bravotra.viwooaudioformat;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务：run() 在工作线程执行，结果交给主线程的 onMainThread()，run() 抛出异常时交给 onError()。
 */
public class JobExecutor {
    private static final JobExecutor instance = new JobExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static JobExecutor getInstance() {
        return instance;
    }

    public <T> void execute(Task<T> task) {
        pool.execute(() -> {
            try {
                T result = task.run();
                // An exception thrown by onMainThread is not caught by this try, because that
                // callback runs later on the main thread.
                mainHandler.post(() -> task.onMainThread(result));
            } catch (Throwable e) {
                // String.valueOf turns a null message into "null", so onError always receives a
                // non-null string.
                String msg = String.valueOf(e.getMessage());
                mainHandler.post(() -> task.onError(msg));
            }
        });
    }

    public static class Task<T> {
        public T run() {
            return null;
        }

        public void onMainThread(T result) {
        }

        public void onError(String msg) {
        }
    }
}
