/*
 * Reads the first clipboard item, scans it for an 11-character code (three digits, then eight
 * ASCII letters or digits, with no letter or digit directly before or after it) and asks the
 * server to confirm it through ProServiceOkHttp.initApkComfirm. initFromClipboardOnce is the only
 * entry point: parsing runs synchronously, then the request races a 10-second timeout posted on
 * the main looper. An AtomicBoolean shared by the timeout and both callbacks lets onComplete run
 * at most once. Only when the server returns the same code with prefix "438" are its last eight
 * characters stored in BeanUserInfo and in SharedPreferences under "numberString".
 */
package com.bravotra.viwooaudioformat.Productservice;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 从剪切板解析11位唯一码，向服务器校验后保存 APK code。
 */
public class ApkCodeConfirmUtil {
    private static final String TAG = "ApkChannelAttributionAAA";
    /**
     * Delay after which the startup flow continues even if the server has not answered.
     */
    private static final long REQUEST_TIMEOUT_MS = 10_000L;
    private static final int UNIQUE_CODE_LENGTH = 11;
    /**
     * The first three characters form the prefix that is compared with "438", and the rest becomes
     * the stored apkCode.
     */
    private static final int CHANNEL_ID_LENGTH = 3;

    private ApkCodeConfirmUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Each path ends in one onComplete call. Early exits run it on the caller's thread, the
     * timeout runs it on the main thread, and the server callbacks run it on whichever thread
     * invokes them.
     */
    public static void initFromClipboardOnce(Context context,
                                             SharedPreferences sharedPreferences,
                                             int install,
                                             String mId,
                                             Runnable onComplete) {
        if (context == null || sharedPreferences == null) {
            Log.w(TAG, "initFromClipboardOnce: 上下文或SharedPreferences为空");
            runComplete(onComplete);
            return;
        }

        Log.d(TAG, "initFromClipboardOnce: 开始解析剪切板");
        ApkFilenameInfo apkFilenameInfo = getApkFilenameInfoFromClipboard(context);
        if (apkFilenameInfo == null) {
            Log.d(TAG, "initFromClipboardOnce: 剪切板中无有效的APK文件名");
            runComplete(onComplete);
            return;
        }

        Log.d(TAG, "initFromClipboardOnce: 剪切板有效 uniqueCode=" + apkFilenameInfo.uniqueCode);
        // A null mId is replaced with a value derived from the device, while an empty string
        // passes through unchanged.
        requestAndSaveApkCode(sharedPreferences, install, getSafeMId(context, mId), apkFilenameInfo, onComplete);
    }

    private static void runComplete(Runnable onComplete) {
        if (onComplete != null) {
            onComplete.run();
        }
    }

