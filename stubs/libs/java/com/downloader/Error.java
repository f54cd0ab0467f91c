// Stand-in for the unserved library PRDownloader: only the members this app calls, written from its callers.
package com.downloader;

/** Why a download failed: an HTTP status, or the I/O failure's message. */
public class Error {
    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error(" + message + ")";
    }
}
