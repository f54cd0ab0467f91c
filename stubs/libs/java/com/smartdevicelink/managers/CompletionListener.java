// Stand-in for SmartDeviceLink Android 5.0 CompletionListener: result callback of a manager operation.
package com.smartdevicelink.managers;

public interface CompletionListener {
    void onComplete(boolean success);
}
