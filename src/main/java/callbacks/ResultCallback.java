/*
 * Routes one API response to one of seven owners, chosen by the integer type passed at
 * construction, so a single listener class serves many requests. The constructor stores the owner
 * and the type. onResponse switches on the type, casts the target and the result to the classes
 * that branch expects, and pushes the outcome into the owner's LiveData, adapters or fragment
 * manager. Types 0 to 5 each have a fixed branch, and every other value falls to the default
 * branch, which ignores the result. Each type must be paired with an owner of the matching class,
 * or the cast throws ClassCastException.
 */
package callbacks;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import api.writing.IncentiveResponse;
import app.comic.model.EpisodeResponse;
import app.comment3.CommentListResult;
import app.content.UserStateViewModel;
import app.contribution3.ContributionViewModel;
import app.contribution3.EditViewModel;
import app.episode.edit.EpisodeEditData;
import app.feed.model.ImageListResponse;
import kotlin.Lazy;
import app.medal.MedalResponse;
import app.postdetail2.PostCommentsPage;
import app.splitinstall.SplitUtils;
import app.topic4.TopicDetailViewModel;
import app.ui.binding.MedalInfoDialogFragment;
import app.util2.AbilityConfig;
import app.util2.ApiRequests;
import comment.list.CommentSection2;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import mobi.renvitec.community.post.activity.PostDetailActivity;
import mobi.renvitec.function.comment.CommentInputFragmentWithLabel;
import mobi.renvitec.module.usercenter.UserCenterActivity;
import mobi.renvitec.widget.edittext.MentionUserEditText;

public final class ResultCallback implements ApiRequests.ResponseListener {
    /**
     * Selects the branch in onResponse. Values 0 to 5 have their own cases; any other value uses
     * the default UserStateViewModel branch.
     */
    public final int type;
    /**
     * Owner whose state the response updates. Its runtime class must match the class that the
     * branch for type casts it to.
     */
    public final Object target;

