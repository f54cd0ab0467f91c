// Stand-in for SmartDeviceLink Android 5.0 InteractionMode enum (entries the app uses).
package com.smartdevicelink.proxy.rpc.enums;

public enum InteractionMode {
    MANUAL_ONLY
}
