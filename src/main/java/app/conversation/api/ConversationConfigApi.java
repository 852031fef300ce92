package app.conversation.api;

import java.util.Map;

import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

/**
 * Changes a group conversation's settings (its avatar, background, mute and sticky flags) on the
 * server; params carries conversation_id and the fields to change.
 */
public final class ConversationConfigApi {
    private ConversationConfigApi() {
    }

    public static void updateConversationConfig(Map<String, String> params, ApiRequests.ResponseListener<BaseResponse> listener) {
        ApiRequests.postWithParams("/api/feeds/updatConversationConfig", null, params, listener, BaseResponse.class);
    }
}
