/*
 * Mutable visibility flag, set at construction and changeable afterwards through its public field.
 */
package model.state;

public class SwitchState {
    public boolean visible;
    public SwitchState(boolean visible){
        this.visible = visible;
    }
}
