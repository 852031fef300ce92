/*
 * Response listener whose kind decides how the two stored objects are cast and used when a request
 * completes. Kind 0 forwards the response to an optional outer listener and then resets a comment
 * input. Any other kind clears an episode's loading flag, publishes the episode and requests
 * unlock info.
 */
package app.comment5;

import app.callbacks3.BaseResponse;
import app.feed.model.CommentSupportResponse;
import app.fiction.model.BaseEpisode;
import app.listener2.UnlockViewModel;
import app.util2.ApiRequests;

import java.util.List;
import java.util.Map;

public final class ChainedCallback<T> implements ApiRequests.ResponseListener<T> {
    public final int kind;

    public final Object first;

    public final Object second;

    public ChainedCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onResponse(T result, int code, Map<String, List<String>> extra) {
        switch (this.kind){
            case 0:
                ApiRequests.ResponseListener listener = (ApiRequests.ResponseListener) this.first;
                CommentInputBase inputBase = (CommentInputBase) this.second;
                CommentSupportResponse response = (CommentSupportResponse) result;

                // The outer listener may be null. restoreDefaults runs after the forward whether
                // or not a listener was given.
                if (listener != null) {
                    listener.onResponse(response, code, extra);
                }

                inputBase.restoreDefaults();

                break;
            default:

                UnlockViewModel viewModel = (UnlockViewModel) this.first;
                BaseEpisode episode = (BaseEpisode) this.second;
                BaseResponse baseResponse = (BaseResponse) result;
                UnlockViewModel.Companion companion = UnlockViewModel.Companion;
                // The flag is cleared before setValue, so observers of content info receive an
                // episode already marked as not loading. loadUnlockInfo then runs whatever the
                // response or code.
                episode.isLoading = false;
                viewModel.getContentInfo().setValue(episode);
                viewModel.loadUnlockInfo();
        }


    }
}
