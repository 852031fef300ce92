/*
 * Applies a successful like or unlike of a post to local state and to the detail header. It sets
 * the post's like flag and count and moves one emotion like from the previously chosen emotion to
 * the new one. It also stores the new emotion's id and image. It then swaps the like area against
 * the reaction image, updates the like button and rebinds the emotion views. A failed response
 * changes nothing.
 */
package app.postdetail2;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.callbacks3.SupportResponse;
import app.comment3.Comment;
import app.fiction.model.CollectionListResponse;
import app.util2.ApiRequests;
import app.util2.ImageLoader;

import java.util.Iterator;
import java.util.Map;

import mobi.renvitec.function.comment.view.DetailButoomItem;

public final class LikeResultCallback implements ApiRequests.ResponseListener {
    /**
     * True for a like and false for an unlike; it drives both the counts and which views are
     * shown.
     */
    public final boolean isLike;
    public final PostDetailAdapter adapter;
    /**
     * Emotion chosen by this action. When it is null, the stored emotion id becomes 0 and the
     * image url becomes null.
     */
    public final CollectionListResponse.CollectionItem emotion;
    public final View itemView;
    public LikeResultCallback(final boolean isLike, final PostDetailAdapter adapter, final CollectionListResponse.CollectionItem emotion, final View itemView) {
        this.isLike = isLike;
        this.adapter = adapter;
        this.emotion = emotion;
        this.itemView = itemView;
    }
    
    @Override
    public final void onResponse(final Object o, final int n, final Map map) {
        final boolean isLike = this.isLike;
        final PostDetailAdapter adapter = this.adapter;
        final CollectionListResponse.CollectionItem emotion = this.emotion;
        final View itemView = this.itemView;
        final SupportResponse supportResponse = (SupportResponse) o;
        if (!ApiRequests.isSuccessResponse(supportResponse)) {
            return;
        }
        // Change of the post's like count: +1 for a new like, 0 if it was already liked, -1 for an unlike.
        int n2;
        if (!isLike) {
            n2 = -1;
        }
        else {
            final Comment postModel = adapter.postModel;
            n2 = (postModel != null && postModel.isLiked) ? 0 : 1;
        }
        // isLiked is updated only after n2 has been computed, because n2 reads the old flag.
        final Comment postModel2 = adapter.postModel;
        if (postModel2 != null) {
            postModel2.isLiked = isLike;
        }
        Integer previousEmotionId;
        if (postModel2 != null) {
            previousEmotionId = postModel2.emotionId;
        }
        else {
            previousEmotionId = null;
        }
        // Take the like away from the previously chosen emotion.
        if (previousEmotionId != null) {
            // Only the first emotion with that id loses one like. For example, previous id 5 with
            // likeCount 12 drops to 11 even when emotion 5 is chosen again, and the increment
            // below restores it to 12.
            final int intValue = previousEmotionId;
            final CollectionListResponse emotionList = adapter.emotionList;
            if (emotionList != null) {
                final Iterable<CollectionListResponse.CollectionItem> data = emotionList.data;
                if (data != null) {
                    final Iterator<CollectionListResponse.CollectionItem> iterator = data.iterator();
                    while (iterator.hasNext()) {
                        final CollectionListResponse.CollectionItem collectionItem = iterator.next();
                        if (intValue != collectionItem.id) {
                            continue;
                        }
                        --collectionItem.likeCount;
                        break;
                    }
                }
            }
        }
        final Comment postModel3 = adapter.postModel;
        if (postModel3 != null) {
            int id;
            if (emotion != null) {
                id = emotion.id;
            }
            else {
                id = 0;
            }
            // This runs after the previous id has been read above, so the old emotion is found
            // before its id is replaced.
            postModel3.emotionId = id;
        }
        if (emotion != null) {
            // Liking a post for the first time with a new emotion moves that emotion up by 1, the
            // previous one down by 1 and the post count up by 1. Switching emotion on an already
            // liked post leaves the post count unchanged.
            emotion.likeCount += ((isLike ? 1 : -1));
        }
        if (postModel3 != null) {
            final Comment comment = postModel3;
            comment.likeCount += n2;
        }
        final Comment postModel4 = adapter.postModel;
        if (postModel4 != null) {
            String imageUrl;
            if (emotion != null) {
                imageUrl = emotion.imageUrl;
            }
            else {
                imageUrl = null;
            }
            postModel4.likeEmotionImageUrl = imageUrl;
        }
        final View viewById = itemView.findViewById(R.id.post_detail_like_area);
        final SimpleDraweeView viewById2 = (SimpleDraweeView) itemView.findViewById(R.id.post_detail_reaction);
        final DetailButoomItem detailButoomItem = (DetailButoomItem) itemView.findViewById(R.id.item_comment_like);
        int visibility;
        if (isLike) {
            // 8 is View.GONE and 0 is View.VISIBLE, so a like hides the like area and shows the
            // reaction image, and an unlike does the reverse.
            visibility = 8;
        }
        else {
            visibility = 0;
        }
        viewById.setVisibility(visibility);
        int visibility2;
        if (isLike) {
            visibility2 = 0;
        }
        else {
            visibility2 = 8;
        }
        viewById2.setVisibility(visibility2);
        String imageUrl2;
        if (emotion != null) {
            imageUrl2 = emotion.imageUrl;
        }
        else {
            imageUrl2 = null;
        }
        // A null emotion passes a null url to the loader.
        ImageLoader.loadAnimated(viewById2, imageUrl2, false);
        detailButoomItem.setLikeSelected(isLike);
        final Comment comment2 = adapter.postModel;
        int likeCount;
        if (comment2 != null) {
            likeCount = comment2.likeCount;
        }
        else {
            likeCount = 0;
        }
        // The count shown is 0 when there is no post model.
        detailButoomItem.setLikeCount(likeCount);
        // The emotion views are rebound last, after the emotion like counts have been adjusted.
        adapter.bindEmotionViews(itemView);
    }
}
