/*
 * Applies a successful follow request to a suggestion item: it marks the item followed and redraws
 * the holder that sent the request. Kind 0 expects a WorkViewHolder and updates its follow button.
 * Any other kind expects an AuthorWorkHolder and binds it again.
 */
package follow;

import com.alibaba.fastjson.JSONObject;

import app.core2.UserManager;
import app.home2.AuthorWorkHolder;
import app.paging2.BaseViewHolder;
import app.splitinstall.SplitUtils;
import app.home.suggestion2.SuggestionResponse;

public final class FollowCallback implements UserManager.ResultCallback<JSONObject> {
    public final int kind;
    public final Object target;
    public final SuggestionResponse.SuggestionItem item;

    /**
     * The holder is stored as a BaseViewHolder and cast by kind in onSuccess, so a holder that
     * does not match its kind throws ClassCastException.
     */
    public FollowCallback(BaseViewHolder holder, SuggestionResponse.SuggestionItem suggestionItem, int n2) {
        this.kind = n2;
        this.target = holder;
        this.item = suggestionItem;
    }

    @Override
    public final void onSuccess(JSONObject object) {
        switch (this.kind) {
            case 0: {
                WorkViewHolder holder = (WorkViewHolder) this.target;
                SuggestionResponse.SuggestionItem item = this.item;
                JSONObject result = (JSONObject) object;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                SplitUtils.checkParameterNotNull(item, "$item");
                SplitUtils.checkParameterNotNull(result, "it");
                // The loading flag is cleared before updateFollowButton, so the redraw sees the
                // request as finished.
                holder.followDirty = false;
                // The item object itself is changed, so any later bind of this item also sees it
                // as followed.
                item.isFollowing = true;
                holder.updateFollowButton(item);
                return;
            }
            default: {
                AuthorWorkHolder holder = (AuthorWorkHolder) this.target;
                SuggestionResponse.SuggestionItem item = this.item;
                JSONObject result = (JSONObject) object;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                SplitUtils.checkParameterNotNull(item, "$item");
                // The binding flag is cleared before bind, the same order as followDirty in kind
                // 0.
                holder.setBinding(false);
                item.isFollowing = true;
                holder.bind(item);
                return;
            }
        }
    }

    /**
     * A failure changes nothing, so the pending flag (isBinding) and isFollowing keep their current values.
     */
    @Override
    public void onFailure() {}
}
