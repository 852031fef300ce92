/*
 * Event posted on the EventBus by DownloadFragment after a delete; the constructor does not store
 * its flag.
 */
package app.download2;

public class ToggleEvent {

    public ToggleEvent(boolean flag) {

    }
}
