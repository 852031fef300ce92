/*
 * Empty abstract class with one empty nested subclass.
 */
package p70;

public abstract class n_2 {

    public static class a_2 extends n_2 {}
}
