package app.pay.result;

import java.io.Serializable;

/**
 * The purchase the user cancelled, as CancelPayDialog reads it from its arguments (PayDialogManager
 * puts none there).
 */
public class CancelResult implements Serializable {
}
