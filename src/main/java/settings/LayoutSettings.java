/*
 * Holds four padding values in dp, all 0, and a direction of 2.
 */
package settings;

public final class LayoutSettings {
    public int paddingTopDp = 0;

    public int paddingLeftDp = 0;

    public int paddingRightDp = 0;

    public int paddingBottomDp = 0;

    public int direction = 2;
}
