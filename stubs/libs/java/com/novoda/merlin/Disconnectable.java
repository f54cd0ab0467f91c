// Stand-in for the unserved library Merlin: only the members this app calls, written from its callers.
package com.novoda.merlin;

public interface Disconnectable {
    void onDisconnect();
}
