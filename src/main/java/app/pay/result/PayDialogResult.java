package app.pay.result;

/**
 * What a pay dialog reports when it closes: status 1 confirmed, 2 dismissed, 3 left for recharge;
 * 2, 3 and 4 close the screen that opened it.
 */
public class PayDialogResult {
    public final int status;

    public PayDialogResult(int status) {
        this.status = status;
    }
}
