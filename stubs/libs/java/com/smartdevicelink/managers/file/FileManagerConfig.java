// Stand-in for SmartDeviceLink Android 5.0 FileManagerConfig: upload retry counts.
package com.smartdevicelink.managers.file;

/**
 * Stores the artwork and file upload retry counts as plain fields.
 */
public class FileManagerConfig {
    private int artworkRetryCount;
    private int fileRetryCount;

    public int getArtworkRetryCount() { return artworkRetryCount; }
    public void setArtworkRetryCount(int count) { artworkRetryCount = count; }
    public int getFileRetryCount() { return fileRetryCount; }
    public void setFileRetryCount(int count) { fileRetryCount = count; }
}
