/*
 * Adapts a Kotlin Function1 to ResultConsumer. accept checks that the stored function is not null
 * and then passes the received value straight to it. Kind 0, kind 1 and any other kind all take
 * this same path, so kind does not change the outcome.
 */
package app.startup2;

import app.splitinstall.SplitUtils;
import functional.ResultConsumer;
import mobi.renvitec.discover.comment.activity.CommentsOfEpisodeActivity;

public final class FunctionConsumer implements ResultConsumer {
    public final kotlin.jvm.functions.Function1 function;
    /**
     * Picks a branch of the switch in accept; any value other than 0 or 1 goes to the default
     * branch.
     */
    public final int kind;

    public FunctionConsumer(kotlin.jvm.functions.Function1 function1, int kind) {
        this.kind = kind;
        this.function = function1;
    }

    @Override // functional.ResultConsumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.functions.Function1 function1 = this.function;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
                return;
            case 1:
                kotlin.jvm.functions.Function1 function12 = this.function;
                int defaultInt = CommentsOfEpisodeActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(function12, "$tmp0");
                function12.invoke(obj);
                return;
            default:
                kotlin.jvm.functions.Function1 function13 = this.function;
                SplitUtils.checkParameterNotNull(function13, "$tmp0");
                function13.invoke(obj);
                return;
        }
    }
}
