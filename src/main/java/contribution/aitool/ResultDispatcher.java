/*
 * Receives API responses and, depending on the kind value set at construction, writes each one
 * into a specific view model, dialog or view holder. Most branches check the response with
 * ApiRequests.isSuccessResponse and change state only on success. Case 3 records a quality log
 * entry and then forwards the raw result to another listener. The default branch handles an
 * ad-unlock result by clearing the loading state and, on failure, caching and reporting the
 * failure. The owner and response are cast per kind, so each kind must be paired with the matching
 * owner type and request.
 */
package contribution.aitool;

import app.audioplayer.MgtAudioPlayer;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.util2.ApiRequests;
import app.util2.AppHelper;

import app.contribution3.NovelContributionViewModel;

import app.buffer.CollectionUtils2;

import kotlin.collections.CollectionsKt;

import comment.score.RalriRiaListViewModel;

import app.contribution.SelectWorkData;

import author.dialog.SelectBookDialog;

import api.writing.ActivityBookList;
import api.writing.ContentSyncResponse;
import api.writing.FilterRules;

import post.create.RedirectResult;

import app.model.feed.FollowStatusResponse;
import app.model.feed.SuggestionListResponse;

import app.follow.FollowViewModel;

import app.discover.InterestedUsersSection;

import app.model4.UserInfo;

import app.listener2.UnlockViewModel;

import app.cache3.ByteCache;

import app.ui.popup.ToastCompat;

import app.common.CommonUtils;

import mobi.renvitec.common.event.EventReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

public final class ResultDispatcher implements ApiRequests.ResponseListener {

   public final Object owner;
   /**
    * Values 0 to 6 have their own cases, and any other value is treated as an ad-unlock response.
    */
   public final int kind;

