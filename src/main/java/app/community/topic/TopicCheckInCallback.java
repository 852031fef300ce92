/*
 * Handles a topic home page's check-in response and ends by showing the check-in dialog in both
 * branches. A successful result becomes the activity's checkInResult and is cached as JSON in
 * shared preferences. On failure, if no result is held yet, the cached copy is read back so the
 * dialog can still show the last known state.
 */
package app.community.topic;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import app.util2.ApiRequests;

import java.util.Map;

import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import models.CheckInResponse;

public class TopicCheckInCallback extends ApiRequests.ResponseHandler {

    public final TopicHomeActivity activity;

    public TopicCheckInCallback(TopicHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj, int i, Map map) {
        CheckInResponse checkInResponse = (CheckInResponse) obj;
        if (ApiRequests.isSuccessResponse(checkInResponse)) {
            activity.checkInResult = checkInResponse;
            // This preference file name and key must stay the same as the ones read in the failure
            // branch below.
            SharedPreferences.Editor edit = activity.context.getSharedPreferences("TopicCheckInResult-SP-Name", 0).edit();
            edit.putString("TopicCheckInResult-SP-Key", JSON.toJSONString(activity.checkInResult));
            edit.apply();
            activity.showCheckInDialog();
        } else {
            // A result already held in memory wins over the cache. If neither exists,
            // checkInResult is still null when the dialog is shown.
            if (activity.checkInResult == null) {
                SharedPreferences sharedPreferences = activity.context.getSharedPreferences("TopicCheckInResult-SP-Name", 0);
                if (sharedPreferences.contains("TopicCheckInResult-SP-Key")) {
                    activity.checkInResult = JSON.parseObject(sharedPreferences.getString("TopicCheckInResult-SP-Key", ""), CheckInResponse.class);
                }
            }
            activity.showCheckInDialog();
        }
    }
}
