/*
 * Shows or hides a banner in the search fragment as a Boolean value changes. The banner is
 * inflated from a ViewStub the first time it must be shown and kept in the fragment's bannerView
 * field, so later changes only toggle its visibility.
 */
package app.observer;

import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.Observer;

import app.dialog4.ViewExtensionsKt;
import com.toon.novel.ease.R;
import renvitec.function.search.fragment.SearchFragment;

import java.util.Objects;

public final class SearchBannerObserver implements Observer {
    public final SearchFragment fragment;
    public final View view;

    public SearchBannerObserver(SearchFragment searchFragment, View view) {
        this.fragment = searchFragment;
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchFragment searchFragment = this.fragment;
        View view = this.view;
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(searchFragment);
        // Null counts as false. Hiding before the banner exists does nothing, so it is never
        // inflated just to be hidden.
        if (bool == null || !bool.booleanValue()) {
            View bannerView = searchFragment.bannerView;
            if (bannerView != null) {
                bannerView.setVisibility(8);
                return;
            }
            return;
        }
        View bannerView = searchFragment.bannerView;
        if (bannerView != null) {
            bannerView.setVisibility(0);
            return;
        }
        // Reached only while bannerView is still null. A ViewStub inflates once and then leaves
        // the view tree, so storing the result is what lets a second true skip this lookup.
        View inflate = ((ViewStub) view.findViewById(R.id.d5i)).inflate();
        searchFragment.bannerView = inflate;
        View clickableView = inflate.findViewById(R.id.bki);
        clickableView.setVisibility(0);
        // The banner is the error view shown when the top tags came back null: a click asks for them again.
        ViewExtensionsKt.setDebouncedClickListener(clickableView, v -> searchFragment.homeViewModel.fetchTopTags());
    }
}
