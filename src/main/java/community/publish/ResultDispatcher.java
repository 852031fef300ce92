/*
 * Single callback class that routes results by the type given at construction; each case casts
 * target and the result to the types that case expects. Case 0 shows a topic dialog on the main
 * thread. Case 1 loads a hot-comment image. Case 2 reports that audio is prepared. Case 3 updates
 * playback items. Every other type makes the subscriber retry its connection.
 */
package community.publish;

import android.view.View;

import app.callback4.ResultCallback;

import app.postcache.TopicCache;

import app.dialog4.DrawableHelper;

import app.splitinstall.SplitUtils;

import handler.WorkerHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.List;
import java.util.Objects;

import mobi.renvitec.function.comment.view.IndentationCommentItemLayout;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.module.audiorecord.activities.AudioToolActivity;

import websocket.subscriber.RetryAndFollowUpSubscriber;

public final class ResultDispatcher implements ResultCallback {
    public final Object target;
    public final int type;

    public ResultDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        // A type that does not match how target was built causes a ClassCastException here.
        switch (this.type) {
            case 0:
                BasePublishFragment fragment = (BasePublishFragment) this.target;
                TopicCache it = (TopicCache) obj;
                int i = BasePublishFragment.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // A null topic cache is ignored. Otherwise the dialog is posted through
                // WorkerHelper, which keeps the UI work on the main thread.
                if (it != null) {
                    WorkerHelper workerHelper = WorkerHelper.INSTANCE;
                    workerHelper.runOnMainThread(fragment.new ShowDialogAction(it));
                    return;
                }
                return;
            case 1:
                final View view = (View) this.target;
                Boolean bool = (Boolean) obj;
                int i2 = IndentationCommentItemLayout.DEFAULT_VALUE;
                DrawableHelper drawableHelper = DrawableHelper.INSTANCE;
                // The image view is looked up inside the target view, and the Boolean result is
                // passed on to the helper.
                drawableHelper.loadHotCommentImage((SimpleDraweeView) view.findViewById(R.id.bk7), bool);
                return;
            case 2:
                String src = (String) this.target;
                AudioPlayerManager.AudioEventListener listener = (AudioPlayerManager.AudioEventListener) obj;
                String tag = AudioPlayerManager.TAG;
                listener.onPrepared(src);
                return;
            case 3:
                AudioToolActivity activity = (AudioToolActivity) this.target;
                List list = (List) obj;
                int i3 = AudioToolActivity.defaultCode;
                Objects.requireNonNull(activity);
                // A null list leaves the activity unchanged. Otherwise the items are replaced, the
                // music view is refreshed, and the tutorial view is hidden.
                if (list != null) {
                    activity.playbackItems = list;
                    activity.refreshMusicView(false);
                    View view2 = activity.tutorialView;
                    if (view2 != null) {
                        // 8 is View.GONE, so the tutorial view also takes up no layout space.
                        view2.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any type other than 0 to 3 lands here, and the retry does not depend on the
                // connected value.
                RetryAndFollowUpSubscriber subscriber = (RetryAndFollowUpSubscriber) this.target;
                Boolean connected = (Boolean) obj;
                SplitUtils.checkParameterNotNull(subscriber, "this$0");
                subscriber.tryToConnect();
                return;
        }
    }
}
