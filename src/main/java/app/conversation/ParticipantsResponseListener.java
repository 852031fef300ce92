/*
 * Receives the participant search reply for the participants dialog. A success response puts its
 * data into the search results adapter and hides the empty view. Any other response shows the
 * empty view and leaves the previous results in the adapter.
 */
package app.conversation;

import java.util.Objects;

import app.util2.ApiRequests;
import app.callbacks3.BaseResponse;
import app.chat.model.ParticipantsResponse;
import app.net.request.RequestBuilder;

public final class ParticipantsResponseListener implements RequestBuilder.ItemListener {
    public final ParticipantsDialogFragment dialog;

    public ParticipantsResponseListener(ParticipantsDialogFragment participantsDialogFragment) {
        this.dialog = participantsDialogFragment;
    }

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {
        ParticipantsDialogFragment participantsDialogFragment = this.dialog;
        ParticipantsResponse participantsResponse = (ParticipantsResponse) baseResponse;
        int i = ParticipantsDialogFragment.DEFAULT_TYPE;
        Objects.requireNonNull(participantsDialogFragment);
        // Only a success response replaces the search results.
        if (ApiRequests.isSuccessResponse(participantsResponse)) {
            participantsDialogFragment.searchAdapter.setData(participantsResponse.data);
            // 8 is View.GONE.
            participantsDialogFragment.emptyView.setVisibility(8);
            return;
        }
        // 0 is View.VISIBLE.
        participantsDialogFragment.emptyView.setVisibility(0);
    }
}
