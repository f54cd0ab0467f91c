// Stand-in for SmartDeviceLink Android 5.0 ScreenManager: keeps what the app puts on the head unit screen so a test can read it back.
// commit() has nothing to send, so it reports success at once.
package com.smartdevicelink.managers.screen;

import com.smartdevicelink.managers.CompletionListener;
import com.smartdevicelink.managers.file.filetypes.SdlArtwork;
import com.smartdevicelink.managers.screen.choiceset.ChoiceSet;
import com.smartdevicelink.managers.screen.menu.MenuCell;
import com.smartdevicelink.proxy.rpc.enums.ButtonName;
import com.smartdevicelink.proxy.rpc.enums.InteractionMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ScreenManager {
    private String textField1;
    private String textField2;
    private String textField3;
    private SdlArtwork primaryGraphic;
    private List<SoftButtonObject> softButtonObjects = Collections.emptyList();
    private List<MenuCell> menu = Collections.emptyList();
    private final List<ChoiceSet> presentedChoiceSets = new ArrayList<>();
    private final Map<ButtonName, List<OnButtonListener>> buttonListeners = new EnumMap<>(ButtonName.class);
    private boolean inTransaction;

    public void beginTransaction() { inTransaction = true; }

    public void commit(CompletionListener listener) {
        inTransaction = false;
        if (listener != null) {
            listener.onComplete(true);
        }
    }

    public String getTextField1() { return textField1; }
    /**
     * Setters here and below only store the value, whereas the library sends the change to the
     * head unit and holds it back until commit() inside a transaction.
     */
    public void setTextField1(String text) { textField1 = text; }
    public String getTextField2() { return textField2; }
    public void setTextField2(String text) { textField2 = text; }
    public String getTextField3() { return textField3; }
    public void setTextField3(String text) { textField3 = text; }
    public SdlArtwork getPrimaryGraphic() { return primaryGraphic; }
    public void setPrimaryGraphic(SdlArtwork artwork) { primaryGraphic = artwork; }

    public List<SoftButtonObject> getSoftButtonObjects() { return softButtonObjects; }
    public void setSoftButtonObjects(List<SoftButtonObject> objects) {
        softButtonObjects = objects != null ? new ArrayList<>(objects) : Collections.<SoftButtonObject>emptyList();
    }

    public List<MenuCell> getMenu() { return menu; }
    public void setMenu(List<MenuCell> cells) {
        menu = cells != null ? new ArrayList<>(cells) : Collections.<MenuCell>emptyList();
    }

    /**
     * Only recorded here, whereas the library also subscribes to the button on the head unit.
     */
    public void addButtonListener(ButtonName buttonName, OnButtonListener listener) {
        List<OnButtonListener> list = buttonListeners.get(buttonName);
        if (list == null) {
            list = new ArrayList<>();
            buttonListeners.put(buttonName, list);
        }
        list.add(listener);
    }

    public List<OnButtonListener> getButtonListeners(ButtonName buttonName) {
        List<OnButtonListener> list = buttonListeners.get(buttonName);
        return list != null ? list : Collections.<OnButtonListener>emptyList();
    }

    /**
     * The mode is ignored and the set is only recorded, whereas the library presents it on the
     * head unit.
     */
    public void presentChoiceSet(ChoiceSet choiceSet, InteractionMode mode) {
        presentedChoiceSets.add(choiceSet);
    }

    /** Choice sets in the order they were presented. */
    public List<ChoiceSet> getPresentedChoiceSets() { return presentedChoiceSets; }
}
