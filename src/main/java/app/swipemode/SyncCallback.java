package app.swipemode;

import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.util2.PrefsUtil;

/**
 * Commits the local swipe mode as remote once the server accepts it.
 */
public final class SyncCallback implements RequestBuilder.ItemListener {
    public final int expectedId;
    public final int value;

    public SyncCallback(int expectedId, int value) {
        this.expectedId = expectedId;
        this.value = value;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        int expectedId2 = this.expectedId;
        int value2 = this.value;
        SwipeModeSyncHelper.SyncSuccessLog syncSuccessLog = SwipeModeSyncHelper.SyncSuccessLog.INSTANCE;
        // An older response whose id no longer matches the pending count changes nothing.
        if (expectedId2 == SwipeModeSyncHelper.pendingSyncCount.get()) {
            PrefsUtil.remove("SP_KEY_NovelSwipeModel_Sync_Pending");
            String.valueOf(value2);
            PrefsUtil.putInt("SP_KEY_NovelSwipeRemoteMode", SwipeModeSyncHelper.remoteSwipeMode = SwipeModeSyncHelper.swipeMode);
        }
    }
}
