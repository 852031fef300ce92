/*
 * Handles a successful like or unlike request by storing the requested state on the episode and
 * mirroring it in the icon's selected state. The icon's decorator is reset only when a like lands
 * on an icon that is not yet selected. For example, liked=true on an unselected icon resets the
 * decorator and then selects the icon; liked=false only deselects it.
 */
package app.click2;

import android.widget.TextView;

import app.callbacks3.BaseResponse;
import app.fiction.model.BaseEpisode;
import app.fiction.model.EpisodeDetail;
import app.net.request.RequestBuilder;
import app.social2.LikeRequests;
import app.splitinstall.SplitUtils;

import mobi.renvitec.widget.view.AbsMTypefaceEffectIcon;

public final class LikeCallback implements RequestBuilder.ItemListener {
    public final EpisodeDetail item;
    public final boolean liked;
    public final TextView likeIcon;

    public LikeCallback(EpisodeDetail episodeDetail, boolean liked, TextView textView) {
        this.item = episodeDetail;
        this.liked = liked;
        this.likeIcon = textView;
    }

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {
        BaseEpisode baseEpisode = this.item;
        boolean liked = this.liked;
        TextView textView = this.likeIcon;
        // The response is cast and checked, but only its arrival matters; the stored state comes
        // from the liked flag given at construction.
        LikeRequests.LikeResponse likeResponse = (LikeRequests.LikeResponse) baseResponse;
        SplitUtils.checkParameterNotNull(baseEpisode, "$it");
        SplitUtils.checkParameterNotNull(likeResponse, "result");
        baseEpisode.isLiked = liked;
        // isSelected must be read before setSelected below, or a new like could never be detected.
        // This cast requires the TextView to be an AbsMTypefaceEffectIcon whenever the branch
        // runs.
        if (liked && !textView.isSelected()) {
            ((AbsMTypefaceEffectIcon) textView).resetDecorator(null);
        }
        textView.setSelected(baseEpisode.isLiked);
    }
}
