/*
 * Handles the server reply to a conversation background request. On success it blanks the
 * background stored on the signed-in user's feed row for the conversation in an asynchronous Realm
 * transaction, shows a confirmation toast and posts an event with an empty extra. Otherwise it
 * shows the reply's message in a toast.
 */
package app.conversation;

import android.widget.Toast;

import com.toon.novel.ease.R;

import java.util.Map;
import java.util.Objects;

import app.callback4.ActivityCallback;
import app.callbacks3.BaseResponse;
import app.events.NamedValue;
import app.feed.sync.FeedManager;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import im.recover.RealmHelper;
import mobi.renvitec.im.widget.activity.MessageGroupSetBackGroundActivity;

public class BackgroundChangeCallback extends ActivityCallback {
    public final MessageGroupSetBackGroundActivity activity;


    /**
     * The first activity is kept in the field and used for the failure toast. The second goes to
     * the base callback and is what getPage() returns on success.
     */
    public BackgroundChangeCallback(MessageGroupSetBackGroundActivity activity, MessageGroupSetBackGroundActivity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void handleData(Object data, int status, Map headers) {
        BaseResponse result = (BaseResponse) data;
        // On success this clears the conversation's stored background, shows a toast and announces
        // MESSAGE_DETAIL_CHANGE_BG.
        if (ApiRequests.isSuccessResponse(result)) {
            MessageGroupSetBackGroundActivity activity = (MessageGroupSetBackGroundActivity) getPage();
            // Throws NullPointerException when the callback no longer has a page, before anything
            // is written.
            Objects.requireNonNull(activity);
            FeedManager feedManager = FeedManager.instance;
            String conversationId = activity.conversationId;
            Objects.requireNonNull(feedManager);
            RealmHelper realmHelper = RealmHelper.getInstance();
            // Asynchronous, so the response handler does not wait for the write. The stored
            // conversation row gets the empty background value, the same "" that the event below
            // carries.
            realmHelper.executeTransactionAsync(realm -> {
                // Matching both id and deviceUserId limits the write to the signed-in user's copy
                // of the conversation row.
                app.model5.RealmFeedItem row = realm.where(app.model5.RealmFeedItem.class).equalTo("id", conversationId)
                        .equalTo("deviceUserId", app.core2.UserManager.getUserId()).findFirst();
                // With no matching row nothing is written, yet the toast and event below still
                // run.
                if (row != null) {
                    row.q0("");
                }
            });
            ToastCompat.makeTextWithRes(activity.getApplicationContext(), R.string.an8, Toast.LENGTH_SHORT).show();
            NamedValue namedValue = new NamedValue("MESSAGE_DETAIL_CHANGE_BG");
            namedValue.extra = "";
            org.greenrobot.eventbus.EventBus.getDefault().post(namedValue);
        } else {
            ToastCompat.makeText(activity.getApplicationContext(), result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
