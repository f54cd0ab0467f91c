// Stand-in for the unserved library PRDownloader: only the members this app calls, written from its callers.
package com.downloader;

/** Bytes written so far and the expected total (-1 when the server does not say). */
public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
