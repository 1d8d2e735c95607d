package com.bravotra.viwooaudioformat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/**
 * 网络状态监听：有网 onAvailable()，断网 onLost()。
 */
public class NetworkMonitor {
    private final ConnectivityManager manager;
    private final ConnectivityManager.NetworkCallback callback;

    public interface OnNetworkStateListener {
        void onAvailable();

        void onLost();
    }

    public NetworkMonitor(Context context, OnNetworkStateListener listener) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                listener.onAvailable();
            }

            @Override
            public void onLost(Network network) {
                listener.onLost();
            }
        };
    }

    public void register() {
        manager.registerDefaultNetworkCallback(callback);
    }

    public void unregister() {
        manager.unregisterNetworkCallback(callback);
    }
}
