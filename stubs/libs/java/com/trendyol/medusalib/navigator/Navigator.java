// Stand-in for the unserved library medusa navigator: only the members this app calls, written from its callers.
package com.trendyol.medusalib.navigator;

public interface Navigator {

    /** Told whenever the navigator's current tab changes. */
    interface NavigatorListener {
        void onTabChanged(int tabIndex);
    }

    /** A current fragment implementing this may veto goBack() by returning false. */
    interface OnGoBackListener {
        boolean onGoBack();
    }
}
