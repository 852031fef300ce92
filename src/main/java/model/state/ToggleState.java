/*
 * Mutable enabled flag, given at construction and writable later through its public field.
 */
package model.state;

public class ToggleState {
    public boolean enabled;
    public ToggleState(boolean enabled){
        this.enabled = enabled;
    }
}
