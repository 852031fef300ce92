/*
 * Counts a whole-fetch success as a task on the tracker executor. It adds one success, the time
 * since submit and the number of other registered attempts to the totals, then buckets the winner
 * by its attempt index before letting flush decide on upload.
 */
package app.image;

public final class SuccessCountTask implements Runnable {
    public final FetchTracker tracker;
    public final long requestTime;
    public final int runningCount;
    public final int successOrder;

    @Override
    public final void run() {
        FetchTracker tracker = this.tracker;
        long requestTime = this.requestTime;
        int runningCount = this.runningCount;
        int successOrder = this.successOrder;
        tracker.ensureReport();
        tracker.report.getTotalItem().successCount++;
        tracker.report.getTotalItem().requestTime += requestTime;
        tracker.report.getTotalItem().runningCountAfterSuccess += runningCount;
        // successOrder 0 counts as first, 1 as second and anything higher as other; a win by index
        // 3 adds to otherSuccessCount.
        if (successOrder != 0) {
            if (successOrder != 1) {
                tracker.report.getTotalItem().otherSuccessCount++;
            } else {
                tracker.report.getTotalItem().secondSuccessCount++;
            }
        } else {
            tracker.report.getTotalItem().firstSuccessCount++;
        }
        tracker.flush(false);
    }

    public SuccessCountTask(FetchTracker fetchTracker, long requestTime, int runningCount, int successOrder) {
        this.tracker = fetchTracker;
        this.requestTime = requestTime;
        this.runningCount = runningCount;
        this.successOrder = successOrder;
    }
}
