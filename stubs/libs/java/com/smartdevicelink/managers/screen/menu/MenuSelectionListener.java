// Stand-in for SmartDeviceLink Android 5.0 MenuSelectionListener: called when a menu cell is chosen.
package com.smartdevicelink.managers.screen.menu;

import com.smartdevicelink.proxy.rpc.enums.TriggerSource;

public interface MenuSelectionListener {
    void onTriggered(TriggerSource trigger);
}
