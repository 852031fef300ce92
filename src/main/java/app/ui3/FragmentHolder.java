package app.ui3;

import androidx.fragment.app.FragmentActivity;

import app.event.MedalListResponse;

/**
 * Medal adapter that only keeps the FragmentActivity given at construction.
 */
public class FragmentHolder extends HeaderedAdapter<MedalListResponse.Medal> {
    public FragmentActivity fragment;

    public FragmentHolder(FragmentActivity fragment) {
        this.fragment = fragment;
    }
}
