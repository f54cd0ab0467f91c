// Stand-in for the unserved library medusa navigator: only the members this app calls, written from its callers.
package com.trendyol.medusalib.navigator;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * One back stack of fragments per tab, all kept added in the container: only the top of the
 * current tab is shown, the rest are detached (their views dropped), as the library does by default. A tab's root comes from its provider the first time
 * the tab is shown. Fragments started with a group name can be dropped together by clearGroup.
 * goBack pops the current tab; at a tab's root it returns to the initial tab.
 */
public class MultipleStackNavigator {
    private static final String STATE = "medusa.navigator.state";

    private final FragmentManager fm;
    private final int containerId;
    private final List<? extends Function0<? extends Fragment>> rootProviders;
    private final Navigator.NavigatorListener listener;
    private final int initialTab;
    private final List<ArrayList<String>> tags = new ArrayList<>();   // per tab, bottom to top
    private final List<ArrayList<String>> groups = new ArrayList<>(); // parallel; "" = no group
    private final Map<String, Fragment> started = new HashMap<>();    // instances not yet findable by tag
    private int currentTab;
    private int counter;

    public MultipleStackNavigator(FragmentManager fragmentManager, int containerId,
                                  List<? extends Function0<? extends Fragment>> rootFragmentProviders,
                                  Navigator.NavigatorListener navigatorListener,
                                  NavigatorConfiguration configuration) {
        this.fm = fragmentManager;
        this.containerId = containerId;
        this.rootProviders = rootFragmentProviders;
        this.listener = navigatorListener;
        this.initialTab = configuration.initialTabIndex;
        this.currentTab = initialTab;
        for (int i = 0; i < rootFragmentProviders.size(); i++) {
            tags.add(new ArrayList<>());
            groups.add(new ArrayList<>());
        }
    }

    /** Restores the stacks saved by onSaveInstanceState, or shows the initial tab's root. */
    public void initialize(Bundle savedInstanceState) {
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle(STATE);
        if (state != null) {
            currentTab = state.getInt("tab", initialTab);
            counter = state.getInt("counter");
            for (int i = 0; i < tags.size(); i++) {
                tags.get(i).clear();
                groups.get(i).clear();
                ArrayList<String> t = state.getStringArrayList("tags" + i);
                ArrayList<String> g = state.getStringArrayList("groups" + i);
                if (t == null || g == null) continue;
                for (int k = 0; k < t.size(); k++) {
                    // A fragment the manager did not restore is dropped from the stack.
                    if (fm.findFragmentByTag(t.get(k)) != null) {
                        tags.get(i).add(t.get(k));
                        groups.get(i).add(g.get(k));
                    }
                }
            }
        }
        FragmentTransaction t = fm.beginTransaction();
        showTop(t, currentTab);
        commit(t);
    }

    public void onSaveInstanceState(Bundle outState) {
        Bundle state = new Bundle();
        state.putInt("tab", currentTab);
        state.putInt("counter", counter);
        for (int i = 0; i < tags.size(); i++) {
            state.putStringArrayList("tags" + i, new ArrayList<>(tags.get(i)));
            state.putStringArrayList("groups" + i, new ArrayList<>(groups.get(i)));
        }
        outState.putBundle(STATE, state);
    }

    public void start(Fragment fragment) {
        start(fragment, null);
    }

    /** Pushes the fragment on the current tab, hiding the one below it. */
    public void start(Fragment fragment, String groupName) {
        FragmentTransaction t = fm.beginTransaction();
        hideTop(t, currentTab);
        push(t, currentTab, fragment, groupName);
        commit(t);
    }

    public boolean canGoBack() {
        return tags.get(currentTab).size() > 1 || currentTab != initialTab;
    }

