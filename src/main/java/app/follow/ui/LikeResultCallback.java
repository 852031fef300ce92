/*
 * Applies the server's answer to a like toggle on a followed post. On success it flips the model's
 * like flag relative to the state captured at construction, then adjusts and clamps the count. It
 * redraws the like button only if the holder is still bound to that model. On failure it only
 * shows an error toast and leaves the model unchanged.
 */
package app.follow.ui;

import com.toon.novel.ease.R;

import java.util.Map;

import app.callbacks3.BaseResponse;
import app.common.CommonUtils;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import mobi.renvitec.discover.follow.model.DiscoverPost;
import mobi.renvitec.discover.follow.model.DynamicModel;
import mobi.renvitec.widget.layout.comments.LikeButton;

/**
 * Like-result callback for DynamicModel cards.
 *
 * On success it updates <code>model.isLiked</code> and <code>model.likeCount</code>
 * and refreshes the holder's like button if the holder still shows this model;
 * otherwise it shows the error message.
 */
public final class LikeResultCallback implements ApiRequests.ResponseListener {


    public final boolean liked;
    public final DynamicModel model;
    public final FollowPostHolder owner;

    public LikeResultCallback(DynamicModel model, boolean liked, FollowPostHolder owner) {
        this.model = model;
        this.liked = liked;
        this.owner = owner;
    }
    @Override
    public void onResponse(Object object, int i, Map map) {
        DiscoverPost model = this.model;
        boolean liked = this.liked;
        FollowPostHolder owner = this.owner;
        BaseResponse response = (BaseResponse) object;
        SplitUtils.checkParameterNotNull(model, "$model");
        SplitUtils.checkParameterNotNull(owner, "this$0");
        if (ApiRequests.isSuccessResponse(response)) {
            // The assignment sets isLiked to the inverse of liked and then tests it. With liked
            // false the post becomes liked and the count rises by one; with liked true it becomes
            // unliked and falls by one.
            if (model.isLiked = !liked) {
                model.likeCount++;
            } else {
                model.likeCount--;
            }
            int likeCount = model.likeCount;
            // Clamp at zero: a count of 0 decremented to -1 is stored as 0.
            model.likeCount = likeCount > 0 ? likeCount : 0;
            // The holder may have been rebound to another post while the request ran. Its button
            // is then left alone, though the model is still updated.
            if (SplitUtils.areEqual(model, owner.model)) {
                LikeButton likeButton = (LikeButton)owner.baseBinding.detailButoomItem.findViewById(R.id.b5_);
                if (likeButton != null) {
                    likeButton.setLikeCount(model.likeCount);
                    likeButton.setLiked(model.isLiked);
                }
            }
        } else {
            ToastCompat.showShort(CommonUtils.INSTANCE.getErrorMessageFromAppContext(response));
        }
    }
}
