/*
 * Receives successful request replies and routes each one to the view model it was built with,
 * chosen by type. Type 0 handles one page of the contribution footprint list and type 1 the result
 * of saving author notes. Any other type handles a score reply for IndependentCommunityViewModel.
 * Owner and response are cast to the classes each case expects, so a type number that does not
 * match its owner fails with ClassCastException.
 */
package app.contribution3;

import api.writing.EpisodeResponse;
import api.writing.SafeListLiveData;
import app.buffer.CollectionUtils2;
import app.callbacks3.BaseResponse;
import app.feed.model.ImageListResponse;
import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;
import app.topic4.IndependentCommunityViewModel;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import com.toon.novel.ease.R;
import renvitec.mobi.contribution.models.ContributionFootprintListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ContributionResultHandler implements RequestBuilder.ItemListener {

    public final int type;
    public final Object owner;

    public ContributionResultHandler(androidx.lifecycle.ViewModel viewModel, int type) {
        this.type = type;
        this.owner = viewModel;
    }

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {
        boolean hasNextPage;
        switch (this.type) {
            case 0:
                ContributionFootprintViewModel this$0 = (ContributionFootprintViewModel) this.owner;
                ContributionFootprintListModel model = (ContributionFootprintListModel) baseResponse;
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                SplitUtils.checkParameterNotNull(model, "it");
                this$0.loginRequiredLiveData.setValue(Boolean.FALSE);
                // The server's next page number becomes the page index, and a value above 0 means
                // another page exists: a nextPage of 3 posts true to getErrorLiveData(), and 0
                // posts false.
                this$0.setPageIndex(model.getNextPage());
                if (this$0.getPageIndex() > 0) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
                this$0.getErrorLiveData().postValue(hasNextPage);
                this$0.getAuthorInfoLiveData().postValue(model.getAuthorInfo());
                List<ContributionFootprintListModel.ContributionFootprintListItem> data = model.getData();
                if (data != null) {
                    // A null or empty page leaves the held list unchanged and posts nothing, so an
                    // empty last page does not clear earlier items.
                    if (!CollectionUtils2.isNotEmpty(data)) {
                        data = null;
                    }
                    if (data != null) {
                        SafeListLiveData<ContributionFootprintListModel.ContributionFootprintListItem> safeListLiveData = this$0.getFootprintItems();
                        Objects.requireNonNull(safeListLiveData);
                        // The new items are appended to the list already held, and that same list
                        // object is posted again, so earlier pages stay in front and each new page
                        // follows in server order.
                        ArrayList<ContributionFootprintListModel.ContributionFootprintListItem> items = safeListLiveData.getValue();
                        items.addAll(data);
                        safeListLiveData.postValue(items);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AuthorNotesViewModel authorNotesViewModel = (AuthorNotesViewModel) this.owner;
                EpisodeResponse episodeResponse = (EpisodeResponse) baseResponse;
                SplitUtils.checkParameterNotNull(authorNotesViewModel, "this$0");
                SplitUtils.checkParameterNotNull(episodeResponse, "data");
                // A failed save leaves saveState unchanged and posts the server message, or a
                // fallback resource string when the message is null.
                if (ApiRequests.isSuccessResponse(episodeResponse)) {
                    authorNotesViewModel.saveState.setValue(Boolean.TRUE);
                    return;
                }
                String message = episodeResponse.message;
                if (message == null) {
                    message = AppHelper.getString3(R.string.ar_);
                    SplitUtils.requireNonNullNamed(message, "getString(R.string.network_error_and_retry)");
                }
                authorNotesViewModel.getErrorMessage().postValue(message);
                return;
            default:
                IndependentCommunityViewModel communityViewModel = (IndependentCommunityViewModel) this.owner;
                ImageListResponse imageListResponse = (ImageListResponse) baseResponse;
                SplitUtils.checkParameterNotNull(communityViewModel, "this$0");
                SplitUtils.checkParameterNotNull(imageListResponse, "data");
                // A failed score reply posts nothing, so observers keep the previous value.
                if (ApiRequests.isSuccessResponse(imageListResponse)) {
                    communityViewModel.getMineScoreLiveData().setValue(imageListResponse);
                    return;
                }
                return;
        }
    }
}