    public ResultCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * No branch reads the int and map arguments; only the result and the stored owner decide the
     * outcome.
     */
    @Override
    public final void onResponse(Object result, int i, Map map) {
        int type = this.type;
        CharSequence charSequence = null;
        switch (type) {
            case 0:
                DraftEditActions draftEditActions = (DraftEditActions) this.target;
                EpisodeResponse episodeResponse = (EpisodeResponse) result;
                SplitUtils.checkParameterNotNull(draftEditActions, "this$0");
                // A response that fails the content check only raises loadFailed, so the editor
                // fields keep their previous values.
                if (EpisodeResponse.hasEpisodeContent(episodeResponse)) {
                    EditViewModel editViewModel = draftEditActions.getNovel();
                    SplitUtils.requireNonNullOrThrowNpe(episodeResponse);
                    editViewModel.applyDraft(episodeResponse.data);
                    EpisodeResponse.EpisodeData episodeData = episodeResponse.data;
                    String title = episodeData.title;
                    Object content = episodeData.episodeContent;
                    // The episode content is passed on only when it is a CharSequence. Any other
                    // type, or null, gives the edit data a null body, while the title, author
                    // words and ad ids still load.
                    if (content instanceof CharSequence) {
                        charSequence = (CharSequence) content;
                    }
                    // Setting the LiveData value hands the rebuilt episode, with its id boxed as
                    // an Integer, to the editor's observers.
                    draftEditActions.getEditor().episodeEditData.setValue(new EpisodeEditData(title, charSequence, episodeData.authorsWords, episodeData.advertiseContentIds, Integer.valueOf(episodeData.id), false));
                    return;
                }
                draftEditActions.getEditor().loadFailed.setValue(Boolean.TRUE);
                return;
            case 1:
                ContributionViewModel contributionViewModel = (ContributionViewModel) this.target;
                IncentiveResponse incentiveResponse = (IncentiveResponse) result;
                SplitUtils.checkParameterNotNull(contributionViewModel, "this$0");
                // A null response is ignored, so the last incentive value stays in place.
                if (incentiveResponse != null) {
                    contributionViewModel.getIncentiveInfo().setValue(incentiveResponse);
                }
                return;
            case 2:
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
                int defaultFlag = PostDetailActivity.DEFAULT_FLAG2;
                SplitUtils.checkParameterNotNull(postDetailActivity, "this$0");
                PostCommentsPage postCommentsPage = postDetailActivity.commentsAdapter;
                if (postCommentsPage == null) {
                    SplitUtils.throwUninitialized("commentsAdapter");
                    throw null;
                }
                // The header count is raised by exactly one on the client without reading the
                // reply. Position 0 of the count header adapter is then redrawn, so a count of 4
                // shows 5.
                CommentSection2.CountHeaderAdapter countHeaderAdapter = postCommentsPage.request.getCountAdapter();
                countHeaderAdapter.setCommentCount(countHeaderAdapter.getCommentCount() + 1);
                countHeaderAdapter.notifyItemChanged(0);
                // The jump to the list applies only when the ability flag is on and the send path
                // contains "create" as a case-sensitive substring. In every other case the
                // comments are reloaded through refreshComments.
                if (AbilityConfig.checkAbilityDefault("community_publish_show_first")) {
                    String sendCommentApi = postDetailActivity.apiPath;
                    SplitUtils.requireNonNullNamed(sendCommentApi, "sendCommentApi");
                    // A freshly created comment is shown by jumping to the comment list.
                    if (kotlin.text.StringsKt.contains(sendCommentApi, "create", false)) {
                        PostCommentsPage postCommentsPage2 = postDetailActivity.commentsAdapter;
                        if (postCommentsPage2 == null) {
                            SplitUtils.throwUninitialized("commentsAdapter");
                            throw null;
                        }
                        postCommentsPage2.request.getCountAdapter().selectSecondTab();
                        View listView = postDetailActivity.findViewById(R.id.b6e);
                        SplitUtils.requireNonNullNamed(listView, "findViewById(R.id.listView)");
                        ((RecyclerView) listView).scrollToPosition(2);
                        return;
                    }
                }
                postDetailActivity.refreshComments();
                return;
            case 3:
                TopicDetailViewModel topicDetailViewModel = (TopicDetailViewModel) this.target;
                ImageListResponse imageListResponse = (ImageListResponse) result;
                Objects.requireNonNull(topicDetailViewModel);
                // A failure and an empty or null list both post null, so observers must treat null
                // as meaning no posts.
                if (ApiRequests.isSuccessResponse(imageListResponse)) {
                    List<ImageListResponse.ImageItem> list = imageListResponse.data;
                    if (!(list == null || list.isEmpty())) {
                        topicDetailViewModel.postsLiveData.setValue(imageListResponse);
                        return;
                    }
                }
                topicDetailViewModel.postsLiveData.setValue(null);
                return;
            case 4:
                CommentInputFragmentWithLabel commentInputFragmentWithLabel = (CommentInputFragmentWithLabel) this.target;
                CommentListResult commentListResult = (CommentListResult) result;
                int defaultValue = CommentInputFragmentWithLabel.DEFAULT_VALUE3;
                SplitUtils.checkParameterNotNull(commentInputFragmentWithLabel, "this$0");
                MentionUserEditText editText = commentInputFragmentWithLabel.getEditText();
                // When getEditText returns null, the results are dropped without error.
                if (editText != null) {
                    commentInputFragmentWithLabel.getInputHelper().showResults(editText, commentListResult);
                    return;
                }
                return;
            case 5:
                UserCenterActivity userCenterActivity = (UserCenterActivity) this.target;
                MedalResponse medalResponse = (MedalResponse) result;
                int noId = UserCenterActivity.NO_ID;
                Objects.requireNonNull(userCenterActivity);
                // The dialog is built only for a success response with non-null data. That data
                // travels to the fragment as a Serializable under the "data" key.
                if (ApiRequests.isSuccessResponse(medalResponse) && medalResponse.data != null) {
                    FragmentManager supportFragmentManager = userCenterActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    MedalInfoDialogFragment medalInfoDialogFragment = new MedalInfoDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", medalResponse.data);
                    medalInfoDialogFragment.setArguments(bundle);
                    // Container id 0 adds the fragment without placing it in any of the activity's
                    // views. commitAllowingStateLoss lets the commit run even after the activity
                    // has saved its state, but then the change may be lost on restore.
                    transaction.add(0, medalInfoDialogFragment, null);
                    transaction.commitAllowingStateLoss();
                    return;
                }
                return;
            default:
                // Every type other than 0 to 5 lands here. The response is ignored, busy is
                // cleared and refreshing is set.
                UserStateViewModel userStateViewModel = (UserStateViewModel) this.target;
                SplitUtils.checkParameterNotNull(userStateViewModel, "this$0");
                userStateViewModel.isBusy().setValue(Boolean.FALSE);
                userStateViewModel.isRefreshing().setValue(Boolean.TRUE);
                return;
        }
    }
}
