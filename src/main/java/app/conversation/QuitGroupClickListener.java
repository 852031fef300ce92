/*
 * Dialog listener that asks the server to remove the user from the activity's group conversation.
 * On success the reply handler toasts, posts a QuitGroupEvent, clears FeedManager's sync flag for
 * the conversation and finishes the screen. On failure it only toasts.
 */
package app.conversation;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.HashMap;
import java.util.Map;

import app.callback4.ActivityCallback;
import app.event2.QuitGroupEvent;
import app.feed.sync.FeedManager;
import app.util2.ApiRequests;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.im.widget.activity.MessageGroupSettingActivity;

public class QuitGroupClickListener implements DialogInterface.OnClickListener {
    public final MessageGroupSettingActivity activity;


    public QuitGroupClickListener(MessageGroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, String> params = new HashMap<>();
        params.put("conversation_id", activity.conversationId);
        // Sends conversation_id in the params map; the reply is parsed as a JSONObject and handled
        // by the callback below.
        ApiRequests.postWithParams("/api/feeds/quit", null, params, new ActivityCallback(activity) {
            @Override
            public void handleData(Object data, int status, Map headers) {
                JSONObject result = (JSONObject) data;
                if (ApiRequests.isSuccess(result)) {
                    ((MessageGroupSettingActivity) getPage()).makeShortToast(QuitGroupClickListener.this.activity.getResources().getString(R.string.any));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new QuitGroupEvent(QuitGroupClickListener.this.activity.conversationId));
                    FeedManager.instance.removeSyncFlag(((MessageGroupSettingActivity) getPage()).conversationId);
                    QuitGroupClickListener.this.activity.finish();
                } else {
                    ((MessageGroupSettingActivity) getPage()).makeShortToast(QuitGroupClickListener.this.activity.getResources().getString(R.string.anx));
                }
                // Reported after either branch, so failed attempts are counted as well as
                // successful ones.
                EventReporter.report(getPage(), "message_quit_group", null);
            }
        }, JSONObject.class);
    }
}
