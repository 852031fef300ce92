/*
 * Routes a ResultCallback result to one of four handlers chosen by the type given at construction.
 * Type 0 stores a list of saved images on an EditViewModel. Type 1 reloads ad settings and
 * frequency config and then releases all ad controllers on the main thread. Type 2 opens a reply
 * to a comment on the comment detail screen. Any other type plays an SVGA animation from a loaded
 * video item.
 */
package app.contribution3;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.opensource.svgaplayer.SVGAImageView;

import pelvavex.AdRegistry;
import pelvavex.ReleaseAllAction;
import selrimex.SelriMex;
import ads.model.AdConfigResponse;
import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.comment5.CommentInputBase;
import app.dialog5.ToonAdService;
import app.model4.UserInfo;
import app.splitinstall.SplitUtils;
import handler.WorkerHelper;
import mobi.renvitec.discover.comment.activity.CommentsDetailActivity;
import com.opensource.svgaplayer.SVGAVideoEntity;

public final class ResultHandler2 implements ResultCallback {
    public final int type;
    public final Object target;

    public ResultHandler2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object result) {
        switch (this.type) {
            // The result is assigned as a raw List, with no check of its elements.
            case 0:
                ((EditViewModel) this.target).savedImages = (List) result;
                return;
            case 1:
                ToonAdService toonAdService = (ToonAdService) this.target;
                HashMap hashMap = (HashMap) result;
                SplitUtils.checkParameterNotNull(toonAdService, "this$0");
                // Ad settings load first. The interstitial placement is then looked up in the
                // result map by the id SelriMex reports, and frequency config is applied only when
                // that key has an entry.
                toonAdService.loadAdSetting();
                SelriMex.Companion companion = SelriMex.Companion;
                AdConfigResponse.AdPlacement adPlacement = (AdConfigResponse.AdPlacement) hashMap.get(SelriMex.Companion.getInstance().getInterstitialLoadPlacementId());
                if (adPlacement != null) {
                    toonAdService.applyFrequencyConfig(adPlacement);
                }
                AdRegistry registry = toonAdService.getControllerRegistry();
                Objects.requireNonNull(registry);
                // Releasing is handed to WorkerHelper to run on the main thread, wrapped in a
                // ReleaseAllAction bound to the registry.
                WorkerHelper.INSTANCE.runOnMainThread(new ReleaseAllAction(registry));
                return;
            case 2:
                CommentsDetailActivity commentsDetailActivity = (CommentsDetailActivity) this.target;
                Comment comment = (Comment) result;
                int defaultValue = CommentsDetailActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(commentsDetailActivity, "this$0");
                // A null comment opens no reply.
                if (comment != null) {
                    int commentId = comment.id;
                    UserInfo userInfo = comment.user;
                    // The reply addresses the comment's author; a comment without a user passes
                    // null for both the nickname and the author id.
                    String nickname = userInfo == null ? null : userInfo.nickname;
                    UserInfo author = comment.user;
                    CommentInputBase.startReply(commentsDetailActivity, commentsDetailActivity.getContentId(), commentsDetailActivity.getEpisodeId(), commentsDetailActivity.currentSegmentId(), commentsDetailActivity.currentCommentId(), commentId, nickname, author == null ? null : Long.valueOf(author.id));
                    return;
                }
                return;
            default:
                SVGAImageView svgaImageView = (SVGAImageView) this.target;
                SVGAVideoEntity videoItem = (SVGAVideoEntity) result;
                SplitUtils.checkParameterNotNull(svgaImageView, "$svgaImageView");
                // A null item leaves the view untouched. Otherwise the item is set before
                // startAnimation so there is something to play.
                if (videoItem == null) {
                    return;
                }
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.startAnimation();
                return;
        }
    }
}
