// Stand-in for the unserved library PRDownloader: only the members this app calls, written from its callers.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
