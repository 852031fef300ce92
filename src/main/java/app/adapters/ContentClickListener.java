package app.adapters;

import app.feed4.ContentListAdapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import benefit.BenefitRefs;
import benefit.BenefitState;
import benefitdialog.BenefitDetailDialog;
import benefitlist.BenefitItemsAdapter;
import benefitmodel.BenefitListModel;
import contentlist.ContentListResult;
import giftdialog.GiftDetailDialog;
import app.history2.SearchResultNavigator;
import suggestion.SuggestionAdapter;
import suggestiondata.SuggestionResult;

import java.lang.ref.WeakReference;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;

/**
 * One listener class serves several lists. The mode chooses the handler, and each mode expects its
 * own parameter types in the three slots.
 */
public final class ContentClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers runs.
    public final int mode;

    public final Object mFirstParam;

    public final Object mSecondParam;

    public final Object mThirdParam;

    /**
     * The parameters must match what the chosen mode casts them to. A mismatch fails with
     * ClassCastException only when the view is clicked.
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
                // Mode 0 expects a view holder, a content item and a ContentListAdapter. The
                // adapter's extraInfo is forwarded to the navigator.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) mFirstParam;
                ContentListResult.ContentItem contentListItem = (ContentListResult.ContentItem) mSecondParam;
                ContentListAdapter adapter = (ContentListAdapter) mThirdParam;
                Context context = holder.itemView.getContext();
                SearchResultNavigator.INSTANCE.openSearchResult(context, contentListItem, adapter.extraInfo);
            }
            case 1 -> {
                // Mode 1 expects a suggestion view holder, its item and the log fields. The holder
                // handles the click before the click is logged.
                SuggestionAdapter.ItemViewHolder viewHolder = (SuggestionAdapter.ItemViewHolder) mFirstParam;
                SuggestionResult.Item data = (SuggestionResult.Item) mSecondParam;
                CommonSuggestionEventLogger.LogFields fields = (CommonSuggestionEventLogger.LogFields) mThirdParam;
                viewHolder.onItemClicked(data);
                CommonSuggestionEventLogger.logClick(fields);
            }
            default -> {
                // Any other mode expects a benefit item, its view holder and a
                // BenefitItemsAdapter, in that order.
                BenefitListModel.BenefitItem item = (BenefitListModel.BenefitItem) mFirstParam;
                BenefitItemsAdapter.ItemViewHolder viewHolder = (BenefitItemsAdapter.ItemViewHolder) mSecondParam;
                BenefitItemsAdapter adapter = (BenefitItemsAdapter) mThirdParam;
                int type = item.type;
                // Types 5 and 10 are handed to the view holder and logged with their own labels.
                // Every other type opens a dialog.
                if (type != 5) {
                    if (type != 10) {
                        String popImageUrl = item.popImageUrl;
                        // Null and empty popImageUrl are treated alike, and both lead to the
                        // detail dialog rather than the gift dialog.
                        if (popImageUrl == null || popImageUrl.length() == 0) {
                            BenefitState state = adapter.getState();
                            if (state != null) {
                                // The selection is stored before reading the weakly held state, so
                                // the dialog can find a selected item.
                                state.selectedItem = item;
                            }
                            WeakReference<BenefitState> stateRef = BenefitRefs.stateRef;
                            BenefitState currentState;
                            if (stateRef != null) {
                                currentState = stateRef.get();
                            } else {
                                currentState = null;
                            }
                            // Either weak reference may already be cleared. In that case no dialog
                            // opens, but the click is still logged below.
                            if (currentState != null && currentState.selectedItem != null) {
                                WeakReference<FragmentActivity> activityRef = BenefitRefs.activityRef;
                                FragmentActivity activity;
                                if (activityRef != null) {
                                    activity = activityRef.get();
                                } else {
                                    activity = null;
                                }
                                if (activity != null) {
                                    new BenefitDetailDialog().show(activity.getSupportFragmentManager(), null);
                                }
                            }
                            adapter.logClick("\u793c\u5305\u8be6\u60c5", item, null);
                        } else {
                            // The gift dialog branch logs nothing, unlike the other benefit
                            // branches.
                            int id = item.id;
                            WeakReference<FragmentActivity> activityRef = BenefitRefs.activityRef;
                            FragmentActivity activity;
                            if (activityRef != null) {
                                activity = activityRef.get();
                            } else {
                                activity = null;
                            }
                            if (activity != null) {
                                GiftDetailDialog.Companion.newInstance(0, 2, id).show(activity.getSupportFragmentManager(), null);
                            }
                        }
                    } else {
                        viewHolder.onTypeClick(type);
                        adapter.logClick("\u65b0\u4f5c\u8be6\u60c5", item, null);
                    }
                } else {
                    viewHolder.onTypeClick(type);
                    adapter.logClick("\u5b8c\u672c\u8be6\u60c5", item, null);
                }
            }
        }
    }
}
