// Stand-in for SmartDeviceLink Android 5.0 SdlManager. No head unit exists here: start() opens no transport and reports nothing; the
// listener and the registered notification listeners run only when a test/driver calls the hooks below.
package com.smartdevicelink.managers;

import android.content.Context;

import com.smartdevicelink.managers.file.FileManagerConfig;
import com.smartdevicelink.managers.file.filetypes.SdlArtwork;
import com.smartdevicelink.managers.lockscreen.LockScreenConfig;
import com.smartdevicelink.managers.screen.ScreenManager;
import com.smartdevicelink.protocol.enums.FunctionID;
import com.smartdevicelink.proxy.RPCMessage;
import com.smartdevicelink.proxy.RPCNotification;
import com.smartdevicelink.proxy.rpc.RegisterAppInterfaceResponse;
import com.smartdevicelink.proxy.rpc.enums.AppHMIType;
import com.smartdevicelink.proxy.rpc.listeners.OnRPCNotificationListener;
import com.smartdevicelink.transport.MultiplexTransportConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SdlManager {
    private final SdlManagerListener listener;
    private final ScreenManager screenManager = new ScreenManager();
    private final Map<FunctionID, List<OnRPCNotificationListener>> notificationListeners = new EnumMap<>(FunctionID.class);
    private final List<RPCMessage> sentRPCs = new ArrayList<>();
    private RegisterAppInterfaceResponse registerAppInterfaceResponse;
    private boolean started;

    private SdlManager(Builder b) {
        this.listener = b.listener;
    }

    public void start() {
        started = true;
    }

    public void dispose() {
        started = false;
        notificationListeners.clear();
    }

    public ScreenManager getScreenManager() {
        return screenManager;
    }

    /** Null until a driver supplies one (no head unit registers the app here). */
    public RegisterAppInterfaceResponse getRegisterAppInterfaceResponse() {
        return registerAppInterfaceResponse;
    }

    public void addOnRPCNotificationListener(FunctionID functionID, OnRPCNotificationListener l) {
        List<OnRPCNotificationListener> list = notificationListeners.get(functionID);
        if (list == null) {
            list = new ArrayList<>();
            notificationListeners.put(functionID, list);
        }
        list.add(l);
    }

    /** Kept in order so a test can read what would have been sent. */
    public void sendRPC(RPCMessage message) {
        sentRPCs.add(message);
    }

    // ---- driver hooks for tests (no head unit) ----

    public SdlManagerListener getManagerListener() {
        return listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void setRegisterAppInterfaceResponse(RegisterAppInterfaceResponse response) {
        registerAppInterfaceResponse = response;
    }

    /** Delivers a notification to the listeners registered for functionID. */
    public void notifyRPCNotification(FunctionID functionID, RPCNotification notification) {
        List<OnRPCNotificationListener> list = notificationListeners.get(functionID);
        if (list != null) {
            for (OnRPCNotificationListener l : new ArrayList<>(list)) {
                l.onNotified(notification);
            }
        }
    }

    public List<RPCMessage> getSentRPCs() {
        return sentRPCs;
    }

    public static class Builder {
        private final SdlManagerListener listener;

        /**
         * Context, app id and app name are dropped in this stub, whereas the library keeps them to
         * register the app with the head unit.
         */
        public Builder(Context context, String appId, String appName, SdlManagerListener listener) {
            this.listener = listener;
        }

        /**
         * This setter and the ones after it ignore their argument and only return the builder,
         * whereas the library's builder stores each value for the manager it builds.
         */
        public Builder setAppTypes(Vector<AppHMIType> appTypes) {
            return this;
        }

        public Builder setTransportType(MultiplexTransportConfig transport) {
            return this;
        }

        public Builder setAppIcon(SdlArtwork appIcon) {
            return this;
        }

        public Builder setLockScreenConfig(LockScreenConfig lockScreenConfig) {
            return this;
        }

        public Builder setFileManagerConfig(FileManagerConfig fileManagerConfig) {
            return this;
        }

        public SdlManager build() {
            return new SdlManager(this);
        }
    }
}
