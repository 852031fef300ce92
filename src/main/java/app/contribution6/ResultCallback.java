/*
 * Holds two captured objects and a kind number, and onResult casts them and the delivered value to
 * the types that kind expects. Kind 0 finishes the dialogue-novel choice of TypeSelectDialog. Kind
 * 1 records an episode id on an EditViewModel and starts a background update. Kind 2 opens a
 * comment input for a topic, and any other kind stores a topic name list. A mismatch between kind,
 * captured objects and value type fails with ClassCastException at the first cast.
 */
package app.contribution6;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Objects;

import app.nav.UrlHandlerRouter;
import app.contribution3.EditViewModel;
import app.comic.model.ContentStatResponse;
import app.content3.ArticleDataProcessor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.ui.text.UpdateErrorCorrectionIdCoroutine;
import app.community.ui.TopicLikeController;
import app.community.ui.EmptyBooleanCallback;
import app.comment3.Comment;
import app.comment4.CommentInputDialogs;
import app.splitinstall.SplitUtils;
import kotlin.jvm.internal.Ref.ObjectRef;
import callback2.TopicEditViewModel;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public final class ResultCallback implements app.callback4.ResultCallback {
    /**
     * kind picks the branch in onResult; every value other than 0, 1 and 2 takes the default
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onResult(Object value) {
        switch (this.kind) {
            case 0:
                // Repeats the signed-in steps of TypeSelectDialog's dialogue branch: open the url,
                // dismiss the dialog, and report the type choice.
                TypeSelectDialog typeSelectDialog = (TypeSelectDialog) this.first;
                String url = (String) this.second;
                Boolean flag = (Boolean) value;
                int defaultType = TypeSelectDialog.DEFAULT_TYPE;
                Objects.requireNonNull(typeSelectDialog);
                UrlHandlerRouter.getInstance().openUrlWithCallback(typeSelectDialog.getContext(), url, null);
                typeSelectDialog.dismissAllowingStateLoss();
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "对话小说");
                mobi.renvitec.common.event.EventReporter.reportButtonClick("作品类型选择", bundle);
                return;
            case 1:
                EditViewModel editViewModel = (EditViewModel) this.first;
                ContentStatResponse contentStatResponse = (ContentStatResponse) this.second;
                // value must be a non-null Integer; unboxing a null throws before the coroutine
                // starts.
                Integer episodeId = (Integer) value;
                ArticleDataProcessor articleDataProcessor = editViewModel.markdownProcessor;
                // The episode id is written to the processor only when one exists; the coroutine
                // below runs either way.
                if (articleDataProcessor != null) {
                    articleDataProcessor.episodeId = episodeId.intValue();
                }
                // Launched in a new IO-dispatched scope that belongs to no lifecycle, with the
                // content id, the episode id and the stat data id widened to long.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateErrorCorrectionIdCoroutine(editViewModel.contentId, episodeId.intValue(), (long) contentStatResponse.data.id));
                return;
            case 2:
                TopicLikeController topicLikeController = (TopicLikeController) this.first;
                TopicFeedData topicFeedData = (TopicFeedData) this.second;
                Comment comment = (Comment) value;
                SplitUtils.checkParameterNotNull(topicLikeController, "this$0");
                SplitUtils.checkParameterNotNull(topicFeedData, "$data");
                CommentInputDialogs commentInputDialogs = CommentInputDialogs.INSTANCE;
                Context context = topicLikeController.bottomView.getContext();
                SplitUtils.requireNonNullNamed(context, "bottomView.context");
                // The comment id comes first; without a comment a positive postId is used, and
                // otherwise the feed id. Example: null comment, postId 0, id 7 gives 7; postId 12
                // gives 12.
                int targetId = comment != null ? comment.id : topicFeedData.postId > 0 ? topicFeedData.postId : topicFeedData.id;
                // Everything but the content id, the post-api flag and the dismiss callback keeps
                // its default.
                commentInputDialogs.showCommentInput(context, "", targetId, -1, -1, -1, -1, true, null, null, EmptyBooleanCallback.INSTANCE);
                return;
            default:
                ObjectRef objectRef = (ObjectRef) this.first;
                TopicEditViewModel topicEditViewModel = (TopicEditViewModel) this.second;
                List list = (List) value;
                int topicLimit = TopicEditViewModel.Companion.getTOPIC_LIMIT();
                SplitUtils.checkParameterNotNull(objectRef, "$history");
                SplitUtils.checkParameterNotNull(topicEditViewModel, "this$0");
                // The list is stored in the shared ObjectRef so its holder sees the latest
                // selection, and is then published through selectedNames.
                objectRef.element = list;
                topicEditViewModel.selectedNames.setValue(list);
                return;
        }
    }
}
