/*
 * A stateless one-argument function, shared through INSTANCE, that reports a
 * "SendCommentWithEmoji" event whenever it receives non-null text, and always returns null.
 */
package comment;

import kotlin.jvm.functions.Function1;

public final class EmojiSendLogger implements Function1 {
    public static final EmojiSendLogger INSTANCE = new EmojiSendLogger();

    @Override
    public final Object invoke(Object input) {
        CharSequence charSequence = (CharSequence) input;
        if (charSequence != null) {
            mobi.renvitec.common.event.EventReporter.reportSimple("SendCommentWithEmoji");
        }
        return null;
    }
}
