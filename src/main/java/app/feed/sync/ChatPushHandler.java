/*
 * Maps a url string to an RxJava Single by comparing it against five string resources, and builds
 * JSON objects from stored messages and users. load tests the urls in turn and returns
 * Single.error instead of throwing for a missing params object, a bad "size" value or an unknown
 * url. Three branches read an int "size" and pass it to a task. Two branches wrap a Realm async
 * transaction that receives the Single's emitter. Four of the tasks are given this object.
 * messageToJson and userToJson are public helpers, and messageToJson nests userToJson for the
 * message owner.
 */
package app.feed.sync;
import app.functions.Functions;

import android.content.Context;
import android.text.TextUtils;

import com.toon.novel.ease.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback3.ResultHandler;
import app.model5.ChapterRecord;
import app.model5.RealmMediaItem;
import app.nav.UrlInterceptor;

import im.recover.RealmHelper;
import io.reactivex.Single;

/**
 * Routes five urls, each read from a string resource, to a task wrapped in a Single.
 * canHandle must accept exactly the urls that load handles.
 */
public class ChatPushHandler implements UrlInterceptor {

    @Override
    public Single<Object> load(Context context, String url, JSONObject params) {

        if (context.getString(R.string.bmp).equals(url)) {
            if (params == null) {
                // The Callable form of Single.error hands back the same exception instance and
                // delivers it only when the Single is subscribed, so load itself never throws
                // here.
                return Single.error(new Functions.ConstantCallable<>(new Exception("do nothing")));
            }
            try {
                // getInt throws JSONException when "size" is absent or cannot be read as an int;
                // the catch below turns that into an error Single.
                int textSize = params.getInt("size");
                // Single.create only stores the task, which runs once per subscription and must
                // signal the emitter for the Single to finish.
                return Single.create(new Type13LoadTask(this, textSize));
            } catch (JSONException e) {
                return Single.error(new Functions.ConstantCallable<>(e));
            }
        } else if (context.getString(R.string.bmo).equals(url)) {
            if (params == null) {
                return Single.error(new Functions.ConstantCallable<>(new Exception("do nothing")));
            }
            try {
                int textSize = params.getInt("size");
                return Single.create(new ResultHandler(this, textSize));
            } catch (JSONException e) {
                return Single.error(new Functions.ConstantCallable<>(e));
            }
        } else if (context.getString(R.string.bml).equals(url)) {
            // This url passes params to ConversationInfoLoader unchecked, so it can be null here.
            return Single.create(emitter -> RealmHelper.getInstance().executeTransactionAsync(new ConversationInfoLoader(this, params, emitter)));
        } else if (context.getString(R.string.bmm).equals(url)) {
            if (params == null) {
                return Single.error(new Functions.ConstantCallable<>(new Exception("do nothing")));
            }
            try {
                int textSize = params.getInt("size");
                return Single.create(new MessageRetractDialog(this, textSize));
            } catch (JSONException e) {
                return Single.error(new Functions.ConstantCallable<>(e));
            }

        } else if (context.getString(R.string.bmn).equals(url)) {
            // This branch checks params only for null; params is not passed on to
            // LatestMessageLoader.
            if (params == null) {
                return Single.error(new Functions.ConstantCallable<>(new Exception("do nothing")));
            }
            try {
                // The lambda runs at subscription time, so the catch below does not see its
                // errors; RxJava sends anything the lambda throws to onError.
                return Single.create(emitter -> RealmHelper.getInstance().executeTransactionAsync(new LatestMessageLoader(emitter)));
            } catch (Exception e) {
                return Single.error(new Functions.ConstantCallable<>(e));
            }
        }
        // Any url not matched above, including null, ends here. The result is the same error that
        // canHandle's false answer implies.
        return Single.error(new Functions.ConstantCallable<>(new Exception("do nothing")));
    }

    @Override
    public boolean canHandle(Context context, String url) {
        // isEmpty is true for both null and "", so neither reaches the resource lookups.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return context.getString(R.string.bmp).equals(url)
                || context.getString(R.string.bmo).equals(url)
                || context.getString(R.string.bml).equals(url)
                || context.getString(R.string.bmm).equals(url)
                || context.getString(R.string.bmn).equals(url);
    }

    /**
     * Returns null for a null message. Otherwise it copies the message's accessor values into
     * fixed keys.
     */
    public final JSONObject messageToJson(RealmMediaItem message) {
        if (message == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject extraJson = null;
            // Malformed raw JSON leaves extraJson null, so "extraData" is left out.
            if (!TextUtils.isEmpty(message.i1())) {
                try {
                    extraJson = new JSONObject(message.i1());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonObject.put("id", message.g());
            jsonObject.put("messageId", message.g1());
            jsonObject.put("clickUrl", message.p());
            jsonObject.put("title", message.j());
            jsonObject.put("timeLineId", message.p0());
            jsonObject.put("createAt", message.e());
            jsonObject.put("type", message.a());
            jsonObject.put("subtitle", message.f());
            jsonObject.put("imageUrl", message.b());
            jsonObject.put("originalImageUrl", message.getImageUrl());
            jsonObject.put("conversationId", message.i0());

            jsonObject.put("imageWidth", message.getDisplayHeightOrDefault());
            jsonObject.put("imageHeight", message.getDisplayWidthOrDefault());


            jsonObject.put("mediaUrl", message.getPlayableUrl());
            jsonObject.put("mediaDuration", message.getParsedDuration());

            jsonObject.put("userId", message.y0());
            jsonObject.put("sendingStatus", message.s0());
            jsonObject.put("extraData", extraJson);

            // A null owner makes userToJson return null, and JSONObject.put with a null value
            // removes the key, so "userItem" is then absent.
            jsonObject.put("userItem", userToJson(message.getOwner()));
        } catch (JSONException e) {
            // A failing put leaves the keys added before it in place, and the partly filled object
            // is still returned.
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Returns null for a null user; otherwise returns an object with the four keys userId,
     * imageUrl, nickname and avatarBoxUrl.
     */
    public final JSONObject userToJson(ChapterRecord user) {
        if (user == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", user.getUserId());
            jsonObject.put("imageUrl", user.getImageUrl());
            jsonObject.put("nickname", user.getNickname());
            jsonObject.put("avatarBoxUrl", user.getAvatarBoxUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
