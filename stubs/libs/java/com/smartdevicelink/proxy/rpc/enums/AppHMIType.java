// Stand-in for SmartDeviceLink Android 5.0 AppHMIType enum (entries the app uses).
package com.smartdevicelink.proxy.rpc.enums;

public enum AppHMIType {
    MEDIA
}
