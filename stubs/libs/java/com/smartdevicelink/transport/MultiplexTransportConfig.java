// Stand-in for SmartDeviceLink Android 5.0 MultiplexTransportConfig: router transport settings (no transport is opened here).
package com.smartdevicelink.transport;

import android.content.Context;

public class MultiplexTransportConfig {
    public static final int FLAG_MULTI_SECURITY_OFF = 0x00;

    private final Context context;
    private final String appId;
    private final int securityLevel;

    public MultiplexTransportConfig(Context context, String appId, int securityLevel) {
        this.context = context;
        this.appId = appId;
        this.securityLevel = securityLevel;
    }
}
