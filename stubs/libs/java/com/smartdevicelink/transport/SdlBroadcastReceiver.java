// Stand-in for SmartDeviceLink Android 5.0 SdlBroadcastReceiver: base of the app's SDL receiver. With no head unit there is no router
// to start or query. As in the library, the router's start broadcast ("sdl.router.startservice") that carries sdl_enabled=true is
// handed to onSdlEnabled; every other action is left alone.
package com.smartdevicelink.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class SdlBroadcastReceiver extends BroadcastReceiver {
    static final String START_ROUTER_SERVICE_ACTION = "sdl.router.startservice";
    static final String START_ROUTER_SERVICE_SDL_ENABLED_EXTRA = "sdl_enabled";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (START_ROUTER_SERVICE_ACTION.equals(intent.getAction())
                && intent.getBooleanExtra(START_ROUTER_SERVICE_SDL_ENABLED_EXTRA, false)) {
            onSdlEnabled(context, intent);
        }
    }

    public abstract Class<? extends SdlRouterService> defineLocalSdlRouterClass();

    public abstract void onSdlEnabled(Context context, Intent intent);

    public static void queryForConnectedService(Context context) {
    }
}
