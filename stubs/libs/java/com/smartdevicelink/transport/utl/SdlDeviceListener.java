// Stand-in for SmartDeviceLink Android 5.0 SdlDeviceListener: feature check over installed SDL apps.
package com.smartdevicelink.transport.utl;

import com.smartdevicelink.util.SdlAppInfo;

import java.util.List;

public class SdlDeviceListener {
    /** The stand-in's SdlAppInfo carries no router version, so no installed app is ever "too old". */
    public static boolean isFeatureSupported(List<SdlAppInfo> sdlAppInfoList) {
        return true;
    }
}
