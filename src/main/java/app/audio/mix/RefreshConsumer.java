/*
 * Dispatches a consumed value by kind: kinds 0 and 1 both pass it to a stored function, and any
 * other kind treats it as an error and switches off the refresh state of the stored activity's
 * refresh layout. Implementing both consumer interfaces lets one instance serve result callbacks
 * and reactive subscriptions.
 */
package app.audio.mix;

import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;
import functional.ResultConsumer;
import io.reactivex.functions.Consumer;

import renvitec.mobi.contribution.acitvity.ContentMonthPerformanceActivity;

public final class RefreshConsumer implements ResultConsumer, Consumer {
	public final int kind;
	public final Object target;

	public RefreshConsumer(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(Object arg) {
		switch (kind) {
			case 0: {
				Function1 tmp = (Function1) target;
				SplitUtils.checkParameterNotNull(tmp, "$tmp0");
				tmp.invoke(arg);
				break;
			}
			case 1: {
				Function1 tmp = (Function1) target;
				SplitUtils.checkParameterNotNull(tmp, "$tmp0");
				tmp.invoke(arg);
				break;
			}
			default: {
				ContentMonthPerformanceActivity ins = (ContentMonthPerformanceActivity) target;
				final Throwable it = (Throwable) arg;
				SplitUtils.checkParameterNotNull(ins, "this$0");
				ins.getRefreshLayout().setRefresh(false);
				break;
			}
		}
	}
}
