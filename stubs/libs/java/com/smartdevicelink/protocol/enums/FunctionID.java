// Stand-in for SmartDeviceLink Android 5.0 FunctionID: RPC function ids (only the one used).
package com.smartdevicelink.protocol.enums;

public enum FunctionID {
    ON_HMI_STATUS
}
