// Stand-in for SmartDeviceLink Android 5.0 OnButtonEvent: button up/down notification.
package com.smartdevicelink.proxy.rpc;

import com.smartdevicelink.proxy.RPCNotification;

public class OnButtonEvent extends RPCNotification {
}
