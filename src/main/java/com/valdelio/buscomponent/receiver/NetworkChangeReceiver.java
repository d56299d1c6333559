/*
 * Forwards Android connectivity changes for networks with internet capability to a single listener
 * as a true/false flag. The static helpers register or unregister an instance with the system
 * ConnectivityManager, and the same instance must be passed to both. Between those two calls the
 * system invokes onAvailable and onLost, and each relays the event to the listener.
 */
package com.valdelio.buscomponent.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

public class NetworkChangeReceiver extends ConnectivityManager.NetworkCallback {

    public interface NetworkChangeListener {
        void onNetworkChanged(boolean isNetworkAvailable);
    }

    private NetworkChangeListener listener;

    public NetworkChangeReceiver(NetworkChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Called once for each matching network that connects, so two usable networks produce two true
     * events.
     */
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        if (listener != null) listener.onNetworkChanged(true);
    }

    /**
     * Fires per network, so losing one network reports false even if another matching network is
     * still connected.
     */
    @Override
    public void onLost(Network network) {
        super.onLost(network);
        if (listener != null) listener.onNetworkChanged(false);
    }

    public static void registerNetworkCallback(Context ctx, NetworkChangeReceiver callback) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Only networks that declare internet capability trigger the callbacks; if no
            // ConnectivityManager is returned, registration is skipped silently.
            NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
            cm.registerNetworkCallback(request, callback);
        }
    }

    public static void unregisterNetworkCallback(Context ctx, NetworkChangeReceiver callback) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.unregisterNetworkCallback(callback);
        }
    }

}
