/*
 * Writes crash and error reports as text files in a crash_logs folder under the app's external
 * files directory, behind a debug switch. A lazily created singleton records the prior default
 * uncaught-exception handler. In debug mode it installs its own handler, which saves a crash log
 * and then passes the exception on. saveErrorLog writes non-fatal reports through the same
 * singleton. Because isDebugBuild returns false, isDebugMode is false, so no handler is installed
 * and both writers return before touching the file system.
 */
package com.bravotra.viwooaudioformat.Utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bravotra.viwooaudioformat.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 仅供debug测试版本使用
 * 崩溃日志工具类
 * 用于记录App在发生未捕获异常时的崩溃信息
 * 日志保存在应用专用的外部文件目录中，方便调试
 *
 */

public class CrashLogUtil {
    private static final String TAG = "CrashLogUtil";
    private static final String CRASH_LOG_DIR = "crash_logs";

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile CrashLogUtil instance;
    private Context applicationContext;
    /**
     * Captured before this class installs its handler, so the chain reaches whatever handler was
     * active earlier, such as the platform one that ends the process.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private boolean isDebugMode;//仅供debug版本使用

    private CrashLogUtil(Context context) {
        // Keeps the application context rather than the one passed in, so a singleton that
        // outlives an Activity holds no reference to it.
        this.applicationContext = context.getApplicationContext();
        this.isDebugMode = isDebugBuild();  // 检查是否开启debug日志
        this.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (isDebugMode) {
            initCrashHandler();
        }
    }

    /**
     * 获取单例实例
     *
     * @param context 上下文
     * @return CrashLogUtil实例
     */
    public static CrashLogUtil getInstance(Context context) {
        // The first null check avoids locking once the instance exists; the second, under the
        // class lock, stops two racing threads from each building one. Only the first caller's
        // context is used, and later arguments are ignored.
        if (instance == null) {
            synchronized (CrashLogUtil.class) {
                if (instance == null) {
                    instance = new CrashLogUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化崩溃处理器
     * 设置全局未捕获异常处理器
     * 仅供debug版本使用
     */
    private void initCrashHandler() {
        // Runs on the crashing thread: the log is written first, then the previous handler gets
        // the same thread and throwable.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            saveCrashLog(thread, throwable);
            // 调用默认的异常处理器（如关闭App）
            if (defaultExceptionHandler != null) {
                defaultExceptionHandler.uncaughtException(thread, throwable);
            }
        });
    }

    /**
     * 保存崩溃日志到文件
     *
     * @param thread 发生异常的线程
     * @param e      异常对象
     */
    private void saveCrashLog(Thread thread, Throwable e) {
        if (!isDebugMode) return;//仅供debug版本使用
        // Any exception inside is caught and logged, so a failure while writing the file does not
        // stop the crash from reaching the previous handler.
        try {
            // 获取当前时间戳
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String timestamp = sdf.format(new Date());
            // Names have one-second resolution, as crash_yyyyMMdd_HHmmss.txt; two crashes in the
            // same second share one file, and the append-mode writer below adds the second report
            // after the first.
            String logFileName = "crash_" + timestamp + ".txt";

            // 创建日志目录（使用应用专用目录，即使没有外部存储权限也可以访问）
            File logDir = new File(applicationContext.getExternalFilesDir(null), CRASH_LOG_DIR);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            File logFile = new File(logDir, logFileName);

            // 构建日志内容
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);

            // 基本信息
            printWriter.println("========================================");
            printWriter.println("崩溃时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            printWriter.println("线程名称: " + thread.getName());
            printWriter.println("线程ID: " + thread.getId());
            printWriter.println("设备型号: " + Build.MODEL);
            printWriter.println("系统版本: Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
            printWriter.println("设备品牌: " + Build.BRAND);
            printWriter.println("制造商: " + Build.MANUFACTURER);
            printWriter.println("========================================");
            printWriter.println();

            // 异常信息
            printWriter.println("异常信息:");
            printWriter.println("异常类型: " + e.getClass().getName());
            printWriter.println("异常消息: " + e.getMessage());
            printWriter.println();

            // 堆栈跟踪
            printWriter.println("堆栈跟踪:");
            e.printStackTrace(printWriter);
            printWriter.println();

            // 应用信息
            printWriter.println("========================================");
            printWriter.println("应用信息:");
            printWriter.println("包名: " + applicationContext.getPackageName());
            try {
                // A lookup failure, such as a missing package, is written into the report instead
                // of aborting it.
                printWriter.println("版本名: " + applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName);
                printWriter.println("版本号: " + applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode);
            } catch (Exception ex) {
                printWriter.println("版本信息: 获取失败 - " + ex.getMessage());
            }
            printWriter.println("========================================");

            printWriter.flush();
            printWriter.close();

            // 写入文件
            FileWriter fileWriter = new FileWriter(logFile, true);
            fileWriter.write(stringWriter.toString());
            fileWriter.flush();
            fileWriter.close();

            Log.e(TAG, "崩溃日志已保存: " + logFile.getAbsolutePath());
        } catch (Exception ex) {
            Log.e(TAG, "保存崩溃日志失败", ex);
        }
    }

    /**
     * 手动记录错误日志（非崩溃，仅供debug版本使用）
     *
     * @param tag    日志标签
     * @param message 错误消息
     * @param throwable 异常对象（可选）
     */
    public static void saveErrorLog(String tag, String message, Throwable throwable) {
        // The first call anywhere creates the singleton with the MyApplication context, which also
        // installs the crash handler when debug mode is on.
        CrashLogUtil instance = CrashLogUtil.getInstance(MyApplication.getInstance());
        if (!instance.isDebugMode) return;//仅供debug版本使用
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String timestamp = sdf.format(new Date());
            // Uses an error_ prefix but the same folder and timestamp pattern as crash logs, so
            // both kinds sit together.
            String logFileName = "error_" + timestamp + ".txt";

            File logDir = new File(instance.applicationContext.getExternalFilesDir(null), CRASH_LOG_DIR);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            File logFile = new File(logDir, logFileName);

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);

            printWriter.println("========================================");
            printWriter.println("错误时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            printWriter.println("标签: " + tag);
            printWriter.println("========================================");
            printWriter.println();

            printWriter.println("错误信息:");
            printWriter.println(message);
            printWriter.println();

            // throwable is optional; with null, the report holds only the time, tag and message.
            if (throwable != null) {
                printWriter.println("异常类型: " + throwable.getClass().getName());
                printWriter.println("异常消息: " + throwable.getMessage());
                printWriter.println();
                printWriter.println("堆栈跟踪:");
                throwable.printStackTrace(printWriter);
                printWriter.println();
            }

            printWriter.println("========================================");

            printWriter.flush();
            printWriter.close();

            FileWriter fileWriter = new FileWriter(logFile, true);
            fileWriter.write(stringWriter.toString());
            fileWriter.flush();
            fileWriter.close();

            Log.e(TAG, "错误日志已保存: " + logFile.getAbsolutePath());
        } catch (Exception ex) {
            Log.e(TAG, "保存错误日志失败", ex);
        }
    }

    /**
     * 获取崩溃日志目录路径
     *
     * @return 日志目录路径
     */
    public static String getCrashLogDirectory() {
        Context context = MyApplication.getInstance();
        // Returns an empty string when no application instance exists yet, rather than building a
        // path from a null context.
        if (context == null) return "";
        File logDir = new File(context.getExternalFilesDir(null), CRASH_LOG_DIR);
        return logDir.getAbsolutePath();
    }

    /**
     * 是否开启debug日志，当前始终关闭
     * @return true表示开启
     */
    private boolean isDebugBuild() {
      return false;
    }
}
