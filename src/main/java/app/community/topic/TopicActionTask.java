/*
 * Runs one of three deferred actions, chosen by kind, as a Function0. Both arguments are held as
 * untyped Objects and cast only when invoke runs. Kind 0 fills a banner section of a
 * TopicHomeActivity with one item for a click URL. Kind 1 forwards a sync response's data to a
 * ResultCallback. Any other kind writes a load-more debug record for a RemotePagingAdapter. Every
 * branch returns null.
 */
package app.community.topic;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.callback4.ResultCallback;
import app.feed.model.ImageListResponse;
import app.feed5.HomeBannerAdapter;
import kotlin.jvm.functions.Function0;
import model.ConversationListResponse;
import app.paging2.RemotePagingAdapter;
import app.util2.StringUtils2;

import java.util.ArrayList;

import mobi.renvitec.discover.topic.activity.TopicHomeActivity;

public final class TopicActionTask implements Function0 {
    /**
     * Selects the branch in invoke. Only 0 and 1 are named cases, and every other value falls to
     * the debug-log branch.
     */
    public final int kind;
    /**
     * The runtime types must match kind: a TopicHomeActivity and a String for 0, a ResultCallback
     * and a ConversationListResponse for 1, and otherwise a RemotePagingAdapter and a String. A
     * mismatch throws ClassCastException in invoke, not in the constructor.
     */
    public final Object firstArg;
    public final Object secondArg;

    public TopicActionTask(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    TopicHomeActivity activity = (TopicHomeActivity) this.firstArg;
                    String clickUrl = (String) this.secondArg;
                    // An empty or missing URL leaves the view hidden and the banner section
                    // unchanged.
                    if (StringUtils2.isNotEmpty(clickUrl)) {
                        activity.findViewById(R.id.kp).setVisibility(View.VISIBLE);
                        ImageListResponse response = new ImageListResponse();
                        ArrayList<ImageListResponse.ImageItem> list = new ArrayList<>();
                        ImageListResponse.ImageItem item = new ImageListResponse.ImageItem();
                        item.title = activity.getResources().getString(R.string.be5);
                        item.clickUrl = clickUrl;
                        list.add(item);
                        response.data = list;
                        // The banner gets a single item holding the localized title and this URL.
                        // It goes into the first text section of the page's banner list.
                        HomeBannerAdapter.BannerSectionAdapter blockAdapter = activity.rankAdapter.iconSection;
                        // With no icon section yet, the view is still made visible but gets no new
                        // data.
                        if (blockAdapter != null) {
                            blockAdapter.data = response;
                            blockAdapter.notifyDataSetChanged();
                        }
                    }
                    return null;
                }
            // Kind 1 hands the sync response's data straight to the callback.
            case 1:
                ((ResultCallback) this.firstArg).onResult(((ConversationListResponse) this.secondArg).getData());
                return null;
            default:
                {
                    RemotePagingAdapter adapter = (RemotePagingAdapter) this.firstArg;
                    String errorMessage = (String) this.secondArg;
                    // The record is built eagerly, and the lambda only hands back this same object
                    // when DebugLog asks for it.
                    JSONObject object = new JSONObject();
                    object.put("error_message", errorMessage);
                    object.put("api", adapter.apiUrl);
                    object.put("params", adapter.requestParams);
                    app.diagnostics2.DebugLog.d("RVLoadMore", (kotlin.jvm.functions.Function0<Object>) () -> object);
                    return null;
                }
        }
    }
}
