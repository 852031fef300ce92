/*
 * Handles the reply to a follow request for one suggested author. Only when the reply counts as a
 * success does it mark the item as followed and have the author view holder redraw its follow
 * state.
 */
package app.home.suggestion;

import app.callbacks3.BaseResponse;
import app.home.suggestion2.SuggestionResponse;
import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;

public final class FollowClickListener implements RequestBuilder.ItemListener {
    public final SuggestionResponse.SuggestionItem item;
    public final AuthorAreaHolder.AuthorViewHolder owner;

    public FollowClickListener(SuggestionResponse.SuggestionItem item, AuthorAreaHolder.AuthorViewHolder owner) {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void onSuccess(BaseResponse it) {
        SuggestionResponse.SuggestionItem item = this.item;
        AuthorAreaHolder.AuthorViewHolder owner = this.owner;
        final BaseResponse it2 = it;
        SplitUtils.checkParameterNotNull(item, "$item");
        SplitUtils.checkParameterNotNull(owner, "this$0");
        SplitUtils.checkParameterNotNull(it2, "it");
        if (ApiRequests.isSuccessResponse(it2)) {
            // The flag is set before bindFollowState so the holder reads the updated value. A
            // failed reply leaves both the item and the view unchanged.
            item.isFollowing = true;
            owner.bindFollowState(item);
        }
    }

}
