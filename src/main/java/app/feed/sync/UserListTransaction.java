/*
 * Realm transaction that turns a user list response into user records and stores them all with
 * insertOrUpdate. It hands the same records to the optional callback first.
 */
package app.feed.sync;
import io.realm.Realm;

import java.util.ArrayList;

import app.core2.UserManager;
import app.core2.UserProfileResponse;
import app.model5.ChapterRecord;
import models.UserListResponse;

public final class UserListTransaction implements Realm.Transaction {

    public final UserListResponse response;
    public final UserManager.ResultCallback listener;

    public UserListTransaction(UserListResponse userListResult, UserManager.ResultCallback userCallback) {
        this.response = userListResult;
        this.listener = userCallback;
    }

    @Override
    public final void execute(Realm realm) {
        var userListResult = this.response;
        var userCallback = this.listener;
        ArrayList<ChapterRecord> userItems = new ArrayList<>();

        // response.data must not be null, or the loop fails with NullPointerException.
        for (UserProfileResponse.UserProfile userItem : userListResult.data) {
            ChapterRecord chapterRecord = new ChapterRecord();
            chapterRecord.setUserId((int) userItem.id);
            chapterRecord.setImageUrl(userItem.imageUrl);
            chapterRecord.setNickname(userItem.nickname);
            chapterRecord.setVipLevel(userItem.vipLevel);
            chapterRecord.setFollowing(userItem.isFollowing);
            userItems.add(chapterRecord);
        }
        // The callback gets the unmanaged records before they are written, so it runs before this
        // transaction commits.
        if (userCallback != null) {
            userCallback.onSuccess(userItems);
        }

        // An empty list writes nothing; otherwise each record replaces the stored user that has
        // the same primary key.
        realm.insertOrUpdate(userItems);
    }
}
