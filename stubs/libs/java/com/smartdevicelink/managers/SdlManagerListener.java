// Stand-in for SmartDeviceLink Android 5.0 SdlManagerListener: lifecycle callbacks of an SdlManager.
package com.smartdevicelink.managers;

import com.smartdevicelink.managers.lifecycle.LifecycleConfigurationUpdate;
import com.smartdevicelink.proxy.rpc.enums.Language;

public interface SdlManagerListener {
    void onStart();
    void onDestroy();
    void onError(String info, Exception e);
    LifecycleConfigurationUpdate managerShouldUpdateLifecycle(Language language, Language hmiLanguage);
}
