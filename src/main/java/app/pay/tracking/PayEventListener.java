package app.pay.tracking;

/**
 * Receives the analytics of a pay dialog: clicks on its buttons, a failed payment and a request
 * for payment feedback.
 */
public interface PayEventListener {
    void trackPayPopupClick(int clickType);

    void trackPayFailed();

    void trackPayFeedback();
}
