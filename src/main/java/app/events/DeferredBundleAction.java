/*
 * Function0 whose behaviour depends on kind. Kind 0 returns the payload Bundle's string form, or
 * an empty string when the payload is null. Any other kind casts the payload to a conversation
 * detail fragment, checks it is non-null and returns null.
 */
package app.events;

import android.os.Bundle;

import app.conversation.ConversationDetailFragment;
import kotlin.jvm.functions.Function0;

import java.util.HashSet;

public final class DeferredBundleAction implements Function0 {
    
    public final Object payload;
    public final int kind;
    
    public DeferredBundleAction(final Object payload, final int i) {
        this.kind = i;
        this.payload = payload;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default:
                final ConversationDetailFragment conversationDetailFragment = (ConversationDetailFragment) this.payload;
                final HashSet<Integer> allowedMessageTypes = ConversationDetailFragment.allowedMessageTypes;
                // A null fragment throws NullPointerException here; otherwise the fragment and the
                // static set read above are not used.
                java.util.Objects.requireNonNull(conversationDetailFragment);
                return null;
            case 0:
                final Bundle bundle;
                Object o;
                if ((bundle = (Bundle) this.payload) != null) {
                    o = bundle.toString();
                }
                else {
                    o = "";
                }
                return o;
        }
    }
}
