/*
 * Loads the app's native libraries once per process in a fixed order. A volatile flag is checked
 * before and again inside a class lock, so concurrent callers wait until the first caller
 * finishes. c++_shared is only attempted and may be absent. A failing required library rethrows
 * and leaves the flag false, so a later call tries the whole sequence again.
 */
package com.bravotra.viwooaudioformat.Utils;

import android.util.Log;

/**
 * 线程安全、幂等的 native 库加载器。
 */
public final class NativeLibraryLoader {

    private static final String TAG = "NativeLibraryLoader";

    /**
     * Set only after every required library has loaded; volatile so the unsynchronized first check
     * sees the write made inside the lock.
     */
    private static volatile boolean sLoaded;

    private NativeLibraryLoader() {
    }

    /**
     * 确保 native 库已加载。线程安全、幂等。
     */
    public static void ensureLoaded() {
        if (sLoaded) {
            Log.d(TAG, "ensureLoaded: already loaded, skip");
            return;
        }
        synchronized (NativeLibraryLoader.class) {
            if (sLoaded) {
                Log.d(TAG, "ensureLoaded: already loaded (in lock), skip");
                return;
            }
            Log.d(TAG, "ensureLoaded: begin");
            long start = System.currentTimeMillis();
            loadOptional("c++_shared");
            loadRequired("ffmpeg-org");
            loadRequired("luckyff");
            loadRequired("native-lib");
            loadRequired("jxmAudioAnalysis-ndk");
            loadRequired("ffmpeg_ceshi");
            sLoaded = true;
            Log.d(TAG, "ensureLoaded: all done, cost " + (System.currentTimeMillis() - start) + " ms" );
        }
    }

    private static void loadOptional(String name) {
        try {
            Log.d(TAG, "loadLibrary start (optional): " + name);
            System.loadLibrary(name);
            Log.d(TAG, "loadLibrary ok (optional): " + name);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "loadLibrary skip (optional): " + name + ", " + e.getMessage());
        }
    }

    /**
     * Logs the failure with its stack trace and rethrows the same UnsatisfiedLinkError, so
     * ensureLoaded stops and sLoaded stays false.
     */
    private static void loadRequired(String name) {
        Log.d(TAG, "loadLibrary start: " + name);
        long t = System.currentTimeMillis();
        try {
            System.loadLibrary(name);
            Log.d(TAG, "loadLibrary ok: " + name + ", cost " + (System.currentTimeMillis() - t) + " ms");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "loadLibrary failed: " + name, e);
            throw e;
        }
    }
}
