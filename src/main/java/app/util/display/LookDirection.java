/*
 * Three direction values: around, up and down, or left and right.
 */
package app.util.display;

public enum LookDirection {
    AROUND,
    UP_AND_DOWN,
    LEFT_AND_RIGHT
}
