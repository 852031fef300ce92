/*
 * Handles the reply to saving a group notice. On success it toasts, returns the input text to the
 * caller under KEY_NOTICE_RESULT with RESULT_OK and closes the screen. On failure it only toasts,
 * so the screen stays open with the text.
 */
package app.conversation;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.Map;

import app.callback4.ActivityCallback;
import app.util2.ApiRequests;
import mobi.renvitec.im.widget.activity.MessageGroupNoticeEditActivity;

/**
 * 群组公告编辑
 */
public class GroupNoticeEditCallback extends ActivityCallback {
    public final MessageGroupNoticeEditActivity activity;

    public GroupNoticeEditCallback(MessageGroupNoticeEditActivity activity, MessageGroupNoticeEditActivity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void handleData(Object data, int status, Map headers) {
        JSONObject result = (JSONObject) data;
        if (ApiRequests.isSuccess(result)) {
            activity.makeShortToast(R.string.bg5);
            Intent intent = new Intent();
            // The text is read when the reply arrives, so it is whatever the field holds at that
            // moment.
            intent.putExtra("KEY_NOTICE_RESULT", activity.noticeInput.getText().toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.makeShortToast(R.string.bg4);
        }

    }
}
