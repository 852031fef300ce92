package app.ui3;

import androidx.fragment.app.l_2;

import app.event.MedalListResponse;

/**
 * Medal adapter that only keeps the l_2 given at construction.
 */
public class FragmentHolder extends HeaderedAdapter<MedalListResponse.Medal> {
    public l_2 fragment;

    public FragmentHolder(l_2 fragment) {
        this.fragment = fragment;
    }
}
