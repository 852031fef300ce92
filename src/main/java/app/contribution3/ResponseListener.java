/*
 * Receives successful item-request responses and routes them by kind to one of four view models;
 * the constructor accepts only a ViewModel. Branches 0 to 2 publish list data into the owner's
 * LiveData, each treating empty lists in its own way. Any other kind just confirms a
 * hobby-preference save. The owner must match the type its kind casts to.
 */
package app.contribution3;

import java.util.ArrayList;
import java.util.List;

import api.writing.EpisodeCommentListResult;
import app.callbacks3.BaseResponse;
import app.syrenor.ConstantsKo;
import app.contribution2.ListViewModel;
import app.feed.model.SuggestionListResponse;
import app.profile.model.BookItem;
import app.profile.model.BookListPage;
import app.net.request.RequestBuilder;
import app.passport.vm.HobbyPreferenceVM;
import app.splitinstall.SplitUtils;

public final class ResponseListener implements RequestBuilder.ItemListener {
    /**
     * 0 to 2 have explicit branches; any other value is treated as a save confirmation for
     * HobbyPreferenceVM.
     */
    public final int kind;
    public final Object owner;

    public ResponseListener(androidx.lifecycle.ViewModel obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        switch (this.kind) {
            case 0: {
                ReviewStateViewModel reviewStateViewModel = (ReviewStateViewModel) this.owner;
                EpisodeCommentListResult target = (EpisodeCommentListResult) baseResponse;
                SplitUtils.checkParameterNotNull(reviewStateViewModel, "this$0");
                SplitUtils.checkParameterNotNull(target, "it");
                ArrayList<?> arrayList2 = target.data;
                // A non-empty comment list goes to the result state, and a null or empty one sets
                // savingState true. submittingState is cleared in both cases.
                if (arrayList2 != null && arrayList2.size() > 0) {
                    reviewStateViewModel.getResultState().setValue(target);
                } else {
                    reviewStateViewModel.getSavingState().setValue(true);
                }
                reviewStateViewModel.submittingState.setValue(false);
                return;
            }
            case 1: {
                ConstantsKo.SyreNorViewModel holder = (ConstantsKo.SyreNorViewModel) this.owner;
                SuggestionListResponse model = (SuggestionListResponse) baseResponse;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                SplitUtils.checkParameterNotNull(model, "model");
                Iterable data = model.data;
                if (data != null) {
                    // Collects items with a non-empty imageUrl; null items and blank URLs are
                    // skipped.
                    ArrayList<Object> withImages = new ArrayList<>();
                    for (Object element : data) {
                        SuggestionListResponse.SuggestionItem item = (SuggestionListResponse.SuggestionItem) element;
                        String imageUrl = item != null ? item.imageUrl : null;
                        if (imageUrl == null || imageUrl.length() == 0) continue;
                        withImages.add(element);
                    }
                    // The whole model, not the filtered list, is published once at least one item
                    // has an image. For example, three items with one image URL publish all three,
                    // while no URLs leave the banners unchanged.
                    if ((withImages.isEmpty() ? null : withImages) != null) {
                        holder.getBannersData().setValue(model);
                    }
                    return;
                }
                return;
            }
            case 2: {
                ListViewModel listViewModel = (ListViewModel) this.owner;
                BookListPage result = (BookListPage) baseResponse;
                SplitUtils.checkParameterNotNull(listViewModel, "this$0");
                SplitUtils.checkParameterNotNull(result, "it");
                List<BookItem> data = result.data;
                // Null data leaves the list untouched, but an empty list is still published.
                if (data != null) {
                    listViewModel.getListData().setValue(data);
                }
                return;
            }
            default: {
                HobbyPreferenceVM viewModel = (HobbyPreferenceVM) this.owner;
                SplitUtils.checkParameterNotNull(viewModel, "this$0");
                SplitUtils.checkParameterNotNull(baseResponse, "data");
                // Any successful response marks the save done; its contents are not read.
                viewModel.saveSuccess.setValue(true);
                return;
            }
        }
    }
}
