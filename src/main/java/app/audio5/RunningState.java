/*
 * Lets the mixer ask a recorder or player whether it is active.
 */
package app.audio5;

public interface RunningState {

    boolean isRunning();
}
