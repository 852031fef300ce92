/*
 * Counts one failed attempt for a domain as a task on the tracker executor. It adds one failure,
 * the attempt index and the failure order to the domain's item, and raises the total request
 * count. It then tallies the error code and lets flush decide whether to upload.
 */
package app.image;

public final class FailureCountTask implements Runnable {
    public final FetchTracker tracker;
    public final String domain;
    public final int failedIndex;
    public final int otherFailed;
    public final String errorCode;

    @Override
    public final void run() {
        FetchTracker tracker = this.tracker;
        String domain = this.domain;
        int failedIndex = this.failedIndex;
        int otherFailed = this.otherFailed;
        String errorCode = this.errorCode;
        tracker.ensureReport();
        FetchTracker.ReportData.DomainItem domainItem = tracker.report.findDomainItem(domain);
        domainItem.failCount++;
        domainItem.totalFailedIndex += failedIndex;
        domainItem.otherFailedCount += otherFailed;
        tracker.report.getTotalItem().requestCount++;
        // The first time a code appears it is stored as 1, and later times increment it; a second
        // "404" failure for the same domain leaves "404" at 2.
        if (domainItem.errorCodeItems.get(errorCode) == null) {
            domainItem.errorCodeItems.put(errorCode, 1);
        } else {
            int intValue = domainItem.errorCodeItems.get(errorCode).intValue();
            domainItem.errorCodeItems.put(errorCode, intValue + 1);
        }
        tracker.flush(false);
    }

    public FailureCountTask(FetchTracker fetchTracker, String domain, int failedIndex, int otherFailed, String errorCode, long requestTime) {
        this.tracker = fetchTracker;
        this.domain = domain;
        this.failedIndex = failedIndex;
        this.otherFailed = otherFailed;
        this.errorCode = errorCode;
    }
}
