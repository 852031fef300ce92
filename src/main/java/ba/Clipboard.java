package ba;

/**
 * Event posted on the EventBus when adding an audio download fails (AudioDownloadService retries
 * the add after a delay). It carries no data.
 */
public class Clipboard {
}
