/*
 * Routes one ResultCallback to two unrelated handlers chosen by kind, casting owner, payload and
 * result to the types that branch expects. Kind 0 reads the result as an Integer and stores it as
 * the draft loader's episodeId, then launches an update coroutine on IO with the content id, that
 * value and the response's id. Any other kind reads the result as a Boolean and toggles a like on
 * the role holder when it is true. An owner or payload of the wrong type for the kind throws
 * ClassCastException.
 */
package app.beldavik.draft;

import app.callback4.ResultCallback;

import app.comic.model.ContentStatResponse;

import app.content3.ArticleDataProcessor;

import app.ui.text.UpdateErrorCorrectionIdCoroutine;

import beldavik.role.RoleInfoAdapter;
import beldavik.role.RoleInfoResponse;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class ActionResultCallback implements ResultCallback {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ActionResultCallback(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0: {
                DialogDraftViewModel viewModel = (DialogDraftViewModel) this.owner;
                ContentStatResponse response = (ContentStatResponse) this.payload;
                Integer number = (Integer) result;
                // A null result skips both the local update and the server call.
                if (number != null) {
                    int intValue = number.intValue();
                    ArticleDataProcessor dataProcessor = viewModel.getDraftLoader();
                    // The loader may be absent, and the server update is still sent.
                    if (dataProcessor != null) {
                        dataProcessor.episodeId = intValue;
                    }
                    long contentId = viewModel.contentId;
                    // response.data must be non-null here, or reading its id throws.
                    long id = response.data.id;
                    // Sends the new value to the server in the background
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateErrorCorrectionIdCoroutine(contentId, intValue, id));
                }
                return;
            }
            default: {
                RoleInfoAdapter.ViewHolder holder = (RoleInfoAdapter.ViewHolder) this.owner;
                RoleInfoResponse.RoleInfo data = (RoleInfoResponse.RoleInfo) this.payload;
                // Unboxing throws NullPointerException if the result is null.
                boolean booleanValue = (Boolean) result;
                if (booleanValue) {
                    holder.toggleLike(data);
                }
                return;
            }
        }

    }
}
