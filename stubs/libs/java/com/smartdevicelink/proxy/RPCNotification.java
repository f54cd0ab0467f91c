// Stand-in for SmartDeviceLink Android 5.0 RPCNotification: a notification from the head unit.
package com.smartdevicelink.proxy;

public class RPCNotification extends RPCMessage {
}
