package app.diagnostics2;

import java.io.Serializable;

/**
 * Serializable success and failure counts with elapsed-time totals.
 */
public class TimingStats implements Serializable {
    public int failedCount;
    public long failedElapse;
    public int successCount;
    public long successElapse;

    public TimingStats() {
    }
}
