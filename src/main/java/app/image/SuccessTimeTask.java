/*
 * Records a domain success as a task on the tracker executor, adding the winning attempt's own
 * duration to the domain's item before calling flush(false).
 */
package app.image;

public final class SuccessTimeTask implements Runnable {
    public final FetchTracker tracker;
    public final String domain;
    public final long elapsedTime;

    @Override
    public final void run() {
        FetchTracker tracker = this.tracker;
        String domain = this.domain;
        long elapsedTime = this.elapsedTime;
        tracker.ensureReport();
        FetchTracker.ReportData.DomainItem domainItem = tracker.report.findDomainItem(domain);
        domainItem.successCount++;
        domainItem.requestTime += elapsedTime;
        // Failures raise this same total while cancels don't, so it counts attempts that succeeded
        // or failed.
        tracker.report.getTotalItem().requestCount++;
        tracker.flush(false);
    }

    public SuccessTimeTask(FetchTracker fetchTracker, String domain, long elapsedTime) {
        this.tracker = fetchTracker;
        this.domain = domain;
        this.elapsedTime = elapsedTime;
    }
}
