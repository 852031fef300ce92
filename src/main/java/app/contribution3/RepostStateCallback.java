/*
 * Handles two unrelated responses, chosen by type, using three captured objects whose classes
 * depend on that type. Type 0 finishes saving an episode in an EditViewModel: it reports success
 * or failure, clears the local cache on success, and publishes the finished flag and the response
 * on both paths. Any other type handles a follow request from a FollowPostViewHolder, marking the
 * user as followed and updating the repost view's follow button.
 */
package app.contribution3;

import com.toon.novel.ease.R;

import java.util.Map;
import java.util.Objects;

import app.comic.model.ContentStatResponse;
import app.content3.ArticleDataProcessor;
import app.fiction.model.ContentInfo;
import app.follow.ui.FollowPostViewHolder;
import app.model4.UserInfo;
import app.splitinstall.SplitUtils;
import app.ui.text.ContributionEventLogger;
import app.ui.text.ContributionUtils;
import app.util2.ApiRequests;
import mobi.renvitec.discover.follow.model.DynamicModel;
import mobi.renvitec.function.comment.view.CommentTopInfo;
import mobi.renvitec.widget.databinding.ViewRepostBinding;
import mobi.renvitec.widget.layout.comments.sub.RepostContentView;

public final class RepostStateCallback implements ApiRequests.ResponseListener {
    public final int type;
    /**
     * For type 0, owner, subject and detail are the EditViewModel, the ContentInfo and the episode
     * text. For other types they are the UserInfo, the DynamicModel and the FollowPostViewHolder.
     */
    public final Object owner;
    public final Object subject;
    public final Object detail;

    public RepostStateCallback(Object owner, Object subject, Object detail, int type) {
        this.type = type;
        this.owner = owner;
        this.subject = subject;
        this.detail = detail;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object result, int code, Map map) {
        switch (this.type) {
            case 0:
                EditViewModel contributeViewModel = (EditViewModel) this.owner;
                ContentInfo contentInfo = (ContentInfo) this.subject;
                String content = (String) this.detail;
                ContentStatResponse contentStatResponse = (ContentStatResponse) result;
                Objects.requireNonNull(contributeViewModel);
                // A failed save is reported with the content info and the response. A successful
                // one is reported with the processor's match and unused counts and the text's word
                // count.
                if (!ApiRequests.isSuccessResponse(contentStatResponse)) {
                    ContributionEventLogger.reportUpdateEpisodeFailed(contentInfo, contentStatResponse);
                } else {
                    ArticleDataProcessor articleDataProcessor = contributeViewModel.markdownProcessor;
                    ContributionEventLogger.reportNovelCheck(articleDataProcessor.matchCount, articleDataProcessor.unusedCount, ContributionUtils.countWords(content));
                    // The origin local cache is removed only after a successful save, so a failed
                    // save keeps the local copy.
                    contributeViewModel.contentParams.deleteOriginLocalCacheAfterSavedForJava(contentStatResponse);
                }
                // Both values are set on success and failure, so observers learn that the save
                // ended even when it failed.
                contributeViewModel.convertFinished.setValue(Boolean.TRUE);
                contributeViewModel.contributionInfo.setValue(contentStatResponse);
                return;
            default:
                UserInfo userInfo = (UserInfo) this.owner;
                DynamicModel dynamicModel = (DynamicModel) this.subject;
                FollowPostViewHolder followPostViewHolder = (FollowPostViewHolder) this.detail;
                CommentTopInfo.FollowResponse followResponse = (CommentTopInfo.FollowResponse) result;
                SplitUtils.checkParameterNotNull(userInfo, "$user");
                SplitUtils.checkParameterNotNull(dynamicModel, "$model");
                SplitUtils.checkParameterNotNull(followPostViewHolder, "this$0");
                // The user is marked as following only on success, and the repost view's follow
                // button below is disabled only on success too.
                if (ApiRequests.isSuccessResponse(followResponse)) {
                    userInfo.isFollowing = true;
                }
                // The view holder may have been rebound to another model while the request ran, so
                // the button changes only when the holder's current model still equals the
                // captured one.
                if (ApiRequests.isSuccessResponse(followResponse) && SplitUtils.areEqual(dynamicModel, followPostViewHolder.model)) {
                    RepostContentView repostContentView = followPostViewHolder.contentBinding.repostView;
                    ViewRepostBinding viewRepostBinding = repostContentView.getBinding();
                    viewRepostBinding.tvRepostFollow.setEnabled(false);
                    viewRepostBinding.tvRepostFollow.setText(repostContentView.getContext().getString(R.string.b3_));
                    return;
                }
                return;
        }
    }
}