    private static ApkFilenameInfo getApkFilenameInfoFromClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return null;
        }

        try {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0) == null) {
                return null;
            }

            // coerceToText also yields text for non-text items such as URIs, so a code inside a
            // copied link can still be found.
            CharSequence apkCodeClipboard = clip.getItemAt(0).coerceToText(context);
            if (apkCodeClipboard == null) {
                return null;
            }
            Log.d(TAG, "getApkFilenameInfoFromClipboard: 剪切板文本长度=" + apkCodeClipboard.length());
            return parseApkFilenameInfo(apkCodeClipboard.toString());
        } catch (Exception e) {
            return null;
        }
    }

    private static ApkFilenameInfo parseApkFilenameInfo(String apkCodeStr) {
        if (apkCodeStr == null || apkCodeStr.isEmpty()) {
            return null;
        }

        Log.d(TAG, "parseApkFilenameInfo: 剪切板文本长度=" + apkCodeStr.length());
        // Slides an 11-character window and returns the first match. For "app_43812345678.apk",
        // windows 0 to 3 fail the digit prefix, and window 4 gives "43812345678", bounded by '_'
        // and '.'. Text shorter than 11 characters skips the loop entirely.
        for (int i = 0; i <= apkCodeStr.length() - UNIQUE_CODE_LENGTH; i++) {
            String uniqueCode = apkCodeStr.substring(i, i + UNIQUE_CODE_LENGTH);
            if (isValidUniqueCode(uniqueCode) && isUniqueCodeBoundaryValid(apkCodeStr, i)) {
                Log.d(TAG, "parseApkFilenameInfo: 提取到uniqueCode=" + uniqueCode);
                return new ApkFilenameInfo(uniqueCode);
            }
        }

        Log.d(TAG, "parseApkFilenameInfo: 未找到有效的11位唯一码");
        return null;
    }

    /**
     * Rejects codes embedded in longer alphanumeric runs. For "438123456789", window 0 is followed
     * by '9' and window 1 is preceded by '4', so neither matches.
     */
    private static boolean isUniqueCodeBoundaryValid(String apkCodeStr, int startIndex) {
        int endIndex = startIndex + UNIQUE_CODE_LENGTH;
        return (startIndex == 0 || !isAsciiLetterOrDigit(apkCodeStr.charAt(startIndex - 1)))
                && (endIndex == apkCodeStr.length() || !isAsciiLetterOrDigit(apkCodeStr.charAt(endIndex)));
    }

    private static void requestAndSaveApkCode(SharedPreferences sharedPreferences,
                                              int install,
                                              String mId,
                                              ApkFilenameInfo apkFilenameInfo,
                                              Runnable onComplete) {
        Log.d(TAG, "requestAndSaveApkCode: 请求APK验证码, install=" + install
                + ", mId是否为空=" + (mId == null || mId.isEmpty()));
        // The timeout always runs on the main thread, whatever thread the request uses.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        AtomicBoolean completed = new AtomicBoolean(false);
        // compareAndSet decides the race between the timeout and a callback, so only the first of
        // them reaches onComplete.
        Runnable finishOnce = () -> {
            if (completed.compareAndSet(false, true)) {
                runComplete(onComplete);
            }
        };
        Runnable timeoutRunnable = () -> {
            Log.d(TAG, "requestAndSaveApkCode: 请求超时，继续启动流程");
            finishOnce.run();
        };
        // The timeout is posted before the request starts, so a callback that fires during the
        // call can still cancel it.
        mainHandler.postDelayed(timeoutRunnable, REQUEST_TIMEOUT_MS);
        ProServiceOkHttp.initApkComfirm(
                ProServiceOkHttp.getApkComfirmUrlDataToMap(
                        true,
                        install + "",
                        mId,
                        BeanUserInfo.getInstance().getPack_name(),
                        ProServiceInfo.getInstance().getVersion_information()
                ),
                new ApkCodeCallback() {
                    @Override
                    public void success(String code) {
                        // A reply arriving after the timeout is dropped without saving anything,
                        // because startup has already continued.
                        if (completed.get()) {
                            Log.d(TAG, "requestAndSaveApkCode: 已超时完成，忽略迟到成功回调");
                            return;
                        }
                        Log.d(TAG, "requestAndSaveApkCode: 服务器返回uniqueCode=" + code
                                + ", 剪切板uniqueCode=" + apkFilenameInfo.uniqueCode);
                        // The server's code must be well-formed and identical to the clipboard
                        // code. Otherwise nothing is saved, but completion still proceeds below.
                        if (isValidUniqueCode(code) && code.equals(apkFilenameInfo.uniqueCode)) {
                            String productId = code.substring(0, CHANNEL_ID_LENGTH);
                            if ("438".equals(productId)) {
                                // For "43812345678", the stored apkCode is "12345678".
                                String apkCode = code.substring(CHANNEL_ID_LENGTH);
                                BeanUserInfo.getInstance().setPack_name(apkCode);
                                sharedPreferences.edit().putString("numberString", apkCode).apply();
                                Log.d(TAG, "requestAndSaveApkCode: apkCode保存=" + apkCode);
                            } else {
                                Log.d(TAG, "requestAndSaveApkCode: 产品ID不匹配, productId=" + productId);
                            }
                        }
                        // Cancelling the timeout is not enough on its own if it already fired
                        // after the get() check. finishOnce still prevents a second onComplete.
                        mainHandler.removeCallbacks(timeoutRunnable);
                        finishOnce.run();
                    }

                    @Override
                    public void error(String error) {
                        if (completed.get()) {
                            Log.d(TAG, "requestAndSaveApkCode: 已超时完成，忽略迟到失败回调");
                            return;
                        }
                        Log.d(TAG, "requestAndSaveApkCode: 请求失败, error=" + error);
                        mainHandler.removeCallbacks(timeoutRunnable);
                        finishOnce.run();
                    }
                }
        );
    }

    /**
     * A non-null mId is returned as is. Otherwise an MD5 is built over a string containing
     * ANDROID_ID, and a fixed constant is used if hashing yields null.
     */
    private static String getSafeMId(Context context, String mId) {
        if (mId != null) {
            Log.d(TAG, "getSafeMId: 使用提供的mId");
            return mId;
        }
        String mid = UtilsUrlParam.stringToMD5("LuckCPUID=" + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "&1ife");
        Log.d(TAG, "getSafeMId: 生成备用mId, 成功=" + (mid != null));
        return mid != null ? mid : "e83a4b1e80c5r3d3";
    }

    /**
     * The prefix is checked with Character.isDigit, which also accepts non-ASCII decimal digits.
     * The remaining eight characters are limited to ASCII letters and digits.
     */
    private static boolean isValidUniqueCode(String code) {
        if (code == null || code.length() != UNIQUE_CODE_LENGTH) {
            return false;
        }
        for (int i = 0; i < CHANNEL_ID_LENGTH; i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        for (int i = CHANNEL_ID_LENGTH; i < UNIQUE_CODE_LENGTH; i++) {
            char c = code.charAt(i);
            if ((c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only ASCII counts here, so a non-ASCII letter next to a code does not block a boundary
     * match.
     */
    private static boolean isAsciiLetterOrDigit(char value) {
        return (value >= '0' && value <= '9')
                || (value >= 'A' && value <= 'Z')
                || (value >= 'a' && value <= 'z');
    }

    /**
     * Carries the code found in the clipboard into the request, where it is compared with the
     * server's reply.
     */
    private static class ApkFilenameInfo {
        final String uniqueCode;

        ApkFilenameInfo(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }
    }
}
