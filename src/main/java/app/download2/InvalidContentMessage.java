/*
 * Kotlin Function0 that builds a log message only when invoked. ("load", 12) gives "load invalid
 * content12", with no space before the id.
 */
package app.download2;

import kotlin.jvm.functions.Function0;

public final class InvalidContentMessage implements Function0<Object> {
    public final String message;
    public final int contentId;

    @Override
    public final Object invoke() {
        return this.message + " invalid content" + this.contentId;
    }

    public InvalidContentMessage(String str, int i) {
        this.message = str;
        this.contentId = i;
    }
}
