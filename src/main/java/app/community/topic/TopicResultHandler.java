/*
 * One ResultCallback serves three unrelated receivers chosen by kind, casting target and the
 * result value inside onResult. Kind 0 installs search history keywords on a TopicSearchActivity.
 * Kind 1 pushes a chosen unlock item into an UnlockBothFragment's view model. Any other kind
 * tracks image loads for an ImageLoader, counting down pending views and redrawing each loaded
 * view.
 */
package app.community.topic;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.callback4.ResultCallback;
import app.listener2.UnlockBothFragment;
import app.social2.UnlockConfigResponse;
import mobi.renvitec.discover.topic.activity.TopicSearchActivity;
import ui.widget.ImageLoader;

public final class TopicResultHandler implements ResultCallback {
    public final int kind;
    public final Object target;

    public TopicResultHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    TopicSearchActivity activity = (TopicSearchActivity) this.target;
                    // A null history becomes an empty list, so the adapter is always given a list.
                    if ((activity.historyKeywords = (List) obj) == null) {
                        activity.historyKeywords = new ArrayList<>();
                    }
                    TopicSearchHistoryAdapter adapter = (TopicSearchHistoryAdapter) (activity.historyAdapter = new TopicSearchHistoryAdapter(activity, activity.historyKeywords));
                    activity.historyLayout.setAdapter(adapter);
                    return;
                }
            case 1:
                {
                    UnlockBothFragment fragment = (UnlockBothFragment) this.target;
                    UnlockConfigResponse.UnlockItem item = (UnlockConfigResponse.UnlockItem) obj;
                    // LiveData.setValue must be called on the main thread, so this result has to
                    // arrive there.
                    fragment.getViewModel().selectedItem.setValue(item);
                    return;
                }
            default:
                {
                    ImageLoader loader = (ImageLoader) this.target;
                    SimpleDraweeView view = (SimpleDraweeView) obj;
                    ImageLoader.Listener listener = loader.options.listener;
                    // Without an options listener, nothing is counted or redrawn.
                    if (listener != null) {
                        if (view == loader.firstView) {
                            ((ImageLoader.ImageContainer.Callback) listener).this$0.contentView.setVisibility(View.VISIBLE);
                            // Only the first and second views decrement the count. Example: with
                            // pendingCount 2, it reaches 0 after both load, and onAllLoaded runs
                            // then.
                            if (--loader.pendingCount <= 0) {
                                loader.onAllLoaded();
                            }
                        } else if (view == loader.secondView && --loader.pendingCount <= 0) {
                            loader.onAllLoaded();
                        }
                        // The post runs for every loaded view, counted or not, and redraws it.
                        loader.handler.post(view::invalidate);
                    }
                    return;
                }
        }
    }
}
