/*
 * Network response listener whose behavior is chosen by kind, with the three Object fields cast to
 * what that kind needs. Kind 0 finishes a user-info request for UserSyncManager. Every other kind
 * finishes the toggle of a topic's excellent flag and shows a toast.
 */
package app.feed.sync;

import android.content.Intent;

import com.toon.novel.ease.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.callbacks3.BaseResponse;
import app.core2.UserManager;
import app.model4.Topic2;
import app.splitinstall.SplitUtils;
import app.topic.ui.ExcellentTopicDialog;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import im.recover.RealmHelper;
import models.UserListResponse;

public final class ResultCallback implements ApiRequests.ResponseListener {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public ResultCallback(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onResponse(Object result2, int code, Map headers) {
        switch (kind) {
            case 0: {
                // payload must be a List of Long ids and extra a UserManager.ResultCallback; other
                // types fail with ClassCastException.
                UserSyncManager syncManager = (UserSyncManager) target;
                List userIds = (List) payload;
                UserManager.ResultCallback userCallback = (UserManager.ResultCallback) extra;
                UserListResponse userListResult = (UserListResponse) result2;
                Objects.requireNonNull(syncManager);
                // The requested ids leave syncedUserIds before the result is checked, whatever the
                // outcome.
                for (Long id : (List<Long>) userIds) {
                    syncManager.syncedUserIds.remove(id);
                }
                // On success with data, the data is first broadcast locally under the
                // "UserInfoUpdatedListener" action, then stored by an async UserListTransaction
                // that also calls userCallback.
                if (ApiRequests.isSuccessResponse(userListResult) && userListResult.data != null) {
                    Intent intent = new Intent();
                    intent.putExtra("result", userListResult.data);
                    intent.setAction("UserInfoUpdatedListener");
                    LocalBroadcastManager.getInstance(AppHelper.getApplication()).sendBroadcast(intent);
                    RealmHelper.getInstance().executeTransactionAsync(new UserListTransaction(userListResult, userCallback));
                } else {
                    // On failure or empty data, the same ids are put back into pendingUserIds.
                    syncManager.pendingUserIds.addAll(userIds);
                }
                break;
            }
            default: {
                var topic = (Topic2) target;
                var refreshItemBtn = (kotlin.jvm.functions.Function0) payload;
                var dialog = (ExcellentTopicDialog) extra;
                var response = (BaseResponse) result2;
                // Each check throws if its value is null, with the given name in the message,
                // before any state changes.
                SplitUtils.checkParameterNotNull(topic, "$data");
                SplitUtils.checkParameterNotNull(refreshItemBtn, "$refreshItemBtn");
                SplitUtils.checkParameterNotNull(dialog, "this$0");
                SplitUtils.checkParameterNotNull(response, "result");
                SplitUtils.checkParameterNotNull(headers, "<anonymous parameter 2>");
                if (ApiRequests.isSuccessResponse(response)) {
                    // The flag is flipped only on success, then the row is refreshed and the
                    // success string is shown. On failure only the failure string is shown.
                    topic.isExcellent = !topic.isExcellent;
                    refreshItemBtn.invoke();
                    ToastCompat.makeCentered(dialog.getContext(), dialog.getResources().getString(R.string.bdv), 0).show();
                } else {
                    ToastCompat.makeCentered(dialog.getContext(), dialog.getResources().getString(R.string.bdw), 0).show();
                }
                break;
            }
        }
    }
}
