// Stand-in for SmartDeviceLink Android 5.0 DebugTool: logging.
package com.smartdevicelink.util;

import android.util.Log;

public class DebugTool {
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
