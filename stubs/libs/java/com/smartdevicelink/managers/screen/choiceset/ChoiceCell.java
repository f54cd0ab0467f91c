// Stand-in for SmartDeviceLink Android 5.0 ChoiceCell: one row of a choice set.
package com.smartdevicelink.managers.screen.choiceset;

import com.smartdevicelink.managers.file.filetypes.SdlArtwork;

import java.util.List;

public class ChoiceCell {
    private final String text;
    private final String secondaryText;
    private final String tertiaryText;
    private final List<String> voiceCommands;
    private final SdlArtwork artwork;
    private final SdlArtwork secondaryArtwork;

    public ChoiceCell(String text, String secondaryText, String tertiaryText, List<String> voiceCommands,
                      SdlArtwork artwork, SdlArtwork secondaryArtwork) {
        this.text = text;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.voiceCommands = voiceCommands;
        this.artwork = artwork;
        this.secondaryArtwork = secondaryArtwork;
    }

    /**
     * Unlike the library, this stub has no getters for tertiary text, voice commands or artworks.
     */
    public String getText() { return text; }
    public String getSecondaryText() { return secondaryText; }
}
