// Stand-in for SmartDeviceLink Android 5.0 SoftButtonObject: an on-screen button with one state and a press listener.
package com.smartdevicelink.managers.screen;

import com.smartdevicelink.proxy.rpc.OnButtonEvent;
import com.smartdevicelink.proxy.rpc.OnButtonPress;

public class SoftButtonObject {
    public interface OnEventListener {
        void onPress(SoftButtonObject softButtonObject, OnButtonPress onButtonPress);
        void onEvent(SoftButtonObject softButtonObject, OnButtonEvent onButtonEvent);
    }

    private final String name;
    /**
     * Only one state is kept here; the library's SoftButtonObject holds a list of states and can
     * switch between them.
     */
    private final SoftButtonState state;
    private final OnEventListener onEventListener;

    public SoftButtonObject(String name, SoftButtonState state, OnEventListener onEventListener) {
        this.name = name;
        this.state = state;
        this.onEventListener = onEventListener;
    }

    public String getName() { return name; }
    public SoftButtonState getState() { return state; }
    public OnEventListener getOnEventListener() { return onEventListener; }
}
