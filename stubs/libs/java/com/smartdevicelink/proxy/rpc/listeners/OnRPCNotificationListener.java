// Stand-in for SmartDeviceLink Android 5.0 OnRPCNotificationListener: receives notifications of one FunctionID.
package com.smartdevicelink.proxy.rpc.listeners;

import com.smartdevicelink.proxy.RPCNotification;

public abstract class OnRPCNotificationListener {
    public abstract void onNotified(RPCNotification notification);
}
