/*
 * Broadcast receiver entry point that passes all handling to SdlBroadcastReceiverBridge.
 */
package com.dordavex.power.services.media.fordsdl;

import android.content.Context;
import android.content.Intent;

public class SdlReceiver extends SdlBroadcastReceiverBridge {

    @Override
    public void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
