package com.xxw.luckyff;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the luckyff native FFmpeg library: exec runs the host's ffmpeg (Debian's) as a
 * process with FFCmdParams' arguments, on the calling thread. onProgress gets 0..100 from ffmpeg's
 * -progress output against the input's duration; then onSuccess, onFailure(last output line) or,
 * after exit(), onCancel.
 */
public class NativeLib {
    private static final String TAG = "NativeLib";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d\\d):(\\d\\d(?:\\.\\d+)?)");

    public interface Callback {
        void onSuccess();

        void onFailure(String message);

        void onProgress(float progress);

        void onCancel();
    }

    private static volatile boolean debug;
    private static Process running;
    private static boolean canceled;

    public static void isDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void exec(FFCmdParams params, Callback callback) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-nostdin");
        cmd.add("-nostats");
        cmd.add("-progress");
        cmd.add("pipe:1");
        cmd.addAll(params.getArgs());
        if (debug) {
            Log.d(TAG, "exec: " + cmd);
        }
        Process process;
        synchronized (NativeLib.class) {
            canceled = false;
            try {
                process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            } catch (IOException e) {
                callback.onFailure(e.toString());
                return;
            }
            running = process;
        }
        double totalUs = 0;
        String lastLine = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (debug) {
                    Log.d(TAG, line);
                }
                Matcher m = DURATION.matcher(line);
                if (totalUs == 0 && m.find()) {
                    totalUs = (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                            + Double.parseDouble(m.group(3))) * 1e6;
                } else if (line.startsWith("out_time_us=") && totalUs > 0) {
                    try {
                        double us = Double.parseDouble(line.substring("out_time_us=".length()));
                        callback.onProgress((float) Math.max(0, Math.min(100, us * 100 / totalUs)));
                    } catch (NumberFormatException ignored) {
                        // "N/A" before the first frame
                    }
                } else if (!line.contains("=")) {
                    lastLine = line.trim();
                }
            }
        } catch (IOException ignored) {
            // the stream closes when exit() kills the process
        }
        int rc;
        try {
            rc = process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            rc = -1;
        }
        boolean wasCanceled;
        synchronized (NativeLib.class) {
            wasCanceled = canceled;
            running = null;
        }
        if (wasCanceled) {
            callback.onCancel();
        } else if (rc == 0) {
            callback.onProgress(100);
            callback.onSuccess();
        } else {
            callback.onFailure(lastLine);
        }
    }

    /** Stops the running job, whose exec then calls onCancel. */
    public static void exit() {
        synchronized (NativeLib.class) {
            if (running != null) {
                canceled = true;
                running.destroy();
            }
        }
    }
}
