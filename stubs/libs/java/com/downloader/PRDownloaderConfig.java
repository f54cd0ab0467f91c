// Stand-in for the unserved library PRDownloader: only the members this app calls, written from its callers.
package com.downloader;

/**
 * Holds only read and connect timeouts, both defaulting to 20000 ms as in PRDownloader, whose
 * builder also sets user agent, HTTP client and database use.
 */
public class PRDownloaderConfig {
    final int readTimeout;
    final int connectTimeout;

    private PRDownloaderConfig(Builder b) {
        readTimeout = b.readTimeout;
        connectTimeout = b.connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int readTimeout = 20000;
        private int connectTimeout = 20000;

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
