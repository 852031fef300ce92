package app.observer;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.callback4.ResultCallback;
import app.dialog4.ViewExtensionsKt;
import renvitec.function.search.fragment.CommunitySearchFragment;
import mobi.renvitec.widget.textview.ThemeTextView;
import app.contribution6.TypeSelectDialog;
import renvitec.ui.observers.SwitchObserver;
import ui.binding.ContributionFormBinding;

/**
 * Result callback whose meaning depends on type. Type 0 expects a CommunitySearchFragment target,
 * a ContributionFormBinding extra and a List result. Any other type treats target as a
 * TypeSelectDialog and extra as a String, and ignores the result.
 */
public final class SearchResultCallback implements ResultCallback {
    public final int type;
    public final Object target;
    public final Object extra;

    public SearchResultCallback(Fragment fragment, Object obj, int i) {
        this.type = i;
        this.target = fragment;
        this.extra = obj;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.type;
        switch (i) {
            case 0:
                CommunitySearchFragment communitySearchFragment = (CommunitySearchFragment) this.target;
                ContributionFormBinding contributionFormBinding = (ContributionFormBinding) this.extra;
                List list = (List) obj;
                // The list is stored in the view model before the adapter is built, so historyList
                // holds the same data the tags show.
                communitySearchFragment.getViewModel().historyList.setValue(list);
                TagAdapter tagAdapter = new TagAdapter(list);
                contributionFormBinding.tagLayout.setAdapter(tagAdapter);
                contributionFormBinding.tagLayout.setOnTagItemClickListener(new com.facebook.gamingservices.c_2(communitySearchFragment, 5));
                ThemeTextView themeTextView = contributionFormBinding.searchHistoryDeleteTv;
                ViewExtensionsKt.setDebouncedClickListener(themeTextView, new com.facebook.internal.l_2(communitySearchFragment, 3));
                // The observer's lifetime is tied to the hosting activity, not the fragment.
                // requireActivity throws IllegalStateException if the fragment is not attached.
                communitySearchFragment.getViewModel().historyList.observe(communitySearchFragment.requireActivity(), new SwitchObserver(new TagListConsumer(tagAdapter), 1));
                return;
            default:
                TypeSelectDialog typeSelectDialog = (TypeSelectDialog) this.target;
                String str = (String) this.extra;
                typeSelectDialog.submitType(str);
                return;
        }
    }
}
