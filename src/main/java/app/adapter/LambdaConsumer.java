package app.adapter;

import functional.ResultConsumer;
import lambda.UnaryFunction;
import app.splitinstall.SplitUtils;

/** Adapts a single-argument function to a ResultConsumer. */
public final class LambdaConsumer implements ResultConsumer {
    /**
     * The constructor stores this without a check. The check runs on each accept.
     */
    public final UnaryFunction function;

    /**
     * Passes the accepted value to the wrapped function.
     */
    @Override
    public final void accept(Object p1) {
        // The field is read once into a local, checked, then invoked with the accepted value
        // unchanged.
        UnaryFunction function = this.function;
        SplitUtils.checkParameterNotNull(function, "$tmp0");
        function.invoke(p1);
    }

    /**
     * @param function the function that receives accepted values
     */
    public LambdaConsumer(UnaryFunction function) {
        this.function = function;
    }
}
