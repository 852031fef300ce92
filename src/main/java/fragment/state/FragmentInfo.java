/*
 * Mutable holder pairing a fragment with its search list view model, adapter callback and index,
 * with the visible flag starting false.
 */
package fragment.state;

import androidx.fragment.app.Fragment;

import app.search.adapters.SearchResultAdapter;

import callback2.SearchListViewModel;

public class FragmentInfo {
    public Fragment fragment;
    public SearchResultAdapter.Callback listener;
    public SearchListViewModel tab;
    public int index = 0;
    public boolean visible = false;
}
