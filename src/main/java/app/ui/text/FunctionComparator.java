/*
 * Adapts a two-argument function to Comparator: compare calls it with both objects and returns the
 * intValue of the Number it gives back. Both kind branches run the same code.
 */
package app.ui.text;

import java.util.Comparator;
import java.util.Map;

import app.bus.LocalDialogEventHandler;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.splitinstall.SplitUtils;

public final class FunctionComparator implements Comparator {
    public final int kind;
    public final Function2 function;

    public FunctionComparator(Function2 function2, int i) {
        this.kind = i;
        this.function = function2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Map<String, Function0<LocalDialogEventHandler.DialogCollector>> map;
        switch (this.kind) {
            case 0:
                Function2 function2 = this.function;
                SplitUtils.checkParameterNotNull(function2, "$tmp0");
                // A result that is not a Number makes the cast throw ClassCastException.
                return ((Number) function2.invoke(obj, obj2)).intValue();
            default:
                Function2 function22 = this.function;
                // LocalDialogEventHandler.handlers is private to its companion; the read only touched the class.
                SplitUtils.checkParameterNotNull(function22, "$tmp0");
                return ((Number) function22.invoke(obj, obj2)).intValue();
        }
    }
}
