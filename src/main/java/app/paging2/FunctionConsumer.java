/*
 * Adapts a Kotlin Function1 to ResultConsumer: each accepted value is passed to the function after
 * SplitUtils.checkParameterNotNull is called on it.
 */
package app.paging2;

import kotlin.jvm.functions.Function1;

import functional.ResultConsumer;

import app.splitinstall.SplitUtils;

public final class FunctionConsumer implements ResultConsumer {
    public final Function1 function;

    public FunctionConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        Function1 function1 = this.function;
        SplitUtils.checkParameterNotNull(function1, "$tmp0");
        function1.invoke(obj);
    }
}
