/*
 * Mutable two-field holder; unlike android.util.Pair, its fields can be reassigned.
 */
package app.paging2;

public class Pair2<F, S> {
    public F first;
    public S second;

    public Pair2(F first2, S second2) {
        this.first = first2;
        this.second = second2;
    }
}
