// Stand-in for SmartDeviceLink Android 5.0 RPCMessage: base of the RPC objects sent to or received from the head unit.
package com.smartdevicelink.proxy;

public class RPCMessage {
}
