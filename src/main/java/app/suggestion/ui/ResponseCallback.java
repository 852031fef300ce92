/*
 * Routes an ApiRequests response to one of two handlers chosen by kind, with owner and arg holding
 * the captured objects each handler needs. Kind 0 passes a topic search result, with its query
 * string, to a TopicSearchFragment. Any other kind copies the chat messages from a newly loaded
 * ContentDetail into an existing one, then signals the reading view model's loadingFlow. owner and
 * arg must match the kind given to the constructor, or the casts throw ClassCastException.
 */
package app.suggestion.ui;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import app.util2.ApiRequests;

import java.util.Map;
import java.util.Objects;

import app.feed.model.TopicListResponse;
import app.comic.model.ContentDetail;
import app.reader.BaseReadViewModel;
import app.ui.content.BeldaVikReadViewModel;
import app.splitinstall.SplitUtils;
import app.dialog4.EventFlow;
import androidx.lifecycle.ViewModelKt;

// Handles a response in the way selected by kind.
public final class ResponseCallback implements ApiRequests.ResponseListener {

    /**
     * 0 selects the topic search branch, and every other value selects the content detail branch.
     */
    public final int kind;
    /**
     * For kind 0 this is the TopicSearchFragment; otherwise it is the ContentDetail that receives
     * the messages.
     */
    public final Object owner;
    /**
     * For kind 0 this is the query string; otherwise it is the BeldaVikReadViewModel.
     */
    public final Object arg;

    public ResponseCallback(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        switch (kind) {
            case 0: {
                TopicSearchFragment topicSearchFragment = (TopicSearchFragment) this.owner;
                String query = (String) this.arg;
                TopicListResponse topicListResponse = (TopicListResponse) obj;
                int flag = TopicSearchFragment.DEFAULT_FLAG;
                // Only the captured fragment is checked, so a null topicListResponse is still
                // passed on to handleSearchResult.
                SplitUtils.checkParameterNotNull(topicSearchFragment, "this$0");
                topicSearchFragment.handleSearchResult(query, topicListResponse);
                return;
            }
            default: {
                ContentDetail contentDetail = (ContentDetail) this.owner;
                BaseReadViewModel baseReadViewModel = (BeldaVikReadViewModel) this.arg;
                ContentDetail loadedDetail = (ContentDetail) obj;
                // BeldaVikReadViewModel has no DEFAULT_INDEX companion constant; it was only read here.
                SplitUtils.checkParameterNotNull(contentDetail, "$nonNullModel");
                SplitUtils.checkParameterNotNull(baseReadViewModel, "this$0");
                // Only chatMessages is copied, and the rest of the loaded detail is dropped. A
                // null obj throws NullPointerException here, before any emit.
                contentDetail.chatMessages = loadedDetail.getChatMessages();
                EventFlow loadingFlow = baseReadViewModel.loadingFlow;
                CoroutineScope scope = ViewModelKt.getViewModelScope(baseReadViewModel);
                Boolean value = Boolean.TRUE;
                // Throws NullPointerException before launching if the view model has no
                // loadingFlow.
                Objects.requireNonNull(loadingFlow);
                // Emits TRUE on loadingFlow, in the scope taken from the view model, after the
                // messages are stored.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> loadingFlow.emit(value, continuation));
                return;
            }
        }
    }
}
