/*
 * Resolves every server base address from the single SERVER setting, which is read once when the
 * class loads, so changing the property afterwards has no effect.
 */
package com.bravotra.viwooaudioformat;

/**
 * 服务器地址。所有地址都来自一个设置：系统属性 app.server（默认 http://localhost:8090），
 * 这样运行和测试都能指向本机的替身服务器。
 */
public class APPInfo {
    public static final String SERVER = System.getProperty("app.server", "http://localhost:8090");

    public static class AppID {
        public static String urlBase = SERVER;
        public static String dataPbeBase = SERVER;
        public static String wssBase = SERVER;
        public static String wc_exchange = SERVER + "/exchange/index";
    }
}
