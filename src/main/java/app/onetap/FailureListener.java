/*
 * Adapts a Kotlin callback to a Play services failure listener, reporting each failure to the
 * callback as a pair of false and the exception's message.
 */
package app.onetap;

import kotlin.Pair;

import kotlin.jvm.functions.Function1;

import app.splitinstall.SplitUtils;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureListener implements OnFailureListener {
    public final Function1 failureCallback;

    public FailureListener(Function1 function1) {
        this.failureCallback = function1;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception it) {
        Function1 function1 = this.failureCallback;
        SplitUtils.checkParameterNotNull(function1, "$cb");
        SplitUtils.checkParameterNotNull(it, "it");
        // getMessage may return null, so the callback must accept a pair whose second value is
        // null.
        function1.invoke(new Pair<>(Boolean.FALSE, it.getMessage()));
    }
}
