package app.adapter;

import functional.ResultConsumer;
import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;

/**
 * This forwards each accepted value unchanged to the wrapped function, the same as LambdaConsumer.
 */
public final class ActionConsumer implements ResultConsumer {
    public final Function1 function;

    /**
     * Passes the accepted value to the wrapped function.
     */
    @Override
    public final void accept(Object p1) {
        // The field is read once, checked on every call rather than at construction, then invoked.
        Function1 function = this.function;
        SplitUtils.checkParameterNotNull(function, "$tmp0");
        function.invoke(p1);
    }

    /**
     * Constructor for ActionConsumer
     * @param function the function that receives accepted values
     */
    public ActionConsumer(Function1 function) {
        this.function = function;
    }
}
