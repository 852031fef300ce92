/*
 * One click listener class serves three unrelated kinds of row, chosen by mode, and casts the
 * three params to whatever that mode expects. Mode 0 opens a search result with the adapter's
 * keyword. Mode 1 passes a suggestion click to its view holder and then logs it. Any other mode
 * handles a privilege item by its type: it shows an info dialog, opens a benefit pager, or stores
 * the item as pending in the view model and may show a toast dialog. The constructor checks no
 * types, so a wrong mode and param pairing fails with ClassCastException only when the view is
 * clicked.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.fiction.model.SearchResponse;
import app.history2.SearchResultNavigator;
import app.level.BenefitPageResponse;
import app.works.select.BenefitPagerFragment;
import levelup.LevelToastDialog;
import searchadapter.SuggestionAdapter;
import searchmodel.SuggestionResult;
import userlevel.UserLevelRefs;
import userlevel.UserLevelViewModel;
import userlevel.ui.RewardViewHolder;

import java.lang.ref.WeakReference;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;

public final class ContentClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers runs.
    public final int mode;

    /**
     * The params are typed as Object so that one class can carry each mode's arguments; the branch
     * for the mode casts them in onClick.
     */
    public final Object mFirstParam;

    public final Object mSecondParam;

    public final Object mThirdParam;

    /**
     * Argument order must match the casts in the chosen mode's branch, and mode comes last here,
     * unlike in the field order.
     */
    public ContentClickListener(final Object firstParam, final Object secondParam, final Object thirdParam, final int mode) {
        this.mode = mode;
        this.mFirstParam = firstParam;
        this.mSecondParam = secondParam;
        this.mThirdParam = thirdParam;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0 -> {
                // Mode 0 expects a view holder, a search result item and a SearchResultAdapter. The
                // adapter's keyword is forwarded to the navigator.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) mFirstParam;
                SearchResponse.SearchResultItem contentListItem = (SearchResponse.SearchResultItem) mSecondParam;
                SearchResultAdapter adapter = (SearchResultAdapter) mThirdParam;
                Context context = holder.itemView.getContext();
                SearchResultNavigator.openSearchResult(context, contentListItem, adapter.getKeyword());
            }
            case 1 -> {
                // In mode 1 the view holder handles the selected item first, and only then is the
                // click logged with the given fields.
                SuggestionAdapter.ItemViewHolder viewHolder = (SuggestionAdapter.ItemViewHolder) mFirstParam;
                SuggestionResult.Item data = (SuggestionResult.Item) mSecondParam;
                CommonSuggestionEventLogger.LogFields fields = (CommonSuggestionEventLogger.LogFields) mThirdParam;
                viewHolder.onItemClicked(data);
                CommonSuggestionEventLogger.logClick(fields);
            }
            default -> {
                // Any other mode expects a privilege item, the SLV reward actions and their
                // RewardViewHolder, in that order.
                BenefitPageResponse.PrivilegeItem item = (BenefitPageResponse.PrivilegeItem) mFirstParam;
                RewardViewHolder.ClaimableRewardActions viewHolder = (RewardViewHolder.ClaimableRewardActions) mSecondParam;
                RewardViewHolder adapter = (RewardViewHolder) mThirdParam;
                // Types 5 and 10 each show the info dialog for their own type and track it under
                // their own event label; every other type branches on whether popImageUrl is set.
                int type = item.type;
                if (type != 5) {
                    if (type != 10) {
                        String popImageUrl = item.popImageUrl;
                        // With no pop image, the item is recorded as pending on the holder's view
                        // model, and the toast dialog appears only if the shared view model still
                        // holds a pending item and the activity is still referenced.
                        if (popImageUrl == null || popImageUrl.length() == 0) {
                            UserLevelViewModel state = adapter.getViewModel();
                            if (state != null) {
                                state.setPendingRewardItem(item);
                            }
                            // Either weak reference may be unset or already cleared; both cases
                            // resolve to null, and then no dialog is shown.
                            WeakReference<UserLevelViewModel> stateRef = UserLevelRefs.INSTANCE.getViewModelRef();
                            UserLevelViewModel currentState;
                            if (stateRef != null) {
                                currentState = stateRef.get();
                            } else {
                                currentState = null;
                            }
                            // This reads the view model held in UserLevelRefs, which need not be
                            // the holder's; if the holder had none, a pending item set earlier
                            // elsewhere can still bring up the dialog.
                            if (currentState != null && currentState.getPendingRewardItem() != null) {
                                WeakReference<FragmentActivity> activityRef = UserLevelRefs.INSTANCE.getActivityRef();
                                FragmentActivity activity;
                                if (activityRef != null) {
                                    activity = activityRef.get();
                                } else {
                                    activity = null;
                                }
                                if (activity != null) {
                                    new LevelToastDialog().show(activity.getSupportFragmentManager(), null);
                                }
                            }
                            // The click is tracked whether or not the dialog was shown.
                            adapter.trackEvent("\u793c\u5305\u8be6\u60c5", item, null);
                        } else {
                            // When a pop image is set, the benefit pager for this item's id opens
                            // instead, but only while the activity is still referenced; nothing is
                            // tracked on this path.
                            int id = item.id;
                            WeakReference<FragmentActivity> activityRef = UserLevelRefs.INSTANCE.getActivityRef();
                            FragmentActivity activity;
                            if (activityRef != null) {
                                activity = activityRef.get();
                            } else {
                                activity = null;
                            }
                            if (activity != null) {
                                BenefitPagerFragment.Companion.newInstance(0, 2, id).show(activity.getSupportFragmentManager(), null);
                            }
                        }
                    } else {
                        // Type 10 goes straight to the info dialog and leaves the pending state
                        // untouched.
                        viewHolder.showInfoDialog(type);
                        adapter.trackEvent("\u65b0\u4f5c\u8be6\u60c5", item, null);
                    }
                } else {
                    viewHolder.showInfoDialog(type);
                    adapter.trackEvent("\u5b8c\u672c\u8be6\u60c5", item, null);
                }
            }
        }
    }
}
