// Stand-in for SmartDeviceLink Android 5.0 SoftButtonState: one look (text + artwork) of a soft button.
package com.smartdevicelink.managers.screen;

import com.smartdevicelink.managers.file.filetypes.SdlArtwork;

public class SoftButtonState {
    private final String name;
    private final String text;
    private final SdlArtwork artwork;

    public SoftButtonState(String name, String text, SdlArtwork artwork) {
        this.name = name;
        this.text = text;
        this.artwork = artwork;
    }

    public String getName() { return name; }
    public String getText() { return text; }
    public SdlArtwork getArtwork() { return artwork; }
}
