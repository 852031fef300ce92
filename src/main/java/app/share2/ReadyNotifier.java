package app.share2;

/**
 * Tells its listener when the thing it watches is ready.
 */
public class ReadyNotifier {

    public interface OnReadyListener {
        void onReady(ReadyNotifier readyNotifier);
    }
}
