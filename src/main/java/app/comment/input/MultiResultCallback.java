/*
 * Result callback whose two captured objects and handling depend on type. With type 0 they are a
 * comment view holder and a comment, and a Boolean result is passed to the holder's dataSource as
 * that comment's new state. Any other type treats them as a draft view model and a stat response,
 * takes an Integer episode id, stores it on the draft loader and starts a background update with
 * it.
 */
package app.comment.input;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import app.callback4.ResultCallback;
import app.callback5.CheckInStateListener;
import app.comic.model.ContentStatResponse;
import app.comment3.Comment;
import app.content3.ArticleDataProcessor;
import app.beldavik.draft.DialogDraftViewModel;
import app.splitinstall.SplitUtils;
import app.ui.text.UpdateErrorCorrectionIdCoroutine;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class MultiResultCallback implements ResultCallback {
    public final int type;
    public final Object first;
    public final Object second;

    public MultiResultCallback(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object obj) {
        switch (this.type) {
            case 0:
                CommentViewHolder commentViewHolder = (CommentViewHolder) this.first;
                Comment comment = (Comment) this.second;
                Boolean bool = (Boolean) obj;
                SplitUtils.checkParameterNotNull(commentViewHolder, "this$0");
                SplitUtils.checkParameterNotNull(comment, "$model");
                CheckInStateListener checkInStateListener = commentViewHolder.dataSource;
                if (checkInStateListener != null) {
                    // The Boolean must be non-null, but it is only checked once a listener exists;
                    // without one the result is dropped unchecked.
                    SplitUtils.requireNonNullNamed(bool, "setTop");
                    checkInStateListener.onStateChanged(bool, comment);
                    return;
                }
                return;
            default:
                DialogDraftViewModel dialogDraftViewModel = (DialogDraftViewModel) this.first;
                ContentStatResponse contentStatResponse = (ContentStatResponse) this.second;
                Integer num = (Integer) obj;
                SplitUtils.checkParameterNotNull(dialogDraftViewModel, "this$0");
                SplitUtils.checkParameterNotNull(contentStatResponse, "$it");
                // A null episode id ends the call with nothing stored and nothing launched.
                if (num != null) {
                    int intValue = num.intValue();
                    ArticleDataProcessor articleDataProcessor = dialogDraftViewModel.getDraftLoader();
                    // Without a draft loader the id is not stored, but the background update below
                    // still runs.
                    if (articleDataProcessor != null) {
                        articleDataProcessor.episodeId = intValue;
                    }
                    long contentId = dialogDraftViewModel.contentId;
                    // contentStatResponse.data must be non-null here.
                    long dataId = contentStatResponse.data.id;
                    // Runs on the IO dispatcher in a newly created scope, passing the view model's
                    // contentId, the new episode id and the stat data id, e.g. content 12, episode
                    // 3 and data 40.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateErrorCorrectionIdCoroutine(contentId, intValue, dataId));
                    return;
                }
                return;
        }
    }
}
