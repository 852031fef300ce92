/*
 * Runs a participant search when Enter is pressed in the dialog's search box. On key down with a
 * non-empty query, it shows the progress view and sends GET /api/feeds/searchParticipants with the
 * conversation id, the query word, limit 100 and page 0. The reply goes to
 * ParticipantsResponseListener, and ResponseCallback(dialog, 1) is set as the response listener.
 */
package app.conversation;

import android.view.KeyEvent;
import android.view.View;

import app.util2.StringUtils2;

import java.util.Objects;

import app.splitinstall.SplitUtils;
import app.contribution4.ResponseCallback;
import app.chat.model.ParticipantsResponse;
import app.net.request.RequestBuilder;

public final class SearchKeyListener implements View.OnKeyListener {
    public final ParticipantsDialogFragment dialog;

    public SearchKeyListener(ParticipantsDialogFragment participantsDialogFragment) {
        this.dialog = participantsDialogFragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        ParticipantsDialogFragment participantsDialogFragment = this.dialog;
        int i2 = ParticipantsDialogFragment.DEFAULT_TYPE;
        Objects.requireNonNull(participantsDialogFragment);
        // 66 is KeyEvent.KEYCODE_ENTER and action 0 is ACTION_DOWN, so a single Enter press
        // triggers only one search. The key-up event, an empty box or any other key returns false,
        // and the key goes on to normal handling.
        if (i != 66 || !StringUtils2.isNotEmpty(participantsDialogFragment.searchInput.getText().toString()) || keyEvent.getAction() != 0) {
            return false;
        }
        String obj = participantsDialogFragment.searchInput.getText().toString();
        // Nothing in this listener hides the progress view again.
        participantsDialogFragment.searchProgress.setVisibility(0);
        String str = participantsDialogFragment.conversationId;
        SplitUtils.checkParameterNotNull(str, "conversionId");
        SplitUtils.checkParameterNotNull(obj, "key");
        RequestBuilder.Options options = new RequestBuilder.Options();
        options.withParam("conversation_id", str);
        options.withParam("word", obj);
        options.withParam("limit", 100);
        // One page of at most 100 results is requested; any further matches are not fetched here.
        options.withParam("page", 0);
        RequestBuilder request = options.execute("GET", "/api/feeds/searchParticipants", ParticipantsResponse.class);
        request.successListener = new ParticipantsResponseListener(participantsDialogFragment);
        request.responseListener = new ResponseCallback(participantsDialogFragment, 1);
        // Returning true consumes the Enter key-down event.
        return true;
    }
}
