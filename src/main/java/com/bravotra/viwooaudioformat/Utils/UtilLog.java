package com.bravotra.viwooaudioformat.Utils;

import android.util.Log;

/**
 * The app's log calls, one per level.
 */
public class UtilLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
