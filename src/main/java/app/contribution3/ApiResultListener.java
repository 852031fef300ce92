/*
 * Receives successful item-request responses and routes them by kind to one of five owners. Kinds
 * 0 to 3 go to a review-state view model, a MineFragment, a participants view model and a
 * hobby-preference view model, and any other kind goes to a share-panel view model. Each branch
 * casts owner and response to the types it expects, null-checks them and writes the data into the
 * owner's LiveData. A kind paired with the wrong owner type fails with ClassCastException.
 */
package app.contribution3;

import java.util.ArrayList;
import java.util.Collection;

import api.writing.PushListResponse;
import app.buffer.CollectionUtils2;
import app.callbacks3.BaseResponse;
import app.chat.viewmodel.ParticipantsViewModel;
import android.text.TextUtils;
import kotlin.collections.CollectionsKt;
import app.diagnostics2.SuggestionApi;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import app.level.ExpRecordResponse;
import app.mine.CheckInData;
import app.mine.MineFragment;
import app.model.profile.ItemListResponse;
import app.net.request.RequestBuilder;
import app.passport.vm.HobbyPreferenceVM;
import app.splitinstall.SplitUtils;
import app.util2.ResultState;
import viewmodel3.SharePanelViewModel;

public final class ApiResultListener implements RequestBuilder.ItemListener {

    /**
     * 0 to 3 have explicit branches; any other value falls to the SharePanelViewModel branch.
     */
    public final int kind;
    public final Object owner;

    public ApiResultListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        switch (this.kind) {
            case 0: {
                ReviewStateViewModel reviewStateViewModel = (ReviewStateViewModel) this.owner;
                PushListResponse pushListResponse = (PushListResponse) response;
                SplitUtils.checkParameterNotNull(reviewStateViewModel, "this$0");
                SplitUtils.checkParameterNotNull(pushListResponse, "it");
                ArrayList<?> arrayList = pushListResponse.data;
                // A non-empty list is published. A null or empty list raises errorState instead,
                // and emptyState is cleared in both cases.
                if (arrayList != null && arrayList.size() > 0) {
                    reviewStateViewModel.infoLiveData.setValue(pushListResponse);
                } else {
                    reviewStateViewModel.errorState.setValue(true);
                }
                reviewStateViewModel.emptyState.setValue(false);
                return;
            }
            case 1: {
                MineFragment mineFragment = (MineFragment) this.owner;
                CheckInData checkInData = (CheckInData) response;
                MineFragment placeholder = MineFragment.placeholder;
                SplitUtils.checkParameterNotNull(mineFragment, "this$0");
                SplitUtils.checkParameterNotNull(checkInData, "resultModel");
                mineFragment.configLiveData.setValue(checkInData);
                return;
            }
            case 2: {
                ParticipantsViewModel participantsViewModel = (ParticipantsViewModel) this.owner;
                SuggestionApi.CommonSuggestionResponse suggestionResponse = (SuggestionApi.CommonSuggestionResponse) response;
                SplitUtils.checkParameterNotNull(participantsViewModel, "this$0");
                SplitUtils.checkParameterNotNull(suggestionResponse, "it");
                // An empty or missing suggestion list leaves the previous members value untouched.
                if (CollectionUtils2.isNotEmpty(suggestionResponse.data)) {
                    participantsViewModel.getMembers().setValue(suggestionResponse.data);
                }
                return;
            }
            case 3: {
                HobbyPreferenceVM hobbyViewModel = (HobbyPreferenceVM) this.owner;
                ItemListResponse itemListResponse = (ItemListResponse) response;
                SplitUtils.checkParameterNotNull(hobbyViewModel, "this$0");
                SplitUtils.checkParameterNotNull((Object) itemListResponse, "result");
                // hobbyList receives the data even when it is null. The named check after it then
                // throws for null, so the selection steps below always work on a real list.
                hobbyViewModel.hobbyList.setValue(itemListResponse.data);
                Iterable items = itemListResponse.data;
                SplitUtils.requireNonNullNamed(items, "result.data");
                // Selected items are collected, their ids mapped and joined with ", ". For
                // example, selected ids 3 and 7 give "3, 7", and no selection gives "".
                ArrayList<ItemListResponse.ListItem> selectedItems = new ArrayList<>();
                for (Object item : items) {
                    if (!((ItemListResponse.ListItem) item).isSelected) continue;
                    selectedItems.add((ItemListResponse.ListItem) item);
                }
                // Presizes the list to the selected count; 10 is used only for an iterable that is
                // not a Collection.
                ArrayList<Long> selectedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
                for (ItemListResponse.ListItem item : selectedItems) {
                    selectedIds.add(Long.valueOf(item.id));
                }
                hobbyViewModel.setLastHobby(TextUtils.join(", ", selectedIds));
                return;
            }
            default: {
                SharePanelViewModel sharePanelViewModel = (SharePanelViewModel) this.owner;
                ExpRecordResponse expRecordResponse = (ExpRecordResponse) response;
                SplitUtils.checkParameterNotNull(sharePanelViewModel, "this$0");
                SplitUtils.checkParameterNotNull(expRecordResponse, "it");
                Collection<?> data = expRecordResponse.data;
                // Null data skips both state paths, so neither items nor onEmpty is touched and
                // only loading is cleared.
                if (data != null) {
                    ResultState state;
                    // A non-empty list is published and wrapped in a DataState, while an empty one
                    // becomes EmptyState and triggers onEmpty.
                    if (!data.isEmpty()) {
                        sharePanelViewModel.getItems().setValue(expRecordResponse.data);
                        Unit unit = Unit.INSTANCE;
                        state = new ResultState.DataState<>(unit);
                    } else {
                        state = ResultState.EmptyState.INSTANCE;
                    }
                    if (state instanceof ResultState.EmptyState) {
                        sharePanelViewModel.onEmpty();
                    } else {
                        // This mirrors an exhaustive state match; only the two states built just
                        // above reach it, so the throw is not hit.
                        if (!(state instanceof ResultState.DataState)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        ResultState.DataState dataState = (ResultState.DataState) state;
                    }
                }
                // Loading is cleared on every path of this branch, including null data.
                sharePanelViewModel.setLoading(false);
                return;
            }
        }
    }
}
