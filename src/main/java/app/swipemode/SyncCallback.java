/*
 * Handles a successful page-turn mode sync response. When its id still matches the helper's
 * current pending count, it clears the pending flag and records the local horizontal swipe mode as
 * the remote one, both in memory and in preferences.
 */
package app.swipemode;

import app.net.request.RequestBuilder;
import app.util2.PrefsUtil;

public final class SyncCallback implements RequestBuilder.ItemListener<PageTurnModeResponse> {
    public final int expectedId;
    public final int value;

    public SyncCallback(int expectedId, int value) {
        this.expectedId = expectedId;
        this.value = value;
    }

    @Override
    public final void onSuccess(PageTurnModeResponse baseResponse) {
        int expectedId2 = this.expectedId;
        int value2 = this.value;
        // A response whose expectedId no longer equals pendingSyncCount leaves preferences and the
        // remote mode untouched.
        if (expectedId2 == SwipeModeSyncHelper.pendingSyncCount.get()) {
            PrefsUtil.remove("SP_KEY_NovelSwipeModel_Sync_Pending");
            String.valueOf(value2);
            // The remote mode is set first because the putInt below reads it back to persist it.
            SwipeModeSyncHelper.INSTANCE.setRemoteHorizontalSwipeMode(SwipeModeSyncHelper.INSTANCE.getHorizontalSwipeMode());
            PrefsUtil.putInt("SP_KEY_NovelSwipeRemoteMode", SwipeModeSyncHelper.INSTANCE.getRemoteHorizontalSwipeMode());
        }
    }
}
