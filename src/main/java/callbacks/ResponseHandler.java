/*
 * Routes an API response to one of seven handlers chosen by the type given at construction,
 * casting target to the class each handler needs. The branches load an episode draft into an
 * editor, append a contribution page and update paging state, flag a review list's load error,
 * post more topic posts or null, post check-in data to a fragment, and show a check-in success
 * screen after a rewards success. Any other type clears a share panel's loading state and posts an
 * error label. Every branch posts through LiveData setValue, so the handler must run on the main
 * thread.
 */
package callbacks;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import app.level.ExpRecordResponse;

import app.buffer.CollectionUtils2;

import app.mine.CheckInData;
import app.mine.MineFragment;

import app.util2.ApiRequests;
import app.util2.AppHelper;

import app.checkin.CheckinSuccessFragment;

import app.contribution3.ContributionViewModel;
import app.contribution3.ReviewStateViewModel;

import app.util.flag.Toggle;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.episode.edit.EpisodeEditData;

import app.model2.RewardsResponse;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.audiorecord.AudioRecordDraftActivity;

import app.comic.model.EpisodeResponse;

import app.feed.model.ImageListResponse;

import app.audio3.AudioEffectViewModel;

import api.writing.ActivityBookList;
import api.writing.PushListResponse;

import app.common.CommonUtils;

import app.topic4.TopicDetailViewModel;

import viewmodel3.SharePanelViewModel;

public final class ResponseHandler implements ApiRequests.ResponseListener {
   /**
    * Values 0 to 5 choose a branch; any other value takes the default share-panel branch.
    */
   public final int type;
   public final Object target;

   public ResponseHandler(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   // Dispatches the response to the handler selected by type.
   @Override
   public final void onResponse(Object data, int statusCode, Map arg2) {
      switch (this.type) {
         case 0: {
            DraftEditActions loader = (DraftEditActions) this.target;
            EpisodeResponse response = (EpisodeResponse) data;
            // An empty or missing episode posts true to loadFailed instead.
            if (EpisodeResponse.hasEpisodeContent(response)) {
               // The draft is applied before the edit data is posted, so observers see the updated
               // novel.
               loader.getNovel().applyDraft(response.data);
               MutableLiveData<EpisodeEditData> draftLive = loader.getEditor().episodeEditData;
               EpisodeResponse.EpisodeData episodeData = response.data;
               Object episodeContent = episodeData.episodeContent;
               EpisodeEditData editData = new EpisodeEditData(episodeData.title,
                     episodeContent instanceof CharSequence ? (CharSequence) episodeContent : null,
                     episodeData.authorsWords, episodeData.advertiseContentIds,
                     Integer.valueOf(episodeData.id), false);
               draftLive.setValue(editData);
            } else {
               loader.getEditor().loadFailed.setValue(Boolean.TRUE);
            }
            return;
         }
         case 1: {
            ContributionViewModel viewModel = (ContributionViewModel) this.target;
            ActivityBookList result = (ActivityBookList) data;
            MutableLiveData<Boolean> loadingPage = viewModel.isLoadingPage();
            Boolean falseValue = Boolean.FALSE;
            // Page loading is cleared before the result is checked, so it ends on success and
            // failure alike.
            loadingPage.setValue(falseValue);
            if (ApiRequests.isSuccessResponse(result)) {
               List<ActivityBookList> items = viewModel.getItems();
               // Each successful page, even an empty one, is appended, and the whole list is
               // posted again to icons.
               items.add(result);
               viewModel.icons.setValue(viewModel.getItems());
               // True when the page came back full: with countPerPage 20, a page of 20 items posts
               // true and a page of 15 posts false.
               viewModel.getAuthorInfo().setValue(result.countPerPage == CollectionUtils2.size(result.data));
               List<?> list = result.data;
               if (list != null && list.size() > 0) {
                  // retryCount holds the last page's item count, and pageIndex only advances past
                  // a non-empty page.
                  viewModel.retryCount = result.data.size();
                  viewModel.pageIndex++;
               } else {
                  viewModel.retryCount = 0;
               }

               int retryCount = viewModel.retryCount;
               // Worked cases: a first page of 12 items sets retryCount 12 and pageIndex 1 and
               // posts true; an empty first page leaves both at 0, posts false and reports the
               // intro page event; an empty later page matches neither branch and posts nothing.
               if (retryCount > 0 && viewModel.pageIndex > 0) {
                  viewModel.getLoginStatus().setValue(Boolean.TRUE);
               } else if (retryCount == 0 && viewModel.pageIndex == 0) {
                  viewModel.getLoginStatus().setValue(falseValue);
                  EventReporter.report(AppHelper.getContext(), "contribution_intro_page_show", new Bundle());
               }
            } else {
               // A failure posts true with the response's message, or with null when the response
               // itself is null.
               viewModel.getReloadMessage().setValue(new kotlin.Pair<>(Boolean.TRUE, result != null ? result.message : null));
            }

            // Refreshing is cleared on both paths.
            viewModel.isRefreshing().setValue(falseValue);
            return;
         }
         case 2: {
            ReviewStateViewModel viewModel = (ReviewStateViewModel) this.target;
            PushListResponse response = (PushListResponse) data;
            // The response is not read: the load-error view shows and the page-loading view hides.
            viewModel.getLoadingState().setValue(Boolean.TRUE);
            viewModel.emptyState.setValue(Boolean.FALSE);
            return;
         }
         case 3: {
            TopicDetailViewModel viewModel = (TopicDetailViewModel) this.target;
            ImageListResponse response = (ImageListResponse) data;
            Objects.requireNonNull(viewModel);
            if (ApiRequests.isSuccessResponse(response)) {
               // A success with no items posts null, the same as a failure.
               List<?> list = response.data;
               if (list != null && !list.isEmpty()) {
                  viewModel.topicPostsMoreLiveData.setValue(response);
                  return;
               }
            }
            viewModel.topicPostsMoreLiveData.setValue(null);
            return;
         }
         case 4: {
            MineFragment fragment = (MineFragment) this.target;
            CheckInData checkInData = (CheckInData) data;
            // The check-in data is posted as received, null included.
            fragment.configLiveData.setValue(checkInData);
            return;
         }
         case 5: {
            AudioRecordDraftActivity activity = (AudioRecordDraftActivity) this.target;
            RewardsResponse response = (RewardsResponse) data;
            Objects.requireNonNull(activity);
            // A failed rewards call changes nothing visible.
            if (ApiRequests.isSuccessResponse(response)) {
               AudioEffectViewModel viewModel = activity.viewModel;
               Objects.requireNonNull(viewModel);
               // Count and detail are posted before the success fragment is shown and a
               // Toggle(true) event is sent on the default EventBus.
               viewModel.getCount().setValue(2);
               viewModel.getDetail().setValue(response);
               new CheckinSuccessFragment().show(activity.getSupportFragmentManager(), null);
               org.greenrobot.eventbus.EventBus.getDefault().post(new Toggle(true));
            }
            return;
         }
         default: {
            SharePanelViewModel viewModel = (SharePanelViewModel) this.target;
            ExpRecordResponse response = (ExpRecordResponse) data;
            // Loading is cleared before the new label is posted and the panel is hidden.
            viewModel.setLoading(false);
            // The label comes from CommonUtils.getErrorMessageFromAppContext on the response,
            // whatever its outcome.
            viewModel.getLabel().setValue(CommonUtils.INSTANCE.getErrorMessageFromAppContext(response));
            viewModel.setDialogVisible(false);
            return;
         }
      }
   }
}
