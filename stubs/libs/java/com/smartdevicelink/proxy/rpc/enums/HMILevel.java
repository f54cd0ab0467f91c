// Stand-in for SmartDeviceLink Android 5.0 HMILevel enum (entries the app uses).
package com.smartdevicelink.proxy.rpc.enums;

public enum HMILevel {
    HMI_FULL
}
