// Stand-in for SmartDeviceLink Android 5.0 Alert: a pop-up request; setters chain.
package com.smartdevicelink.proxy.rpc;

import com.smartdevicelink.proxy.RPCMessage;

public class Alert extends RPCMessage {
    private String alertText2;

    public Alert setAlertText2(String alertText2) {
        this.alertText2 = alertText2;
        return this;
    }

    public String getAlertText2() { return alertText2; }
}
