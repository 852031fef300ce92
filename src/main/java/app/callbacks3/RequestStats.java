/*
 * Counters and summed elapsed times for successful and for failed requests.
 */
package app.callbacks3;

import java.io.Serializable;

public class RequestStats implements Serializable {
    public long successElapse;
    public int successCount;
    public long failedElapse;
    public int failedCount;
}
