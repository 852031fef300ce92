/*
 * Completes an unfollow request for a suggested author. On success it clears the holder's
 * isBinding flag, marks the item as not followed and rebinds the holder so the row shows the new
 * state; a failure changes nothing.
 */
package app.home2;

import app.core2.UserManager;
import com.alibaba.fastjson.JSONObject;
import app.home.suggestion2.SuggestionResponse;

public final class UnfollowCallback implements UserManager.ResultCallback<JSONObject> {

    public final AuthorHolder owner;
    public final SuggestionResponse.SuggestionItem item;

    @Override
    public final void onSuccess(JSONObject obj) {
        AuthorHolder holder = this.owner;
        SuggestionResponse.SuggestionItem suggestionItem = this.item;

        holder.isBinding = false;
        suggestionItem.isFollowing = false;
        holder.bind(suggestionItem);
    }

    @Override
    public void onFailure() {

    }

    public UnfollowCallback(AuthorHolder holder, SuggestionResponse.SuggestionItem suggestionItem) {
        owner = holder;
        this.item = suggestionItem;
    }
}
