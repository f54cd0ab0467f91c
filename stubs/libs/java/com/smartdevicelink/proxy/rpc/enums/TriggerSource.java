// Stand-in for SmartDeviceLink Android 5.0 TriggerSource enum (entries the app uses).
package com.smartdevicelink.proxy.rpc.enums;

public enum TriggerSource {
    TS_MENU
}
