// Stand-in for SmartDeviceLink Android 5.0 Language enum (entries the app uses).
package com.smartdevicelink.proxy.rpc.enums;

public enum Language {
    EN_GB, TR_TR
}
