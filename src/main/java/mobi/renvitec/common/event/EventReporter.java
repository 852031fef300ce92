/*
 * Central entry point for analytics events: every report path ends in report. report drops unnamed
 * or filter-matched names, adds language and machine id, and copies non-null values into a map
 * with the process id and last remote config tick. It then enqueues an EventRecord on the
 * EventTracker singleton and notifies each registered interceptor. EventBuilder and Event collect
 * params, turn them into Bundle entries and report through reportBundle, and helpers add page and
 * content fields for ButtonClick, CommonShow and got_exception events. The machine id, interceptor
 * list, deferredFlush flag and dispatchDeduped's pending map are static and shared by all callers.
 */
package mobi.renvitec.common.event;


import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import app.core.ViewUtils;

import app.nav.PageInfoHolder;

import app.util2.ActivityTracker;
import app.util2.AppHelper;
import app.util2.ConfigUtil;
import app.util2.LanguageManager;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.events.RankedItem;
import app.events.EventFilters;
import app.events.DeferredBundleAction;
import app.events.DeferredUploadAction;
import app.events.BundleToStringSupplier;

import androidx.collection.ArrayMap;

import app.events.tasks.EventTask;

/**
 * Reports events to the tracking backend and to the registered interceptors.
 */
public class EventReporter {
    public static final int flags = 0;
    public static final int stateFlag = 0;
    public static final int DEFAULT_LEVEL = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int INIT_MARKER = 0;

    /**
     * Static and mutable; report puts its current value under "machine" in each event.
     */
    public static int machineId;
    /**
     * Each interceptor is called within report, in list order, after the record has been queued.
     */
    public static final ArrayList<EventInterceptor> listeners = new ArrayList<>();
    /**
     * When true, report posts the flush task to the main handler 200 ms after each event.
     */
    public static boolean deferredFlush = false;

    /**
     * Replaces a PageInfo stored under REFERRER_PAGE_INFO with a copy that carries only its name,
     * url and the page_type and read_type params. Example: params {page_type=a, tab=b} become
     * {page_type=a}, and params {tab=b} become null. A value of any other type under that key is
     * left alone.
     */
    public static void cleanReferrer(Bundle bundle) {
        Serializable referrer = bundle.getSerializable("REFERRER_PAGE_INFO");
        if (referrer instanceof PageInfoHolder.PageInfo) {
            PageInfoHolder.PageInfo clean = new PageInfoHolder.PageInfo(((PageInfoHolder.PageInfo) referrer).name);
            clean.url = ((PageInfoHolder.PageInfo) referrer).url;
            clean.params = new HashMap<>();
            for (String key : new String[]{"page_type", "read_type"}) {
                if (((PageInfoHolder.PageInfo) referrer).hasParam(key)) {
                    clean.putParam(key, ((PageInfoHolder.PageInfo) referrer).getParam(key));
                }
            }
            // params was just set to a new map, so this only turns an empty result into null.
            if (clean.params != null && clean.params.isEmpty()) {
                clean.params = null;
            }
            bundle.putSerializable("REFERRER_PAGE_INFO", clean);
        }
    }

