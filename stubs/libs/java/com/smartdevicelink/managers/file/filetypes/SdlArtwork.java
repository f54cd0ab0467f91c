// Stand-in for SmartDeviceLink Android 5.0 SdlArtwork: an image (drawable resource or Uri) named for the head unit.
package com.smartdevicelink.managers.file.filetypes;

import android.net.Uri;

import com.smartdevicelink.proxy.rpc.enums.FileType;

/**
 * Keeps its constructor arguments and a template flag, exposing only name and flag; unlike
 * SmartDeviceLink's SdlArtwork it does not extend SdlFile.
 */
public class SdlArtwork {
    private final String name;
    private final FileType fileType;
    private final int resourceId;
    private final Uri uri;
    private final boolean persistent;
    private boolean templateImage;

    public SdlArtwork(String fileName, FileType fileType, int id, boolean persistentFile) {
        this(fileName, fileType, id, null, persistentFile);
    }

    public SdlArtwork(String fileName, FileType fileType, Uri uri, boolean persistentFile) {
        this(fileName, fileType, 0, uri, persistentFile);
    }

    private SdlArtwork(String fileName, FileType fileType, int id, Uri uri, boolean persistentFile) {
        this.name = fileName;
        this.fileType = fileType;
        this.resourceId = id;
        this.uri = uri;
        this.persistent = persistentFile;
    }

    public String getName() { return name; }
    public boolean isTemplateImage() { return templateImage; }
    public void setTemplateImage(boolean templateImage) { this.templateImage = templateImage; }
}
