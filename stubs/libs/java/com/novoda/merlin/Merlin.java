// Stand-in for the unserved library Merlin: only the members this app calls, written from its callers.
package com.novoda.merlin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the default network while bound and tells the registered Connectable / Disconnectable
 * callbacks, on the main thread, each time the device goes online or offline (the first state
 * seen after bind counts as a change). Uses a default-network callback on API 24+, the
 * CONNECTIVITY_ACTION broadcast before that.
 */
public class Merlin {
    private final Context context;
    private final boolean connectableEnabled;
    private final boolean disconnectableEnabled;
    private final List<Connectable> connectables = new CopyOnWriteArrayList<>();
    private final List<Disconnectable> disconnectables = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback networkCallback;
    private BroadcastReceiver receiver;
    private Boolean connected; // last state told, null before the first
    private Network defaultNetwork;

    Merlin(Context context, boolean connectableEnabled, boolean disconnectableEnabled) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.connectableEnabled = connectableEnabled;
        this.disconnectableEnabled = disconnectableEnabled;
    }

    /**
     * Always accepts the callback here and simply never calls it when the builder lacked
     * withConnectableCallbacks(), whereas the library throws IllegalStateException when
     * registering without that builder call; registerDisconnectable behaves the same way for
     * disconnect callbacks.
     */
    public void registerConnectable(Connectable connectable) {
        connectables.add(connectable);
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        disconnectables.add(disconnectable);
    }

    public void bind() {
        if (networkCallback != null || receiver != null) return;
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return;
        if (Build.VERSION.SDK_INT >= 24) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    main.post(() -> {
                        defaultNetwork = network;
                        changed(true);
                    });
                }

                @Override
                public void onLost(Network network) {
                    main.post(() -> {
                        // A lost network that is no longer the default one changes nothing.
                        if (!network.equals(defaultNetwork)) return;
                        defaultNetwork = null;
                        changed(false);
                    });
                }
            };
            cm.registerDefaultNetworkCallback(networkCallback);
        } else {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    changed(isOnline(cm));
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unbind() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            if (networkCallback != null && cm != null) cm.unregisterNetworkCallback(networkCallback);
            if (receiver != null) context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
            // already gone
        }
        networkCallback = null;
        receiver = null;
        connected = null;
        defaultNetwork = null;
    }

    @SuppressWarnings("deprecation")
    private static boolean isOnline(ConnectivityManager cm) {
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void changed(boolean online) {
        if (networkCallback == null && receiver == null) return; // unbound meanwhile
        if (connected != null && connected == online) return;
        connected = online;
        if (online && connectableEnabled) {
            for (Connectable c : connectables) c.onConnect();
        } else if (!online && disconnectableEnabled) {
            for (Disconnectable d : disconnectables) d.onDisconnect();
        }
    }

    public static class Builder {
        private boolean connectable;
        private boolean disconnectable;

        public Builder withConnectableCallbacks() {
            connectable = true;
            return this;
        }

        public Builder withDisconnectableCallbacks() {
            disconnectable = true;
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context, connectable, disconnectable);
        }
    }
}
