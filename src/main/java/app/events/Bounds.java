/*
 * Min/max pair; the constructor overwrites both field defaults, 1 and -1.
 */
package app.events;

public class Bounds {
    public int min = 1;
    public int max = -1;

    public Bounds(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
