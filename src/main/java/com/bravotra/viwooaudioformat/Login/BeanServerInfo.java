/*
 * Builds the package-and-version string on first request and caches it in the singleton. The
 * method is synchronized, so concurrent first calls build it only once.
 */
package com.bravotra.viwooaudioformat.Login;

import android.content.pm.PackageManager;

import com.bravotra.viwooaudioformat.MyApplication;

/**
 * 本应用在服务器上的标识：version_information = 包名_版本名，随各接口发送。
 */
public class BeanServerInfo {
    private static final BeanServerInfo instance = new BeanServerInfo();
    private String version_information;

    public static BeanServerInfo getInstance() {
        return instance;
    }

    public synchronized String getVersion_information() {
        if (version_information == null) {
            MyApplication app = MyApplication.getInstance();
            String versionName;
            try {
                versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package is not found, the version part becomes the text null, as in
                // packagename_null, and that value is cached.
                versionName = null;
            }
            version_information = app.getPackageName() + "_" + versionName;
        }
        return version_information;
    }
}
