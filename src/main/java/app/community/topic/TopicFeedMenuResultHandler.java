/*
 * Acts on the option a user picks from a feed item's menu, which arrives as an Integer code. Code
 * 14 adds or removes the post author as a topic admin after a confirmation dialog. Codes 15 and 16
 * toggle pinned and excellent status through PostApi, with callbacks that update the row. Code 20
 * reports the post, and 21 or 22 open a delete confirmation. Role changes finish in updateRole,
 * which fetches the topic info again so the activity's role map follows.
 */
package app.community.topic;

import android.app.Activity;
import android.widget.Toast;

import com.toon.novel.ease.R;

import android.util.ArrayMap;

import app.callback4.ResultCallback;
import app.util2.ApiRequests;
import app.callbacks3.BaseResponse;
import app.diagnostics2.ContentReporter;
import app.dialog2.InfoDialog;
import app.post.PostApi;
import app.quality.ViewInflater;

import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public class TopicFeedMenuResultHandler implements ResultCallback {

    public final TopicHomeActivity activity;
    public final int position;
    public final TopicFeedContext entry;
    public final TopicFeedData item;

    public TopicFeedMenuResultHandler(TopicHomeActivity activity, int position, TopicFeedContext entry, TopicFeedData item) {
        this.activity = activity;
        this.position = position;
        this.entry = entry;
        this.item = item;
    }

    @Override
    public void onResult(Object obj) {
        // A null result throws NullPointerException when it is unboxed.
        Integer result = (Integer) obj;
        int value = result;
        // Serves as the value 1 in the status checks below, so isTop and isExcellent are 1 exactly
        // when the item already has that status.
        int i = 1;
        if (value == 14) {
            // A key already in rolesByUserId means the role is held, so the dialog offers removal.
            // Otherwise an add dialog is offered, subject to the limit below.
            if (activity.rolesByUserId.containsKey(this.position)) {
                TopicFeedContext feedContext = (TopicFeedContext) entry;
                InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(feedContext.activity);
                builder.setMessage(R.string.bei);
                builder.setPositiveText(R.string.bd7);
                TopicFeedData data = feedContext.feedItem;
                builder.positiveListener = (dialog, view) -> updateRole(feedContext, data, "/api/topic/removeAdmin");
                ViewInflater.show(builder);
            } else {
                TopicFeedContext feedContext = (TopicFeedContext) entry;
                // With three or more entries, only a toast shows and no request is sent.
                if (feedContext.activity.rolesByUserId.size() >= 3) {
                    Activity context = feedContext.activity;
                    Toast.makeText(context, context.getString(R.string.beg), Toast.LENGTH_SHORT).show();
                } else {
                    Activity context = feedContext.activity;
                    InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(context);
                    // The message formats the author's nickname into the string.
                    builder.message = context.getString(R.string.bed, feedContext.feedItem.user.nickname);
                    builder.setPositiveText(R.string.bcz);
                    TopicFeedData data = feedContext.feedItem;
                    builder.positiveListener = (dialog, view) -> updateRole(feedContext, data, "/api/topic/addAdmin");
                    ViewInflater.show(builder);
                }
            }
        } else if (result.intValue() == 15) {
            TopicFeedContext feedContext = (TopicFeedContext) entry;
            TopicFeedData data = feedContext.feedItem;
            // Example: status 1 gives isTop 1 and sends cancel_top. Status 0 or 10 gives 0 and
            // sends top.
            int isTop = data.status != 1 ? 0 : i;
            PostApi.setPostStatus(data.id, isTop == 0 ? "top" : "cancel_top", null, new TopicTopToggleCallback(feedContext));
        } else if (result.intValue() == 16) {
            TopicFeedContext feedContext = (TopicFeedContext) entry;
            TopicFeedData data = feedContext.feedItem;
            // Example: status 10 gives isExcellent 1 and sends cancel_excellent. Any other status
            // sends excellent.
            int isExcellent = data.status != 10 ? 0 : i;
            PostApi.setPostStatus(data.id, isExcellent == 0 ? "excellent" : "cancel_excellent", null, new TopicExcellentToggleCallback(feedContext));
        } else if (result.intValue() != 21 && result.intValue() != 22) {
            if (result.intValue() == 20) {
                // Only this branch reads the item field instead of entry's feedItem.
                ContentReporter.reportComment(activity.context, item.id, 0, 0, ContentReporter.ReportType.ContentReportTypesPost);
            }
        } else {
            TopicFeedContext feedContext = (TopicFeedContext) entry;
            InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(feedContext.activity);
            builder.setMessage(R.string.bdj);
            builder.setPositiveText(R.string.bdz);
            builder.setNegativeText(R.string.apj);
            builder.setTitle(R.string.xq);
            TopicFeedData data = feedContext.feedItem;
            int feedPosition = feedContext.position;
            // Uses the position stored in the context, not this handler's own position field.
            builder.positiveListener = new TopicDeleteConfirmListener(feedContext, data, feedPosition);
            ViewInflater.show(builder);
        }
    }

    /**
     * Confirm button of the role dialogs: asks the server to give or take the post author's role
     * in this topic, and on success fetches the topic info again so the role avatars and
     * rolesByUserId follow.
     */
    static void updateRole(TopicFeedContext feedContext, TopicFeedData data, String path) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // topicInfo is dereferenced here, so it must be set before a role dialog is confirmed.
        // Both ids are sent as strings.
        params.put("topic_id", String.valueOf(feedContext.activity.topicInfo.id));
        params.put("user_id", String.valueOf(data.userId));
        ApiRequests.getJson(path, params, (ApiRequests.ResponseListener<BaseResponse>) (response, code, headers) -> {
            // A failed response changes nothing and shows no message.
            if (ApiRequests.isSuccessResponse(response)) {
                feedContext.activity.fetchTopicInfo();
            }
        }, BaseResponse.class);
    }
}
