// Stand-in for SmartDeviceLink Android 5.0 ChoiceSet: a titled list of choice cells with a selection listener.
package com.smartdevicelink.managers.screen.choiceset;

import java.util.List;

public class ChoiceSet {
    private final String title;
    private final List<ChoiceCell> choices;
    private final ChoiceSetSelectionListener listener;

    public ChoiceSet(String title, List<ChoiceCell> choices, ChoiceSetSelectionListener listener) {
        this.title = title;
        this.choices = choices;
        this.listener = listener;
    }

    public String getTitle() { return title; }
    public List<ChoiceCell> getChoices() { return choices; }
    public ChoiceSetSelectionListener getChoiceSetSelectionListener() { return listener; }
}
