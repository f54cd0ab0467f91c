// Stand-in for SmartDeviceLink Android 5.0 LockScreenConfig: lock screen options (kept, never shown here).
package com.smartdevicelink.managers.lockscreen;

public class LockScreenConfig {
    private boolean dismissGesture = true;
    private int customView;
    private int displayMode;

    public void enableDismissGesture(boolean enable) { dismissGesture = enable; }
    public void setCustomView(int customView) { this.customView = customView; }
    public int getDisplayMode() { return displayMode; }
    public void setDisplayMode(int displayMode) { this.displayMode = displayMode; }
}
