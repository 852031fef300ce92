/*
 * Receives successful replies for six unrelated screens and dispatches them by type. The types are
 * 0 author notes save, 1 community hot topics, 2 nearby user card, 3 filter groups, 4 group-name
 * change allowance, and any other value search suggestions. Each case casts owner and the response
 * to the classes that case expects, so the type given at construction must match the owner passed
 * with it. The cases that check isSuccessResponse drop failed replies silently, except the
 * author-notes case, which posts an error message.
 */
package app.contribution3;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;

import api.writing.EpisodeResponse;
import app.callbacks3.BaseResponse;
import app.syrenor.FilterFragment;
import app.syrenor.FilterGroupResponse;
import app.fiction.model.NearbyUserResponse;
import app.fiction.model.SearchResponse;
import app.immodel.GroupNameChangeResult;
import app.login2.SuggestionLoader;
import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;
import app.topic4.IndependentCommunityViewModel;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import discover.DiscoverUserCardViewModel;
import handler.WorkerHelper;
import mobi.renvitec.im.databinding.ActivityModifyGroupNameBinding;
import mobi.renvitec.im.widget.activity.ModifyGroupNameActivity;
import models.CommunityResponse;

public final class MultiTaskHandler implements RequestBuilder.ItemListener {

    /**
     * Fixed at construction, it selects the case in onSuccess and so decides how owner and the
     * response are cast.
     */
    public final int type;
    public final Object owner;

