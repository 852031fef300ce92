/*
 * Handles four unrelated results in one class, chosen by kind: 0 opens a redirect URL and logs the
 * click, 1 refreshes a topic's comment list for a type, 2 continues the comment input once
 * permission is granted, and any other kind plays an SVGA animation. target and result are cast to
 * the types each case expects, so a kind paired with the wrong objects fails with
 * ClassCastException.
 */
package app.util2;

import app.splitinstall.SplitUtils;
import android.content.Context;

import app.nav.Router;
import app.callback2.SharedListeners;
import app.comment.cache.CommentInputFragment;
import app.appbar.TopicDetailAdapter;
import comment.list.CommentListPage;
import mobi.renvitec.common.event.EventReporter.EventBuilder;
import com.opensource.svgaplayer.SVGAImageView;

public final class ResultCallback implements app.callback4.ResultCallback {
    public final int kind;
    public final Object target;

    public ResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0:
                kotlin.jvm.internal.Ref.ObjectRef objectRef = (kotlin.jvm.internal.Ref.ObjectRef) target;
                Context context = (Context) result;
                SplitUtils.checkParameterNotNull(objectRef, "$redirectUrl");
                new DeepLinkHelper.RedirectGotoLogAction(objectRef, context);
                // The URL is held in the ObjectRef's element and opened with the context passed as
                // the result.
                Router.openUrl(context, (String) objectRef.element);
                DeepLinkHelper.PendingLink pendingLink = DeepLinkHelper.INSTANCE.getPendingLink();
                // The click is logged only while DeepLinkHelper holds a pending link; that link's
                // event gets click_url and is built with the link's bundle.
                if (pendingLink != null) {
                    EventBuilder eventBuilder = pendingLink.getEventLogger();
                    eventBuilder.put("click_url", objectRef.element);
                    eventBuilder.buildBundle(pendingLink.getBundle());
                    return;
                }
                return;
            case 1:
                TopicDetailAdapter topicDetailAdapter = (TopicDetailAdapter) target;
                String type = (String) result;
                SplitUtils.checkParameterNotNull(topicDetailAdapter, "this$0");
                CommentListPage commentListPage = topicDetailAdapter.getDetailHeader();
                // The chosen type is set as a parameter before the refresh, and the refresh result
                // goes to SharedListeners.fifth.
                commentListPage.putParam("type", type);
                commentListPage.refresh().subscribe(SharedListeners.fifth);
                return;
            case 2:
                CommentInputFragment commentInputFragment = (CommentInputFragment) target;
                Boolean granted = (Boolean) result;
                int defaultValue = CommentInputFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(commentInputFragment, "this$0");
                SplitUtils.checkExpressionValueNotNull(granted, "result");
                // A denial does nothing; only a granted result calls onFragmentReady.
                if (granted.booleanValue()) {
                    commentInputFragment.onFragmentReady();
                    return;
                }
                return;
            // Every kind other than 0, 1 and 2 lands here, negative values included.
            default:
                SVGAImageView svgaImageView = (SVGAImageView) target;
                com.opensource.svgaplayer.SVGAVideoEntity videoItem = (com.opensource.svgaplayer.SVGAVideoEntity) result;
                SplitUtils.checkParameterNotNull(svgaImageView, "$svgaImageView");
                // A null video item leaves the view as it is.
                if (videoItem != null) {
                    svgaImageView.setVideoItem(videoItem);
                    svgaImageView.startAnimation();
                    return;
                }
                return;
        }
    }
}
