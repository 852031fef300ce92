/*
 * Adapts a Kotlin Function1 to ResultConsumer. accept checks that the stored function is non-null,
 * then invokes it with the value unchanged and discards its return.
 */
package app.audioplayer;

import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;
import functional.ResultConsumer;

public final class FunctionConsumer implements ResultConsumer {
    public final Function1 action;

    @Override
    public final void accept(Object value) {
        Function1 action = this.action;
        SplitUtils.checkParameterNotNull(action, "$tmp0");
        action.invoke(value);
    }

    public FunctionConsumer(Function1 action) {
        this.action = action;
    }
}
