/*
 * Holds tab fragments by tag and switches between them in the given container. show adds a
 * fragment on its first display, hides every other fragment already added and shows the chosen
 * one, all in a single transaction. Fragments are hidden rather than removed, so each keeps its
 * state while another is shown.
 */
package cn.broil.library.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Shows one of the tab fragments in a container, hiding the others.
 */
public class UIFragmentManager {

    private final int containerId;
    private final FragmentManager fragmentManager;
    private final Map<String, Fragment> fragments = new LinkedHashMap<String, Fragment>();
    // Tracked here since isAdded() stays false until the transaction runs.
    private final Set<String> added = new HashSet<String>();

    public UIFragmentManager(FragmentActivity activity, int containerId, FragmentManager fragmentManager) {
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Registration only; nothing is added to the container until show is called with this tag.
     */
    public void put(String tag, Fragment fragment) {
        fragments.put(tag, fragment);
    }

    public void show(String tag) {
        Fragment fragment = fragments.get(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Example: show("a") adds a; show("b") adds b and hides a; a second show("a") adds
        // nothing, hides b and shows a.
        if (added.add(tag)) {
            transaction.add(containerId, fragment, tag);
        }
        for (String other : added) {
            if (!other.equals(tag)) {
                transaction.hide(fragments.get(other));
            }
        }
        transaction.show(fragment);
        transaction.commit();
    }
}
