/*
 * Adapts a Kotlin Function1 to the ResultConsumer interface: accept hands each value to the stored
 * function.
 */
package app.comment5;

import functional.ResultConsumer;

import mobi.renvitec.discover.comment.activity.CommentsDetailActivity;

public final class ActionRelay implements ResultConsumer {
    public final int kind;

    public final kotlin.jvm.functions.Function1 action;


    public ActionRelay(kotlin.jvm.functions.Function1 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(Object value) {
        kotlin.jvm.functions.Function1 callback;
        // Both branches call the action with the value unchanged, so kind does not change the
        // outcome. A null action throws NullPointerException on the first accept.
        switch (this.kind) {
            case 0:
                callback = this.action;
                int defaultValue = CommentsDetailActivity.DEFAULT_VALUE;
                callback.invoke(value);
                break;
            default:

                callback = this.action;
                callback.invoke(value);
        }

    }
}
