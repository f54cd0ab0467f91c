// Stand-in for SmartDeviceLink Android 5.0 OnButtonPress: button press notification.
package com.smartdevicelink.proxy.rpc;

import com.smartdevicelink.proxy.RPCNotification;

public class OnButtonPress extends RPCNotification {
}
