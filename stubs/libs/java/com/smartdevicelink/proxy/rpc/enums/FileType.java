// Stand-in for SmartDeviceLink Android 5.0 FileType enum (entries the app uses).
package com.smartdevicelink.proxy.rpc.enums;

public enum FileType {
    GRAPHIC_PNG
}
