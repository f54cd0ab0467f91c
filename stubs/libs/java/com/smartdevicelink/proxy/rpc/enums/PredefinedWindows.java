// Stand-in for SmartDeviceLink Android 5.0 PredefinedWindows enum: window ids (only the main window).
package com.smartdevicelink.proxy.rpc.enums;

public enum PredefinedWindows {
    DEFAULT_WINDOW(0);

    private final int value;

    PredefinedWindows(int value) { this.value = value; }

    public int getValue() { return value; }
}
