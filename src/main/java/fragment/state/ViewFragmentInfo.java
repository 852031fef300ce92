/*
 * Mutable holder pairing a fragment with its search list view model, root view, title and no-data
 * listener, with index starting at 0, selected at false and the listener at null.
 */
package fragment.state;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.search.SearchNoDataHolder;

import callback2.SearchListViewModel;

public class ViewFragmentInfo {
    public Fragment fragment;
    public SearchListViewModel tab;
    public View view;
    public String title;
    public int index = 0;
    public boolean selected = false;
    public SearchNoDataHolder.Listener listener = null;
}