    public MultiTaskHandler(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {
        switch (this.type) {
            case 0:
                AuthorNotesViewModel this$0 = (AuthorNotesViewModel) this.owner;
                EpisodeResponse data = (EpisodeResponse) baseResponse;
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                SplitUtils.checkParameterNotNull(data, "data");
                // This is the same handling as type 1 of ContributionResultHandler: success sets
                // saveState to true, and anything else posts the server message or a fallback
                // resource string.
                if (ApiRequests.isSuccessResponse(data)) {
                    this$0.saveState.setValue(Boolean.TRUE);
                    return;
                }
                String message = data.message;
                if (message == null) {
                    message = AppHelper.getString3(R.string.ar_);
                    SplitUtils.requireNonNullNamed(message, "getString(R.string.network_error_and_retry)");
                }
                this$0.getErrorMessage().postValue(message);
                return;
            case 1:
                IndependentCommunityViewModel communityViewModel = (IndependentCommunityViewModel) this.owner;
                CommunityResponse communityResponse = (CommunityResponse) baseResponse;
                SplitUtils.checkParameterNotNull(communityViewModel, "this$0");
                SplitUtils.checkParameterNotNull(communityResponse, "data");
                if (ApiRequests.isSuccessResponse(communityResponse)) {
                    // The whole data object is published as hot topics first, even when it is
                    // null. The popup, icon and banner values follow only when data is present.
                    communityViewModel.getHotTopicsLiveData().setValue(communityResponse.data);
                    CommunityResponse.CommunityData communityData = communityResponse.data;
                    if (communityData != null) {
                        CommunityResponse.UgcPopupInfos ugcPopupInfos = communityData.ugcCommunity;
                        // The popup info is published only when ugcCommunity, its newPopupInfo and
                        // that object's levelImageUrl are all non-null, so a popup without a level
                        // image is not published.
                        if ((ugcPopupInfos != null ? ugcPopupInfos.newPopupInfo : null) != null) {
                            if ((ugcPopupInfos != null ? ugcPopupInfos.newPopupInfo : null).levelImageUrl != null) {
                                communityViewModel.getHotTopicsData().setValue(ugcPopupInfos);
                            }
                        }
                    }
                    CommunityResponse.CommunityData communityData2 = communityResponse.data;
                    if (communityData2 != null) {
                        communityViewModel.getTopUsersLiveData().setValue(communityData2.icons);
                        communityViewModel.getBannersLiveData().setValue(communityData2.images);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                DiscoverUserCardViewModel userCardViewModel = (DiscoverUserCardViewModel) this.owner;
                NearbyUserResponse nearbyUserResponse = (NearbyUserResponse) baseResponse;
                SplitUtils.checkParameterNotNull(userCardViewModel, "this$0");
                SplitUtils.checkParameterNotNull(nearbyUserResponse, "result");
                // There is no success check here, so every reply, including a failed one, is
                // stored as the user card.
                userCardViewModel.userCard.setValue(nearbyUserResponse);
                return;
            case 3:
                FilterFragment.FilterViewState viewState = (FilterFragment.FilterViewState) this.owner;
                FilterGroupResponse filterResponse = (FilterGroupResponse) baseResponse;
                SplitUtils.checkParameterNotNull(viewState, "this$0");
                SplitUtils.checkParameterNotNull(filterResponse, "it");
                Iterable<FilterGroupResponse.FilterGroup> groups = filterResponse.data;
                FilterGroupResponse.FilterGroup matchedGroup = null;
                if (groups != null) {
                    // first group whose type matches the current category
                    for (FilterGroupResponse.FilterGroup group : groups) {
                        if (group.type == viewState.getCategoryId()) {
                            matchedGroup = group;
                            break;
                        }
                    }
                }
                // A null data list and a list with no group of the current category both pass null
                // to setFilterResult. That is the same value the default case of ResponseHandler2
                // sets.
                viewState.setFilterResult(matchedGroup);
                return;
            case 4:
                ModifyGroupNameActivity activity = (ModifyGroupNameActivity) this.owner;
                GroupNameChangeResult groupNameResult = (GroupNameChangeResult) baseResponse;
                int initFlag = ModifyGroupNameActivity.initFlag;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                SplitUtils.checkParameterNotNull(groupNameResult, "it");
                GroupNameChangeResult.ChangeInfo changeInfo = groupNameResult.data;
                // A missing data object counts as 0 changes left. For example, a changeNameCount
                // of 2 enables the nav bar subtitle view, and 0 disables it.
                boolean canChangeName = (changeInfo != null ? changeInfo.changeNameCount : 0) > 0;
                ActivityModifyGroupNameBinding activityModifyGroupNameBinding = activity.binding;
                // The binding must be set before a reply arrives, because a null binding ends in
                // an exception at either use below.
                if (activityModifyGroupNameBinding == null) {
                    SplitUtils.throwUninitialized("binding");
                    throw null;
                }
                activityModifyGroupNameBinding.navBar.getSubTitleView().setEnabled(canChangeName);
                ActivityModifyGroupNameBinding activityModifyGroupNameBinding2 = activity.binding;
                if (activityModifyGroupNameBinding2 != null) {
                    // The tips text comes from changeNameMessage and is set to null when data is
                    // missing.
                    activityModifyGroupNameBinding2.tvChangeNameTips.setText(groupNameResult.data != null ? groupNameResult.data.changeNameMessage : null);
                    return;
                } else {
                    SplitUtils.throwUninitialized("binding");
                    throw null;
                }
            default:
                SuggestionLoader suggestionLoader = (SuggestionLoader) this.owner;
                SearchResponse result = (SearchResponse) baseResponse;
                SplitUtils.checkParameterNotNull(suggestionLoader, "this$0");
                SplitUtils.checkParameterNotNull(result, "result");
                List<SearchResponse.SearchResultItem> list = result.data;
                // A null list is replaced with an empty one, so suggestions is not null after this
                // reply.
                if (list == null) {
                    list = new ArrayList<>();
                }
                suggestionLoader.suggestions = list;
                // An empty result ends loading straight away. Otherwise the first suggestion
                // is loaded in the background and loadingState is not changed here.
                if (list.isEmpty()) {
                    suggestionLoader.loadingState.postValue(Boolean.FALSE);
                    return;
                } else {
                    WorkerHelper workerHelper = WorkerHelper.instance;
                    // loadSuggestion runs as a suspend call through WorkerHelper, starting at
                    // index 0.
                    WorkerHelper.INSTANCE.postSuspend(continuation -> suggestionLoader.loadSuggestion(0, continuation));
                    return;
                }
        }
    }
}
