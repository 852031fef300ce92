/*
 * Builds a log line from total memory and core count; bytes become whole MB by integer division,
 * so 3221225472 shows as 3072.
 */
package app.diagnostics2;

public final class MemoryInfo implements kotlin.jvm.functions.Function0 {
    public final int coresNum;
    public final long totalMemory;

    public MemoryInfo(long totalMemory, int coresNum) {
        this.totalMemory = totalMemory;
        this.coresNum = coresNum;
    }

    @Override
    public final Object invoke() {
        long totalMemory = this.totalMemory;
        int coresNum = this.coresNum;
        // total memory shown in MB
        return "[getLevel] totalMemory:" + (totalMemory / 1048576L) + ", coresNum:" + coresNum;
    }
}
