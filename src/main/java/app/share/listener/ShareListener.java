package app.share.listener;

/**
 * Told how a share through one channel went. channel names the channel ("facebook", "save",
 * ...). onSuccess, onError and onFailure are the names some channels report under; they lead to
 * onShareSuccess and onShareFail.
 */
public interface ShareListener {
    default void onShareStart(String channel) {
    }

    void onShareSuccess(String channel, Object result);

    default void onShareCancel(String channel) {
    }

    void onShareFail(String channel, String message);

    default void onSuccess(String channel, Object result) {
        onShareSuccess(channel, result);
    }

    default void onError(String channel, String message) {
        onShareFail(channel, message);
    }

    default void onFailure(String channel, String message) {
        onShareFail(channel, message);
    }
}
