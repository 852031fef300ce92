/*
 * Collects image-fetch statistics into one in-memory ReportData and uploads it as compressed JSON.
 * Callers post tasks to executor. Each task calls ensureReport, updates per-domain items or the
 * totals, then calls flush(false). flush sends and discards the report once fifteen minutes
 * (900000 ms) have passed since the last upload. Every report update in these files is posted to
 * this executor rather than run on the caller's thread.
 */
package app.image;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import app.util2.ApiRequests;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.executor.ExecutorFactory;
import app.network.routing.RouteKind;

public class FetchTracker {
    /**
     * Created lazily by getInstance; every caller in these files goes through it, so they share
     * one report and one executor.
     */
    public static FetchTracker instance;

    /**
     * Elapsed-realtime of the last upload, or of construction, so the first upload comes at least
     * fifteen minutes after the tracker is created.
     */
    public long lastTrackTime;

    public final ExecutorService executor;
    public ReportData report;

    public FetchTracker() {
        this.executor = ExecutorFactory.newSingleExecutor("Hook-StaticE-Sin-com/example/multiline/fresco/ImageFetchTracker");
        this.lastTrackTime = SystemClock.elapsedRealtime();
    }


    public static FetchTracker getInstance() {
        if (instance == null) {
            instance = new FetchTracker();
        }
        return instance;
    }

    public final void ensureReport() {
        // The list and totals are created here so tasks can update them straight away; after flush
        // drops the report, the next task starts a fresh one from zero.
        if (report == null) {
            report = new ReportData();
            report.detailItems = new ArrayList<>();
            report.totalItem = new ReportData.TotalItem();
        }
    }


    public final void flush(boolean force) {
        if (report == null) return;
        // Example: with lastTrackTime at 1,000,000 ms, a flush at 1,899,999 keeps accumulating and
        // one at 1,900,000 sends; force skips the wait, but the null check above still applies.
        if (SystemClock.elapsedRealtime() - lastTrackTime >= 900000L || force) {
            RouteKind.Track.name();
            ApiRequests.postCompressedJson("/api/track/picRequestReportV3",
                    JSON.toJSONString(report), null, null, false);
            // Dropping the report resets every counter, so each upload covers only the period
            // since the previous one.
            report = null;
            lastTrackTime = SystemClock.elapsedRealtime();
        }
    }

    public static class ReportData implements Serializable {
        @JSONField(name = "total")
        public TotalItem totalItem;
        @JSONField(name = "detail")
        public List<DomainItem> detailItems;


        /**
         * Linear search by exact domain match; a domain not yet present gets a new zeroed item
         * appended, so each domain string maps to a single item per report.
         */
        public DomainItem findDomainItem(String domain) {
            if (detailItems == null) {
                detailItems = new ArrayList<>();
            } else {
                for (DomainItem item : detailItems) {
                    if (item.domain.equals(domain)) {
                        return item;
                    }
                }
            }
            DomainItem st = new DomainItem();
            detailItems.add(st);
            st.domain = domain;
            return st;
        }

        public TotalItem getTotalItem() {
            if (totalItem == null) {
                totalItem = new TotalItem();
            }
            return totalItem;
        }

        public static class DomainItem implements Serializable {
            @JSONField(name = "domain")
            public String domain;
            @JSONField(name = "request_time")
            public long requestTime;
            @JSONField(name = "success_count")
            public int successCount;
            @JSONField(name = "fail_count")
            public int failCount;
            @JSONField(name = "cancel_count")
            public int cancelCount;
            @JSONField(name = "error_codes")
            public Map<String, Integer> errorCodeItems = new HashMap<String, Integer>();
            @JSONField(name = "total_failed_index")
            public int totalFailedIndex;
            @JSONField(name = "other_failed_count")
            public int otherFailedCount;
        }

        public static class TotalItem implements Serializable {
            @JSONField(name = "running_count")
            public int runningCountAfterSuccess;
            @JSONField(name = "second_success_count")
            public int secondSuccessCount;
            @JSONField(name = "first_success_count")
            public int firstSuccessCount;
            @JSONField(name = "other_success_count")
            public int otherSuccessCount;
            @JSONField(name = "picture_count")
            public int pictureCount;
            @JSONField(name = "request_count")
            public int requestCount;
            @JSONField(name = "success_count")
            public int successCount;
            @JSONField(name = "fail_count")
            public int failCount;
            @JSONField(name = "request_time")
            public long requestTime;
        }

    }


}
