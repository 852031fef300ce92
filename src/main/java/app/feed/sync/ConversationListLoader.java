package app.feed.sync;
import io.realm.Sort;
import io.realm.Realm;

import app.async.BitmapCallback;
import app.async.internal.ImageCallbacks;
import app.model5.RealmFeedItem;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one JSON object per type-10 feed row, newest date first, and passes the list to the
 * callback.
 */
public final class ConversationListLoader implements Realm.Transaction {
    public final BitmapCallback callback;
    public final ChatPushHandler handler;
    public final int limit;

    public ConversationListLoader(ChatPushHandler chatPushHandler, int i, BitmapCallback bitmapCallback) {
        this.handler = chatPushHandler;
        this.limit = i;
        this.callback = bitmapCallback;
    }

    @Override
    public final void execute(Realm rVar) {
        ChatPushHandler aVar = this.handler;
        int i = this.limit;
        BitmapCallback bVar = this.callback;
        Objects.requireNonNull(aVar);
        RealmQuery realmQuery = rVar.where(RealmFeedItem.class);
        Integer num = 10;
        realmQuery.b.a();
        realmQuery.equalTo("type", num);
        realmQuery.sort("date", Sort.DESCENDING);
        realmQuery.o(i);
        List p = rVar.copyFromRealm(realmQuery.findAll());
        ArrayList arrayList = new ArrayList();
        for (RealmFeedItem realmFeedItem : (List<RealmFeedItem>) p) {
            JSONObject jsonObject;
            // A null row adds a null entry, so list positions still match query positions.
            if (realmFeedItem == null) {
                jsonObject = null;
            } else {
                jsonObject = new JSONObject();
                // Keys are client names mapped from reused storage fields, mirroring
                // ConversationUpdater. For example, title comes from contentUrl (server name),
                // noDisturb from liked, and ownerUserId from timestamp.
                try {
                    jsonObject.put("id", realmFeedItem.getName());
                    jsonObject.put("type", realmFeedItem.getSortOrder());
                    // JSONObject.put with a null value removes the key, so a null avatar omits
                    // imageUrl. backgroundUrl, by contrast, is always present, as "" when null.
                    jsonObject.put("imageUrl", realmFeedItem.getAvatarUrl());
                    jsonObject.put("backgroundUrl", realmFeedItem.getImageUrl() == null ? "" : realmFeedItem.getImageUrl());
                    jsonObject.put("title", realmFeedItem.getContentUrl());
                    jsonObject.put("subTitle", realmFeedItem.getTag());
                    jsonObject.put("description", realmFeedItem.getMediaUrl());
                    jsonObject.put("date", realmFeedItem.getCreatedAt());
                    jsonObject.put("unReadMessageCount", realmFeedItem.getPageCount());
                    jsonObject.put("sticky", realmFeedItem.getWidth());
                    jsonObject.put("sendMessageDisable", realmFeedItem.getHeight());
                    jsonObject.put("treasureBoxDisable", realmFeedItem.getType());
                    jsonObject.put("markReadId", realmFeedItem.getDuration());
                    jsonObject.put("subTitleColor", realmFeedItem.getContent());
                    jsonObject.put("noDisturb", realmFeedItem.getLiked());
                    jsonObject.put("userCount", realmFeedItem.getLevel());
                    jsonObject.put("maxUserCount", realmFeedItem.getReadCount());
                    jsonObject.put("ownerUserId", realmFeedItem.getTimestamp());
                    jsonObject.put("haveAit", realmFeedItem.getDeleted());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            arrayList.add(jsonObject);
        }
        ((ImageCallbacks.BitmapCallbackImpl) bVar).onSuccess(arrayList);
    }
}
