/*
 * Holds a flag that starts true and an id that starts at 2.
 */
package settings;

public final class ToggleSettings {
    public boolean state = true;

    public int id = 2;
}
