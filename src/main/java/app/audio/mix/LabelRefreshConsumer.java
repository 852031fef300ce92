/*
 * Adapts one callback to both a result consumer and a reactive consumer. The integer kind picks
 * the behaviour: kind 0 forwards the argument to a stored function, and kind 1 and every other
 * kind treat the argument as a failure and stop the refresh layout of the stored activity.
 */
package app.audio.mix;

import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;
import functional.ResultConsumer;
import io.reactivex.functions.Consumer;

import mobi.renvitec.discover.label.CommentLabelHomeActivity;
import mobi.renvitec.homepage.fans.FansAppellationActivity;

public final class LabelRefreshConsumer implements ResultConsumer, Consumer {
	public final int kind;
	public final Object target;

	public LabelRefreshConsumer(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(Object arg) {
		// The casts in each branch must match the kind given to the constructor, or a
		// ClassCastException follows.
		switch (kind) {
			case 0: {
				Function1 tmp = (Function1) target;
				SplitUtils.checkParameterNotNull(tmp, "$tmp0");
				tmp.invoke(arg);
				break;
			}
			case 1: {
				CommentLabelHomeActivity ins = (CommentLabelHomeActivity) target;
				final Throwable it = (Throwable) arg;
				ins.refreshLayout.setRefresh(false);
				break;
			}
			default: {
				FansAppellationActivity ins = (FansAppellationActivity) target;
				final Throwable it = (Throwable) arg;
				int i = FansAppellationActivity.ZERO;
				SplitUtils.checkParameterNotNull(ins, "this$0");
				ins.getLayoutRefresh().setRefresh(false);
				break;
			}
		}
	}
}
