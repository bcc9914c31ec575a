package com.calvero.library.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Adds, shows and hides fragments. Transactions run at once (commitNow), so isAdded() is true
 * right after add().
 */
public class FragmentUtils {

    public static void add(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        // commitNow runs the add before returning; it cannot be combined with addToBackStack, so
        // back does not undo it.
        fragmentManager.beginTransaction().add(containerId, fragment).commitNow();
    }

    /**
     * Goes through the fragment's own manager; a fragment that is not added is left alone.
     */
    public static void show(Fragment fragment) {
        if (!fragment.isAdded()) {
            return;
        }
        // getFragmentManager() is the manager that added the fragment, which may differ from the
        // caller's.
        fragment.getFragmentManager().beginTransaction().show(fragment).commitNow();
    }

    public static void hide(Fragment fragment) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getFragmentManager().beginTransaction().hide(fragment).commitNow();
    }
}
