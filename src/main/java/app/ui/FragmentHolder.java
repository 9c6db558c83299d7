package app.ui;

import observers.FragmentObserver;

/**
 * Pairs a fragment with an integer action code chosen by the caller.
 */
public final class FragmentHolder implements FragmentObserver {
    public final int action;
    public final androidx.fragment.app.Fragment fragment;

    public FragmentHolder(androidx.fragment.app.Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
