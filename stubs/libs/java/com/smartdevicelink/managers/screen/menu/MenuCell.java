// Stand-in for SmartDeviceLink Android 5.0 MenuCell: one entry of the app menu.
package com.smartdevicelink.managers.screen.menu;

import com.smartdevicelink.managers.file.filetypes.SdlArtwork;

import java.util.List;

public class MenuCell {
    private final String title;
    private final SdlArtwork icon;
    private final List<String> voiceCommands;
    private final MenuSelectionListener listener;

    public MenuCell(String title, SdlArtwork icon, List<String> voiceCommands, MenuSelectionListener listener) {
        this.title = title;
        this.icon = icon;
        this.voiceCommands = voiceCommands;
        this.listener = listener;
    }

    /**
     * Unlike the library, this stub exposes no icon or voice-command getters.
     */
    public String getTitle() { return title; }
    public MenuSelectionListener getMenuSelectionListener() { return listener; }
}
