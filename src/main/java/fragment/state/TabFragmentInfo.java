/*
 * Mutable holder pairing a fragment with its search list view model, key, action listener and
 * index, with enabled starting false and the listener starting null.
 */
package fragment.state;

import androidx.fragment.app.Fragment;

import app.search.adapters.SearchPageBase;

import callback2.SearchListViewModel;

public class TabFragmentInfo {
    public Fragment fragment;
    public SearchListViewModel tab;
    public SearchPageBase.ActionListener listener = null;
    public String key;
    public int index = 0;
    public boolean enabled = false;
}
