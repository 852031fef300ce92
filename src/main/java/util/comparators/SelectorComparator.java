/*
 * Compares two objects by each selector in turn: the first selector whose two results differ
 * decides, and equal results move on to the next selector. Results are compared with
 * compareValues, which places null before any value. An empty selector array makes every pair
 * equal.
 */
package util.comparators;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;


public final class SelectorComparator implements Comparator {
    public final Function1[] selectors;

    @Override
    public final int compare(Object a, Object b) {
        Function1[] selectors = this.selectors;

        int result = 0;
        Function1[] function1Arr = selectors;
        for (Function1 selector : function1Arr) {
            result = kotlin.comparisons.ComparisonsKt.compareValues((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
            if (result != 0) {
                return result;
            }
        }
        return result;
    }

    public SelectorComparator(Function1[] function1Arr) {
        this.selectors = function1Arr;
    }
}
