/*
 * Used as a lazily evaluated log text. Kind 0 gives a tracking failure message, kind 1 gives the
 * sync-begin text, and any other kind builds the HMS token message.
 */
package app.tracking;

import kotlin.jvm.functions.Function0;
import app.push.HmsTokenHolder;

/**
 * Supplies a log message chosen by its kind.
 */
public final class LogMessage implements Function0 {
    public static final LogMessage SYNC_BEGIN_MESSAGE = new LogMessage(1);
    public final int kind;

    public LogMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return "onFailure trackFailed";
            }
            case 1: {
                return "syncMessage: begin";
            }
        }
        // The token is read when invoke runs, not when the object is made, so it reflects the
        // holder's current value.
        return "get HMS token:" + HmsTokenHolder.token;
    }
}
