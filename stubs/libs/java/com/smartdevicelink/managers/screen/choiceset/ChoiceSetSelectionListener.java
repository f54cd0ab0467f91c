// Stand-in for SmartDeviceLink Android 5.0 ChoiceSetSelectionListener: result of presenting a choice set.
package com.smartdevicelink.managers.screen.choiceset;

import com.smartdevicelink.proxy.rpc.enums.TriggerSource;

public interface ChoiceSetSelectionListener {
    void onChoiceSelected(ChoiceCell choiceCell, TriggerSource triggerSource, int rowIndex);
    void onError(String error);
}
