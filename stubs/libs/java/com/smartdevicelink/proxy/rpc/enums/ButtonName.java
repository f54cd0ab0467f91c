// Stand-in for SmartDeviceLink Android 5.0 ButtonName enum (entries the app uses).
package com.smartdevicelink.proxy.rpc.enums;

public enum ButtonName {
    PLAY_PAUSE, SEEKLEFT, SEEKRIGHT
}
