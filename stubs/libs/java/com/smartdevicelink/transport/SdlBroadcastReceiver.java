// Stand-in for SmartDeviceLink Android 5.0 SdlBroadcastReceiver: base of the app's SDL receiver. With no head unit there is no router
// to start or query, so the default handling does nothing and onSdlEnabled is never reached from here.
package com.smartdevicelink.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class SdlBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract Class<? extends SdlRouterService> defineLocalSdlRouterClass();

    public abstract void onSdlEnabled(Context context, Intent intent);

    public static void queryForConnectedService(Context context) {
    }
}
