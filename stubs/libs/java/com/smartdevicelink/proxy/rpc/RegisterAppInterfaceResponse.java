// Stand-in for SmartDeviceLink Android 5.0 RegisterAppInterfaceResponse: the head unit's answer to app registration (language only).
package com.smartdevicelink.proxy.rpc;

import com.smartdevicelink.proxy.RPCMessage;
import com.smartdevicelink.proxy.rpc.enums.Language;

public class RegisterAppInterfaceResponse extends RPCMessage {
    private Language language;

    public Language getLanguage() { return language; }
    public void setLanguage(Language language) { this.language = language; }
}