    /**
     * Report an event to the tracking backend and every registered interceptor.
     *
     * @param context the context where the report happens; the current activity is used when null.
     * @param k       the event name.
     * @param bundle  key-value pairs sent with the event.
     */
    public static void report(Context context, String k, Bundle bundle) {
        // Events without a name or whose name matches a blocked pattern are dropped.
        boolean allowed;
        if (k == null) {
            allowed = false;
        } else {
            boolean blocked = false;
            // A name is blocked when any one pattern matches it in full, because matches is used
            // rather than find.
            List<Pattern> patterns = EventFilters.INSTANCE.getEventFilterPatternList();
            for (Pattern pattern : patterns) {
                if (pattern.matcher(k).matches()) {
                    blocked = true;
                    break;
                }
            }
            allowed = !blocked;
        }
        if (!allowed) return;
        if (context == null) context = ActivityTracker.getInstance().getCurrentActivity();
        if (bundle == null) bundle = new Bundle();

        // language and machine are written into the caller's own bundle, so the caller sees them
        // afterward. If this step fails, the exception is swallowed and the event goes on without
        // them.
        try {
            bundle.putString("language", LanguageManager.getLanguage(context));
            bundle.putInt("machine", machineId);
        } catch (Exception ex) {
        }

        // Only non-null values are copied, so the queued record never holds a null value.
        ArrayMap<String, Object> extras = new ArrayMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) {
                extras.put(key, value);
            }
        }

        // Page lifecycle events also go to the debug log with a deferred action over the bundle.
        if ("page_enter".equals(k) || "PageEnter".equals(k) || "page_destroy".equals(k)) {
            app.diagnostics2.DebugLog.d(k, new DeferredBundleAction(bundle, 0));
        }

        // Any exception from queueing or from an interceptor ends the method quietly, and
        // interceptors after a failing one are not called.
        try {
            extras.put("process_id", android.os.Process.myPid());

            long lastTick = ConfigUtil.INSTANCE.getLastRemoteTick();
            if (lastTick > 0) {
                extras.put("last_cfg_tick", lastTick);
            }

            // The record is timestamped when it is built here and joins the tracker's batch for
            // its item class.
            EventTracker.InstanceHolder.instance.enqueue(new EventRecord(k, extras));

            for (EventInterceptor listener : listeners) {
                listener.onEvent(context, k, bundle, extras);
            }
            if (deferredFlush) {
                handler.MainThread.mainHandler.postDelayed(EventTask.EVENT_FLUSH, 200);
            }
        } catch (Exception ex) {
        }
    }

    public static void reportKeyValue(Context context, String k, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        report(context, k, bundle);
    }

    /**
     * The null bundle is allowed because report replaces it with an empty one.
     */
    public static void reportSimple(String k) {
        report(AppHelper.getApplication(), k, null);
    }

    public static void reportBundle(String k, Bundle bundle) {
        report(AppHelper.getApplication(), k, bundle);
    }

    public static void reportInt(String k, String key, int value) {
        Bundle bundle = ViewUtils.createBundle(key, value);
        report(AppHelper.getApplication(), k, bundle);
    }

    public static void reportString(String k, String key, String value) {
        reportKeyValue(AppHelper.getApplication(), k, key, value);
    }

    /** Callers name the report methods above logEvent; each form reports as its report twin. */
    public static void logEvent(String k) {
        reportSimple(k);
    }

    public static void logEvent(String k, Bundle bundle) {
        reportBundle(k, bundle);
    }

    public static void logEvent(Context context, String k, Bundle bundle) {
        report(context, k, bundle);
    }

    public static void logEvent(String k, String key, String value) {
        reportString(k, key, value);
    }

    /**
     * Fills ButtonClick fields the caller's bundle lacks. Content id and type come from
     * CurrentContent, but only when param is non-null. Page name, url and page type come from the
     * current activity's PageInfo, when that activity is a PageInfoHolder.
     */
    public static void reportButtonClick(String type, Bundle param) {
        EventBuilder builder = new EventBuilder("ButtonClick");
        builder.put("interaction_type", type);
        builder.put("biz_type", type);

        boolean hasPageName = false;
        boolean hasUrl = false;
        boolean hasPageType = false;;

        if (param != null){
            if (!param.containsKey("content_id")) {
                builder.put("content_id", app.util2.CurrentContent.id);
            }
            if (!param.containsKey("content_type")) {
                builder.put("content_type", app.util2.CurrentContent.type);
            }

            hasPageName = param.containsKey("page_name");
            hasUrl = param.containsKey("$url");
            hasPageType = param.containsKey("page_type");
        }

        ActivityTracker tracker = ActivityTracker.getInstance();
        PageInfoHolder holder;
        try {
            Activity activity = tracker.getCurrentActivity();
            if (activity instanceof PageInfoHolder) {
                holder = (PageInfoHolder) activity;
            } else {
                holder = null;
            }
        } catch (Exception e) {
            holder = null;
        }
        PageInfoHolder.PageInfo pageInfo = holder == null ? null : holder.getPageInfo();
        if (pageInfo != null) {
            String pageName = null;
            if (!hasPageName) {
                pageName = pageInfo.name;
                builder.put("page_name", pageName);
            }
            // pageName stays null when the caller gave page_name, so $url is then not added.
            // Example: with no page_name and a PageInfo named "H5", both page_name=H5 and $url are
            // put.
            if (!hasUrl && ("weex".equals(pageName) || "H5".equals(pageName))) {
                builder.put("$url", pageInfo.url);
            }
            // page_type takes precedence over page_source_type, and either one is written under
            // the page_type key.
            if (!hasPageType) {
                if (pageInfo.hasParam("page_type")) {
                    builder.put("page_type", pageInfo.params != null ? pageInfo.params.get("page_type") : null);
                } else if (pageInfo.hasParam("page_source_type")) {
                    builder.put("page_type", pageInfo.params != null ? pageInfo.params.get("page_source_type") : null);
                }
            }
        }

        // buildBundle copies the builder params into param and overwrites keys of the same name.
        // interaction_type and biz_type therefore take the type argument, while other filled keys
        // were skipped when param already held them.
        if (param == null) {
            param = new Bundle();
        }
        builder.buildBundle(param);
        // After the report, the merged bundle also goes to the debug log.
        app.diagnostics2.DebugLog.d("ButtonClick", new DeferredUploadAction(param, 0));
    }

    /**
     * Like reportButtonClick, except that page_name comes from ActivityTracker's current page
     * name, only when param is non-null, and no url or page type is added. A null param is passed
     * on to buildBundle, which creates the bundle.
     */
    public static void reportCommonShow(String type, Bundle param) {
        EventBuilder builder = new EventBuilder("CommonShow");
        builder.put("interaction_type", type);
        builder.put("biz_type", type);

        if (param != null) {
            if (!param.containsKey("content_id")) {
                builder.put("content_id", app.util2.CurrentContent.id);
            }
            if (!param.containsKey("content_type")) {
                builder.put("content_type", app.util2.CurrentContent.type);
            }
            if (!param.containsKey("page_name")) {
                String pageName = ActivityTracker.getInstance().getCurrentPageName();
                builder.put("page_name", pageName);
            }
        }

        builder.buildBundle(param);
    }

    /**
     * Reports a got_exception event at once, with the message under both message and
     * error_message; put skips null arguments. The returned builder has already reported, so
     * calling build on it again sends a second event.
     */
    public static EventBuilder buildErrorEvent(String message, String type, String userMessage) {
        EventBuilder builder = new EventBuilder();

        String error_message = message;
        builder.put("message", error_message);
        builder.put("error_message", error_message);
        builder.put("biz_type", type);
        builder.put("description", userMessage);
        builder.put("page_name", ActivityTracker.getInstance().getCurrentPageName());

        builder.eventName = "got_exception";
        builder.build();
        return builder;
    }

    /** The same as reportException. */
    public static void reportError(Throwable throwable, String type) {
        reportException(throwable, type);
    }

    public static void reportException(Throwable throwable, String type) {
        reportExceptionDetailed(throwable, type, null, false);
    }

    /**
     * The message is "type: message", or only the throwable's message when type is empty. A stack
     * trace is appended after "##" only when isRedirect is true and AppConfig.enabled is false; a
     * null userMessage then yields text starting "null##". Any throwable raised here, including
     * from a null throwable, is swallowed.
     */
    public static void reportExceptionDetailed(Throwable throwable, String type, String userMessage, boolean isRedirect) {
        try {
            String errMessage = TextUtils.isEmpty(type) ? throwable.getMessage() : type + ": " + throwable.getMessage();
            if (isRedirect && !AppHelper.AppConfig.enabled) {
                StringWriter sw = new StringWriter();
                throwable.printStackTrace(new PrintWriter(sw));
                userMessage = userMessage + "##" + sw;
            }
            buildErrorEvent(errMessage, type, userMessage);
        } catch (Throwable e) {
            // ignore error reporting.
        }
    }

    /**
     * Receives the caller's bundle, with language and machine added, and the same map object that
     * was queued, which includes process_id.
     */
    public interface EventInterceptor {
        void onEvent(Context context, String name, Bundle bundle, Map<String, Object> param);
    }

    public static ArrayList<String> filters = new ArrayList<>();

    /**
     * Serialized with the short JSON keys n, t and b when the tracker uploads a batch. getName
     * supplies the upload path, and getPriority supplies the batch size at which the tracker
     * flushes.
     */
    public static class EventRecord implements RankedItem {

        @JSONField(name = "n")
        public String name;

        @JSONField(name = "t")
        public long timestamp;

        @JSONField(name = "b")
        public Map<String, Object> bundle;

        private EventRecord(String name, Map<String, Object> bundle) {
            this.name = name;
            this.timestamp = System.currentTimeMillis();
            this.bundle = bundle;
        }

        @Override
        public String getName() {
            return "/api/track/reportEvents";
        }

        @Override
        public int getPriority() {
            // With 200, the tracker flushes this class's list at 200 records when online, or above
            // 300 when offline.
            return 200;
        }

      }

    /** An event with its params; report() or send() reports it. */
    public static class Event extends EventBuilder {
        /** When set, the event queue is flushed right after this event instead of in its batch. */
        public boolean immediate;

        public Event(String name) {
            super(name);
        }

        /**
         * build reports at once; when immediate is set, the flush is then posted to the main
         * handler with no delay.
         */
        public void report() {
            build();
            flushIfImmediate();
        }

        /** Reports the event with the entries of bundle added to its params. */
        public void report(Bundle bundle) {
            buildBundle(bundle);
            flushIfImmediate();
        }

        public void send() {
            report();
        }

        private void flushIfImmediate() {
            if (immediate) {
                handler.MainThread.mainHandler.post(EventTask.EVENT_FLUSH);
            }
        }
    }

    /**
     * Collects params in a map created on first put and reports them under eventName. Each call to
     * build or buildBundle reports again.
     */
    public static class EventBuilder {

        public String eventName;
        public HashMap<String, Object> params;
        /**
         * When true, each report also writes the final bundle to the debug log.
         */
        public boolean broadcast;

        public EventBuilder() {
        }

        public EventBuilder(String name) {
            this.eventName = name;
        }

        /**
         * Adds page_name and page_type from the current activity's PageInfo when that activity is
         * a PageInfoHolder. If getting the activity fails, the builder is left unchanged.
         */
        public EventBuilder withPageInfo() {
            ActivityTracker tracker = ActivityTracker.getInstance();
            PageInfoHolder holder;
            try {
                Activity activity = tracker.getCurrentActivity();
                if (activity instanceof PageInfoHolder) {
                    holder = (PageInfoHolder) activity;
                } else {
                    holder = null;
                }
            } catch (Exception e) {
                holder = null;
            }
            PageInfoHolder.PageInfo pageInfo = holder == null ? null : holder.getPageInfo();
            if (pageInfo != null) {
                String pageName = pageInfo.name;
                put("page_name", pageName);
                if (pageInfo.hasParam("page_type")) {
                    put("page_type", pageInfo.params != null ? pageInfo.params.get("page_type") : null);
                } else if (pageInfo.hasParam("page_source_type")) {
                    put("page_type", pageInfo.params != null ? pageInfo.params.get("page_source_type") : null);
                }
            }
            return this;
        }

        /**
         * Null values are dropped, so an earlier value for the same key stays in place.
         */
        public EventBuilder put(String key, Object value) {
            if (value == null) {
                return this;
            }
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        public Bundle build() {
            return buildBundle(null);
        }

        /**
         * Collections that are Serializable are stored as they are; every other value is stored as
         * its toString text. Example: put("content_id", 5) arrives as the string "5". report then
         * adds language and machine to this same bundle, which is returned.
         */
        public Bundle buildBundle(Bundle bundle) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() instanceof Collection && entry.getValue() instanceof Serializable) {
                        bundle.putSerializable(entry.getKey(), (Serializable) entry.getValue());
                    } else {
                        bundle.putString(entry.getKey(), entry.getValue().toString());
                    }
                }
            }
            // With a null eventName, report drops the event, but the bundle is still returned.
            reportBundle(eventName, bundle);
            if (broadcast) {
                app.diagnostics2.DebugLog.d(eventName, new BundleToStringSupplier(bundle, 0));
            }
            return bundle;
        }

        /**
         * Identifies a pending dispatch by the identity of its weakly held owner and by the event
         * name. The hash combines both hashes when owner and name exist, and otherwise uses the
         * name's hash.
         */
        public static class PendingKey  {
            public WeakReference<Object> owner;
            public String eventName;

            @Override
            public boolean equals(Object obj) {
                if (!(obj instanceof PendingKey)) {
                    return false;
                }
                PendingKey other = (PendingKey) obj;
                return other.owner.get() == this.owner.get() &&
                       this.eventName.equals(other.eventName);
            }

            @Override
            public int hashCode() {
                if (owner.get() != null && this.eventName != null) {
                    return owner.get().hashCode() ^ this.eventName.hashCode();
                }
                return this.eventName != null ? eventName.hashCode() :
                       super.hashCode();
            }
        }

        /**
         * Holds keys of dispatches waiting on the main handler; the values are always null, and
         * only the keys matter.
         */
        public static final HashMap<PendingKey, Bundle> pendingShows = new HashMap<>();

        /**
         * Repeat calls for the same owner and name within the 500 ms window are merged into one
         * report. That report uses the builder from the first call, with its params as they are
         * when the delayed task runs.
         */
        public void dispatchDeduped(Object listener) {

            // Only the first call for an owner and event name schedules the delayed dispatch.
            PendingKey key = new PendingKey();
            key.owner = new WeakReference<>(listener);
            key.eventName = eventName;
            if (pendingShows.containsKey(key)) {
                pendingShows.put(key, null);
            } else {
                pendingShows.put(key, null);
                handler.MainThread.mainHandler.postDelayed(() -> {
                    pendingShows.remove(key);
                    build();
                }, 500);
            }
        }
    }
}
