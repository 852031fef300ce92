package app.draft;

import app.cache4.CacheAccess;
import app.cache4.MediaCallback;
import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;
import app.util2.SafeExecutor;

import java.util.Map;

/**
 * Reports to the caller whether a cached draft load succeeded, then records the outcome against
 * the draft id.
 */
public final class DraftLoadCallback implements MediaCallback.ResultCallback {
    public final Function1 callback;
    public final String cachedData;
    public final int draftId;
    public final LocalDraftHelper owner;

    @Override
    public final void onResult(Map map) {
        Function1 cb = this.callback;
        LocalDraftHelper owner = this.owner;
        int draftId = this.draftId;
        String cachedData = this.cachedData;
        SplitUtils.checkParameterNotNull(cb, "$cb");
        SplitUtils.checkParameterNotNull(owner, "this$0");
        CacheAccess.CacheUtils companion = CacheAccess.CacheUtils;
        boolean isSuccess = CacheAccess.isSuccess(map);
        // The caller is told first. Both log steps run only after invoke returns.
        cb.invoke(Boolean.valueOf(isSuccess));
        owner.new SaveStatusLog(draftId, isSuccess);
        // The invalid-id log is handed to SafeExecutor under the "safe_draft" key rather than run
        // inline. A null draft text is logged as the empty text that was cached for it.
        SafeExecutor.execute("safe_draft", owner.new InvalidDraftIdLog(cachedData != null ? cachedData : "", draftId, isSuccess));
    }

    public DraftLoadCallback(Function1 callback, LocalDraftHelper owner, int draftId, String cachedData) {
        this.callback = callback;
        this.owner = owner;
        this.draftId = draftId;
        this.cachedData = cachedData;
    }
}
