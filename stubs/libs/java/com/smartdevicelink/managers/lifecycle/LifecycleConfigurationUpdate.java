// Stand-in for SmartDeviceLink Android 5.0 LifecycleConfigurationUpdate: language/app-name changes a manager listener may request.
package com.smartdevicelink.managers.lifecycle;

public class LifecycleConfigurationUpdate {
}
