/*
 * Adapts a Kotlin one-argument function to ResultConsumer. accept passes the stored function to
 * SplitUtils.checkParameterNotNull, then calls it with the value and drops its result.
 */
package app.util3;

import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;
import functional.ResultConsumer;

public final class ConsumerAdapter implements ResultConsumer {
    public final Function1 callback;

    public ConsumerAdapter(Function1 callback) {
            super();
            this.callback = callback;
        }

    @Override
    public final void accept(Object object) {
            Function1 tmp0 = this.callback;
            SplitUtils.checkParameterNotNull(tmp0, "$tmp0");
            tmp0.invoke(object);
        }
}
