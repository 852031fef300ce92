/*
 * Wraps a single function so it can be passed where a result consumer is expected; each accepted
 * value is handed to the function unchanged.
 */
package app.audio.mix;

import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;
import functional.ResultConsumer;

public final class LambdaConsumer implements ResultConsumer {
	public final Function1 function;

	@Override
	public final void accept(Object arg) {
		Function1 tmp = function;
		SplitUtils.checkParameterNotNull(tmp, "$tmp0");
		tmp.invoke(arg);
	}

	public LambdaConsumer(Function1 function) {
		this.function = function;
	}
}
