// Stand-in for SmartDeviceLink Android 5.0 AndroidTools: SDL app discovery.
package com.smartdevicelink.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AndroidTools {
    /** No SDL router apps are known to the stand-in, so the list is always empty. */
    public static List<SdlAppInfo> querySdlAppInfo(Context context, Comparator<SdlAppInfo> comparator) {
        return new ArrayList<>();
    }
}
