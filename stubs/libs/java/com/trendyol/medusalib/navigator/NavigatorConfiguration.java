// Stand-in for the unserved library medusa navigator: only the members this app calls, written from its callers.
package com.trendyol.medusalib.navigator;

public class NavigatorConfiguration {
    final int initialTabIndex;

    public NavigatorConfiguration(int initialTabIndex) {
        this.initialTabIndex = initialTabIndex;
    }
}
