/*
 * A Function0 whose invoke runs one of four stateless actions, picked by the type code given at
 * construction. One resumes the AI tool's waiting coroutine. One reloads the message types shown
 * without time from app config. The other two only return fixed log text.
 */
package app.listeners;

import android.text.TextUtils;

import java.util.HashSet;

import contribution.aitool.AiToolHelper;
import app.conversation.ConversationDetailFragment;
import app.util2.AppHelper;
import app.util2.ConfigUtil;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;

public final class StaticAction implements kotlin.jvm.functions.Function0 {
    /**
     * Two shared instances cover the codes that do work: resume is type 0 and sync is type 3,
     * which reaches default.
     */
    public static final StaticAction resumeInstance = new StaticAction(0);
    public static final StaticAction syncInstance = new StaticAction(3);
    public final int type;

    public StaticAction(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Types 1 and 2 have no side effects and just return log strings; the first includes the
        // calling thread's id.
        switch (this.type) {
            case 0:
                int flag = ContributionWorkDetailActivity.DEFAULT_FLAG;
                kotlinx.coroutines.CancellableContinuation<kotlin.Unit> continuation = AiToolHelper.Companion.getResumeContinuation();
                // The continuation is resumed only while it is still active, so calling this again
                // after it has resumed, or after cancellation, does nothing.
                if (continuation != null && continuation.isActive()) {
                    continuation.resumeWith(kotlin.Unit.INSTANCE);
                }
                return null;
            case 1:
                return "open: Thread = " + Thread.currentThread().getId();
            case 2:
                return "syncMessage: postEvent";
            default:
                HashSet<Integer> hashSet = ConversationDetailFragment.allowedMessageTypes;
                try {
                    String value = ConfigUtil.getString(AppHelper.getAppContext(), "im.type_without_time");
                    // The set is cleared only when the config value is non-empty, so a missing
                    // value keeps the current entries.
                    if (!TextUtils.isEmpty(value)) {
                        ConversationDetailFragment.allowedMessageTypes.clear();
                        // Entries are comma-separated integers. A bad entry such as "3,x" throws
                        // after clearing and adding 3, and the catch swallows it, leaving only the
                        // entries parsed before the failure.
                        for (String str : value.split(",")) {
                            ConversationDetailFragment.allowedMessageTypes.add(Integer.parseInt(str));
                        }
                    }
                    return null;
                } catch (Exception ignored) {
                    return null;
                }
        }
    }
}