    /**
     * Pops the current tab's top, or at its root switches to the initial tab. A current fragment
     * that is an OnGoBackListener and answers false keeps everything as it is.
     */
    public void goBack() {
        Fragment current = getCurrentFragment();
        if (current instanceof Navigator.OnGoBackListener
                && !((Navigator.OnGoBackListener) current).onGoBack()) return;
        ArrayList<String> stack = tags.get(currentTab);
        if (stack.size() > 1) {
            FragmentTransaction t = fm.beginTransaction();
            removeAt(t, currentTab, stack.size() - 1);
            showTop(t, currentTab);
            commit(t);
        } else if (currentTab != initialTab) {
            switchTab(initialTab);
        }
    }

    /** Shows the tab's top fragment (its root is created on first use); the current tab keeps its stack. */
    public void switchTab(int tabIndex) {
        if (tabIndex == currentTab) return;
        FragmentTransaction t = fm.beginTransaction();
        hideTop(t, currentTab);
        currentTab = tabIndex;
        showTop(t, currentTab);
        commit(t);
        listener.onTabChanged(tabIndex);
    }

    /** Drops every tab's fragments and starts over on the initial tab with a fresh root. */
    public void reset() {
        FragmentTransaction t = fm.beginTransaction();
        for (int i = 0; i < tags.size(); i++) clearTab(t, i);
        int old = currentTab;
        currentTab = initialTab;
        showTop(t, currentTab);
        commit(t);
        if (old != currentTab) listener.onTabChanged(currentTab);
    }

    /** Drops the tab's fragments; its root is created anew (now if it is the current tab). */
    public void reset(int tabIndex) {
        FragmentTransaction t = fm.beginTransaction();
        clearTab(t, tabIndex);
        if (tabIndex == currentTab) showTop(t, currentTab);
        commit(t);
    }

    /** Removes, from every tab, the fragments started with this group name. */
    public void clearGroup(String groupName) {
        FragmentTransaction t = fm.beginTransaction();
        String topBefore = top(currentTab);
        for (int i = 0; i < tags.size(); i++) {
            for (int k = tags.get(i).size() - 1; k >= 0; k--) {
                if (groups.get(i).get(k).equals(groupName)) removeAt(t, i, k);
            }
        }
        String topAfter = top(currentTab);
        if (topAfter == null || !topAfter.equals(topBefore)) showTop(t, currentTab);
        commit(t);
    }

    public Fragment getCurrentFragment() {
        String tag = top(currentTab);
        return tag == null ? null : find(tag);
    }

    private String top(int tab) {
        ArrayList<String> stack = tags.get(tab);
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private Fragment find(String tag) {
        Fragment f = started.get(tag);
        return f != null ? f : fm.findFragmentByTag(tag);
    }

    private void push(FragmentTransaction t, int tab, Fragment fragment, String group) {
        String tag = "medusa_" + tab + "_" + (counter++);
        started.put(tag, fragment);
        tags.get(tab).add(tag);
        groups.get(tab).add(group == null ? "" : group);
        t.add(containerId, fragment, tag);
    }

    private void hideTop(FragmentTransaction t, int tab) {
        String tag = top(tab);
        Fragment f = tag == null ? null : find(tag);
        if (f != null) t.detach(f);
    }

    private void showTop(FragmentTransaction t, int tab) {
        String tag = top(tab);
        Fragment f = tag == null ? null : find(tag);
        if (f == null) {
            if (tag != null) removeAt(t, tab, tags.get(tab).size() - 1);
            if (tags.get(tab).isEmpty()) {
                push(t, tab, rootProviders.get(tab).invoke(), null);
            } else {
                showTop(t, tab);
            }
        } else {
            t.attach(f);
        }
    }

    private void removeAt(FragmentTransaction t, int tab, int index) {
        String tag = tags.get(tab).remove(index);
        groups.get(tab).remove(index);
        Fragment f = find(tag);
        started.remove(tag);
        if (f != null) t.remove(f);
    }

    private void clearTab(FragmentTransaction t, int tab) {
        while (!tags.get(tab).isEmpty()) removeAt(t, tab, tags.get(tab).size() - 1);
    }

    private void commit(FragmentTransaction t) {
        // Navigation may be asked for after the state was saved (dialogs, results): do not crash.
        t.commitAllowingStateLoss();
    }
}
