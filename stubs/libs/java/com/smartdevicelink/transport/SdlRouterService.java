// Stand-in for SmartDeviceLink Android 5.0 SdlRouterService: base of the app's router service; routes nothing (binding yields null).
package com.smartdevicelink.transport;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SdlRouterService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
