// Stand-in for SmartDeviceLink Android 5.0 OnHMIStatus: HMI level notification (setters let a test build one).
package com.smartdevicelink.proxy.rpc;

import com.smartdevicelink.proxy.RPCNotification;
import com.smartdevicelink.proxy.rpc.enums.HMILevel;

/**
 * Unlike the library, this stub lacks audio streaming state and system context.
 */
public class OnHMIStatus extends RPCNotification {
    private Integer windowID;
    private HMILevel hmiLevel;
    private Boolean firstRun;

    public Integer getWindowID() { return windowID; }
    public void setWindowID(Integer windowID) { this.windowID = windowID; }
    public HMILevel getHmiLevel() { return hmiLevel; }
    public void setHmiLevel(HMILevel hmiLevel) { this.hmiLevel = hmiLevel; }
    public Boolean getFirstRun() { return firstRun; }
    public void setFirstRun(Boolean firstRun) { this.firstRun = firstRun; }
}
