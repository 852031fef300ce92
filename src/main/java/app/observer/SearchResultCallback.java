/*
 * A ResultCallback with two uses, chosen by type. Type 0 sets up the keyword history tags of
 * CommunitySearchFragment from a loaded list, and any other type passes a fixed string to
 * TypeSelectDialog.submitType. In type 0 the list goes into the view model's keyword list LiveData
 * and a TagAdapter shows it. Tag clicks set the keyword LiveData, the delete button sets an empty
 * list, and the list is observed for later changes.
 */
package app.observer;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.callback4.ResultCallback;
import app.dialog4.ViewExtensionsKt;
import renvitec.function.search.fragment.CommunitySearchFragment;
import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.textview.ThemeTextView;
import app.contribution6.TypeSelectDialog;
import renvitec.ui.observers.SwitchObserver;
import ui.binding.ContributionFormBinding;

public final class SearchResultCallback implements ResultCallback {
    public final int type;
    /**
     * Cast by each branch, so it must be a CommunitySearchFragment for type 0 and a
     * TypeSelectDialog otherwise.
     */
    public final Object target;
    /**
     * Type 0 expects the ContributionFormBinding; other types expect the String to submit.
     */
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
                // The loaded list is placed in the LiveData first, and the adapter is then built
                // on the same list object.
                communitySearchFragment.getViewModel().getKeywordListLiveData().setValue(list);
                TagAdapter tagAdapter = new TagAdapter(list);
                contributionFormBinding.tagLayout.setAdapter(tagAdapter);
                // A history tag searches its keyword again.
                contributionFormBinding.tagLayout.setOnTagItemClickListener((TagFlowLayout.OnTagItemClickListener) (adapter, position) ->
                        communitySearchFragment.getViewModel().getKeywordLiveData().setValue(tagAdapter.getItem(position)));
                ThemeTextView themeTextView = contributionFormBinding.textSecondary; // the history delete button (R.id.bzi)
                // Deleting empties the history tags, and so what is saved when the page closes.
                ViewExtensionsKt.setDebouncedClickListener(themeTextView, view ->
                        communitySearchFragment.getViewModel().getKeywordListLiveData().setValue(new ArrayList<>()));
                // The observer's lifetime is tied to the fragment's view, not the hosting activity.
                // getViewLifecycleOwner throws IllegalStateException if the fragment has no view.
                communitySearchFragment.getViewModel().getKeywordListLiveData().observe(communitySearchFragment.getViewLifecycleOwner(), new SwitchObserver(new TagListConsumer(tagAdapter), 1));
                return;
            default:
                TypeSelectDialog typeSelectDialog = (TypeSelectDialog) this.target;
                String str = (String) this.extra;
                // The result is ignored; only the string given at construction is submitted.
                typeSelectDialog.submitType(str);
                return;
        }
    }
}
