package app.adapter;

import functional.ResultConsumer;
import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;

/** Adapts a single-argument function to a ResultConsumer. */
public final class LambdaConsumer implements ResultConsumer {
    /**
     * The constructor stores this without a check. The check runs on each accept.
     */
    public final Function1 function;

    /**
     * Passes the accepted value to the wrapped function.
     */
    @Override
    public final void accept(Object p1) {
        // The field is read once into a local, checked, then invoked with the accepted value
        // unchanged.
        Function1 function = this.function;
        SplitUtils.checkParameterNotNull(function, "$tmp0");
        function.invoke(p1);
    }

    /**
     * @param function the function that receives accepted values
     */
    public LambdaConsumer(Function1 function) {
        this.function = function;
    }
}
