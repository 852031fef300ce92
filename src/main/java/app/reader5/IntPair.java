/*
 * Mutable holder for two ints, set by the constructor and freely reassignable afterwards.
 */
package app.reader5;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int firstVal, int secondVal) {
        this.first = firstVal;
        this.second = secondVal;
    }
}
