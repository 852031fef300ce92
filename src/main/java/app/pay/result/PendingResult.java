package app.pay.result;

import java.io.Serializable;

/**
 * A payment left pending, as PayPendingDialog receives it in its arguments; the dialog shows its
 * error code after the pending message.
 */
public class PendingResult implements Serializable {
    public int errorCode;
}
