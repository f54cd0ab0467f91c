// Stand-in for SmartDeviceLink Android 5.0 SdlAppInfo: an installed SDL-enabled app.
package com.smartdevicelink.util;

import java.util.Comparator;

public class SdlAppInfo {
    /** Orders apps by router preference; the stand-in's entries are all equal. */
    public static class BestRouterComparator implements Comparator<SdlAppInfo> {
        @Override
        public int compare(SdlAppInfo one, SdlAppInfo two) {
            return 0;
        }
    }
}
