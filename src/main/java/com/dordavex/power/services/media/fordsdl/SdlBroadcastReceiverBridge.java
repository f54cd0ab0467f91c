/*
 * Receives SmartDeviceLink broadcasts and decides whether they reach the library's
 * SdlBroadcastReceiver handling. It queries the installed SDL apps first. If some exist and lack
 * the feature that SdlDeviceListener checks, only the router start action is forwarded, with this
 * app's router service briefly enabled if it is disabled. When the library calls onSdlEnabled,
 * PowerMediaService is started with the received intent.
 */
package com.dordavex.power.services.media.fordsdl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.smartdevicelink.transport.SdlBroadcastReceiver;
import com.smartdevicelink.transport.utl.SdlDeviceListener;
import com.smartdevicelink.util.AndroidTools;
import com.smartdevicelink.util.DebugTool;
import com.smartdevicelink.util.SdlAppInfo;
import com.dordavex.power.services.media.PowerMediaService;

import java.util.List;

public class SdlBroadcastReceiverBridge extends SdlBroadcastReceiver {

    private static final String TAG = "SdlBReceiverBridge-FORD_SDL";

    @Override
    public void onReceive(final Context context, Intent intent) {

        // The list comes back ordered by BestRouterComparator; a null or empty list skips the
        // special handling and goes straight to super.
        List<SdlAppInfo> sdlAppInfoList = AndroidTools.querySdlAppInfo(context, new SdlAppInfo.BestRouterComparator());
        boolean featureSupported = SdlDeviceListener.isFeatureSupported(sdlAppInfoList);
        if (sdlAppInfoList != null && !sdlAppInfoList.isEmpty() && !featureSupported) {
            if ("sdl.router.startservice".equals(intent.getAction())
                    && !featureSupported) {
                PackageManager packageManager = context.getPackageManager();
                Class<? extends SdlRouterService> routerServiceClass = defineLocalSdlRouterClass();
                if (packageManager != null && routerServiceClass != null && !featureSupported) {
                    ComponentName componentName = new ComponentName(context, routerServiceClass);
                    // The component is disabled again right after super returns, so it stays
                    // enabled only during the base handling. DONT_KILL_APP keeps this process
                    // alive through both state changes.
                    if (packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                        DebugTool.logInfo(TAG, "SdlRouterService is disabled, must be temporarily re-enabled to pass validation");
                        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        super.onReceive(context, intent);
                        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    } else {
                        super.onReceive(context, intent);
                    }
                }
            } else {
                // Any other action in this case is logged and dropped without reaching super.
                DebugTool.logInfo(TAG, "Old SDL apps installed");
            }
        } else {
            // Either no SDL apps were found or they support the feature, so the base receiver
            // handles every action unchanged.
            super.onReceive(context, intent);
        }
    }

    /**
     * Tells the base receiver which router service belongs to this app; this is also the component
     * toggled in onReceive.
     */
    @Override
    public Class<? extends SdlRouterService> defineLocalSdlRouterClass() {
        return SdlRouterService.class;
    }

    @Override
    public void onSdlEnabled(Context context, Intent intent) {
        intent.setClass(context, PowerMediaService.class);
        // From Android O, a service started this way must be a foreground service.
        // PowerMediaService then has to call startForeground shortly after it starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(intent);
        } else {
            context.startForegroundService(intent);
        }
    }
}
