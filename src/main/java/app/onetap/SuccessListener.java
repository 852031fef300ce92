/*
 * Adapts a Kotlin callback to a Play services success listener, passing each result to the
 * callback unchanged after a null check on the callback.
 */
package app.onetap;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import app.splitinstall.SplitUtils;

public final class SuccessListener implements OnSuccessListener {
    public final Function1 successCallback;

    public SuccessListener(Function1 function1) {
        this.successCallback = function1;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        Function1 function1 = this.successCallback;
        SplitUtils.checkParameterNotNull(function1, "$tmp0");
        function1.invoke(obj);
    }
}