   public ResultDispatcher(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override // app.util2.ApiRequests.ResponseListener
   public final void onResponse(Object response, int statusCode, Map headers) {
      // kind selects which owner receives the response
      switch (kind) {
         case 0:
            ContributionDetailViewModel detailViewModel = (ContributionDetailViewModel) this.owner;
            ContentSyncResponse contentSyncResponse = (ContentSyncResponse) response;
            // Published without a success check, unlike most other branches.
            detailViewModel.getEpisodeLiveData().setValue(contentSyncResponse);
            return;
         case 1:
            SelectBookDialog selectBookDialog = (SelectBookDialog) this.owner;
            ActivityBookList activityBookList = (ActivityBookList) response;
            // Nothing is published when the request fails or data is null. An empty list still
            // republishes the current selectedWorks, but the page is not advanced.
            if (ApiRequests.isSuccessResponse(activityBookList)) {
               List<ActivityBookList.BookItem> books = activityBookList.data;
               if (books != null) {
                  if (books.size() > 0) {
                     // The page counter advances only when the response actually returned items.
                     selectBookDialog.page++;
                     List works = selectBookDialog.selectedWorks;
                     // leave out the work that is currently selected
                     ArrayList<ActivityBookList.BookItem> otherBooks = new ArrayList<>();
                     for (ActivityBookList.BookItem bookItem : activityBookList.data) {
                        Integer currentWorkId = selectBookDialog.currentWorkId;
                        // With a null currentWorkId every item is kept; otherwise only items whose
                        // id equals it are dropped. Example: ids 4, 7 and 9 with currentWorkId 7
                        // leave 4 and 9.
                        if (currentWorkId == null || bookItem.id != currentWorkId.intValue()) {
                           otherBooks.add(bookItem);
                        }
                     }
                     // collectionSizeOrDefault only gives the initial capacity, here the size of
                     // otherBooks.
                     ArrayList<SelectWorkData> workItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(otherBooks, 10));
                     for (ActivityBookList.BookItem bookItem : otherBooks) {
                        workItems.add(new SelectWorkData(bookItem, false));
                     }
                     // New items are appended to the existing selectedWorks list, so items from
                     // earlier pages stay in it.
                     works.addAll(workItems);
                  }
                  selectBookDialog.worksLiveData.setValue(selectBookDialog.selectedWorks);
                  return;
               }
               return;
            }
            return;
         case 2:
            NovelContributionViewModel novelContributionViewModel = (NovelContributionViewModel) this.owner;
            FilterRules filterRules = (FilterRules) response;
            if (ApiRequests.isSuccessResponse(filterRules)) {
               // The rule URL is set whenever the request succeeds, even when it carries no filter
               // groups.
               novelContributionViewModel.titleData.setValue(filterRules.ruleUrl);
               List<FilterRules.FilterGroup> groups = filterRules.data;
               if (!CollectionUtils2.isEmpty(groups)) {
                  ArrayList names = new ArrayList();
                  ArrayList paramsList = new ArrayList();
                  Iterator<FilterRules.FilterGroup> groupIterator = groups.iterator();
                  while (groupIterator.hasNext()) {
                     FilterRules.FilterGroup group = groupIterator.next();
                     if (group != null) {
                        // Groups are flattened into options, and the group name is added once for
                        // each option. A group with three options puts its name into names three
                        // times.
                        Iterator<FilterRules.FilterGroup.FilterOption> optionIterator = group.filters.iterator();
                        while (optionIterator.hasNext()) {
                           FilterRules.FilterGroup.FilterOption option = optionIterator.next();
                           names.add(group.name);
                           if (option != null) {
                              paramsList.add(option.params);
                           }
                        }
                     }
                  }
                  novelContributionViewModel.chaptersData.setValue(paramsList);
                  novelContributionViewModel.tagsData.setValue(names);
               }
            }
            // Loading is cleared on every path, whether the request succeeded or failed.
            novelContributionViewModel.setLoading(false);
            return;
         case 3:
            ApiRequests.ResponseListener responseListener = (ApiRequests.ResponseListener) this.owner;
            RedirectResult redirectResult = (RedirectResult) response;
            RedirectResult.RedirectTarget redirectTarget;
            int postId;
            // The post id falls back to -1 when there is no result or no data. For example, a null
            // result logs state 0, error code -1 and the message "result is null".
            if (redirectResult != null && (redirectTarget = redirectResult.data) != null) {
               postId = redirectTarget.id;
            } else {
               postId = -1;
            }
            int state = ApiRequests.isSuccessResponse(redirectResult) ? 1 : 0;
            int errorCode = redirectResult == null ? -1 : redirectResult.errorCode;
            String errorMessage = redirectResult == null ? "result is null" : redirectResult.message;
            // A result whose message is null is logged as "empty message".
            if (errorMessage == null) {
               errorMessage = "empty message";
            }
            AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
            fields.setBizType("community");
            fields.setDescription("CreatePost");
            fields.setState(state);
            fields.setErrorCode(errorCode);
            fields.setErrorMessage(errorMessage);
            Bundle postBundle = new Bundle();
            postBundle.putInt("post_id", postId);
            // comment_id is fixed at -1 for this event.
            postBundle.putInt("comment_id", -1);
            fields.setBundle(postBundle);
            AppQualityLogger.logQuality(fields);
            // The wrapped listener is called after logging and receives the same, possibly null,
            // result together with the status and headers.
            responseListener.onResponse(redirectResult, statusCode, headers);
            return;
         case 4:
            RalriRiaListViewModel ralriRiaListViewModel = (RalriRiaListViewModel) this.owner;
            // The response is ignored, and this kind only moves the UI into the error state.
            ralriRiaListViewModel.uiState.setValue(RalriRiaListViewModel.LoadState.ErrorState.INSTANCE);
            return;
         case 5:
            FollowViewModel followViewModel = (FollowViewModel) this.owner;
            SuggestionListResponse suggestionListResponse = (SuggestionListResponse) response;
            // The unsaved flag is cleared and follow state recomputed before the result is
            // checked, so both happen on success and on failure.
            followViewModel.hasUnsavedFollowA = false;
            followViewModel.updateFollowEnabled();
            if (ApiRequests.isSuccessResponse(suggestionListResponse)) {
               followViewModel.commentLiveData.setValue(suggestionListResponse);
               followViewModel.isSendEnabledA = false;
            } else {
               // On failure the send flag is set back to true; updateSendEnabled then applies
               // whichever value was set.
               followViewModel.isSendEnabledA = true;
            }
            followViewModel.updateSendEnabled();
            return;
         case 6:
            InterestedUsersSection.InterestedUserViewHolder interestedUserViewHolder = (InterestedUsersSection.InterestedUserViewHolder) this.owner;
            FollowStatusResponse followStatusResponse = (FollowStatusResponse) response;
            if (ApiRequests.isSuccessResponse(followStatusResponse)) {
               SuggestionListResponse.SuggestionTopic userInfo = interestedUserViewHolder.user;
               // The local follow flag is flipped only after the server confirms the change. Only
               // that row is then redrawn, using its stored position.
               userInfo.isFollowing = !userInfo.isFollowing;
               interestedUserViewHolder.adapter.notifyItemChanged(interestedUserViewHolder.position);
               return;
            }
            return;
         default:
            UnlockViewModel unlockViewModel = (UnlockViewModel) this.owner;
            JSONObject json = (JSONObject) response;
            // Loading is hidden before the result is inspected, so it ends on success and on
            // failure alike.
            unlockViewModel.showLoading.setValue(Boolean.FALSE);
            if (ApiRequests.isSuccess(json)) {
               unlockViewModel.trackUnlockSuccess("ad", 0, 1);
               return;
            }
            ToastCompat.showShortRes(R.string.ate);
            ByteCache byteCache = ByteCache.SingletonHolder.instance;
            // The key joins content id and episode id with a colon: content 12 and episode 3 give
            // "12:3". The failed attempt stores byte 0 under that key.
            String cacheKey = unlockViewModel.getContentId() + ":" + unlockViewModel.getEpisodeId();
            byteCache.cache.put(cacheKey, Byte.valueOf("0"));
            Bundle failureBundle = new Bundle();
            failureBundle.putInt("contentId", unlockViewModel.getContentId());
            failureBundle.putInt("episodeId", unlockViewModel.getEpisodeId());
            failureBundle.putString("message", CommonUtils.INSTANCE.getMessage(json));
            String readMode = unlockViewModel.readMode;
            // read_mode is added to the failure event only when the view model has one.
            if (readMode != null) {
               failureBundle.putString("read_mode", readMode);
            }
            EventReporter.report(AppHelper.getApplication(), "ad_unlock_failed", failureBundle);
            return;
      }
   }
}
