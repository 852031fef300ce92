/*
 * Batches queued tracking records by item class and uploads them as gzipped JSON. enqueue hands
 * each record to a SubmitTask on the shared fixed executor. The task files the record in
 * eventsByName and calls flushEvents once the list reaches the item's priority when online, or
 * more than 1.5 times that otherwise. flushEvents first resends lines saved in a cache file for
 * the class and deletes the file, then posts the whole list to the path given by its first item
 * and clears it. The single instance lives in InstanceHolder.
 */
package mobi.renvitec.common.event;



import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.buffer.CollectionUtils2;

import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.NetworkUtils;

import ads.cache.ApiRequestBuilder;

import app.events.RankedItem;

import app.contribution4.ResultCallback;

import app.network.routing.RouteKind;

import com.facebook.common.internal.Closeables;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import app.task.TaskManager;
import app.task.VoidBackgroundTask;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class EventTracker {
    public static final int initState = 0;
    public static final int defaultLimit = 0;
    public String currentName;
    /**
     * Receives EventRecords unless their param map has "name" equal to page_enter; other
     * RankedItem types are not added.
     */
    public List<RankedItem> events = new ArrayList<>();
    /**
     * Keyed by a key derived from the item's class name, so all EventRecords share one list.
     */
    public Map<String, List<RankedItem>> eventsByName = new HashMap<>();

    private EventTracker() {
    }

    public static class InstanceHolder {
        public static final EventTracker instance = new EventTracker();
    }

    public class SubmitTask extends VoidBackgroundTask {

        public RankedItem item;

        public SubmitTask(RankedItem rankedItem) {
            this.item = rankedItem;
        }

        @Override
        public Void runInBackground() {

            EventTracker tracker = EventTracker.this;
            RankedItem item = this.item;

            if (item != null) {
                // The same key names the cache file that flushEvents reads for this list.
                String k = CollectionUtils2.toKey(item.getClass().getName());
                List<RankedItem> list = (List<RankedItem>) tracker.eventsByName.getOrDefault(k, null);
                if (list == null) {
                    list = new ArrayList<RankedItem>();
                    tracker.eventsByName.put(k, list);
                }
                list.add(item);

                int priority = item.getPriority();

                // With priority 200, the list flushes at 200 items when online, but when offline
                // it waits until it holds 301.
                if (list.size() >= priority && (NetworkUtils.isOnline() || list.size() > priority * 1.5)) {
                    tracker.flushEvents();
                }
            }
            return null;

        }
    }

    public void enqueue(RankedItem rankedItem) {
        if (rankedItem == null) return;

        if (rankedItem instanceof EventReporter.EventRecord) {
          Object name = ((EventReporter.EventRecord) rankedItem).bundle.get("name");
          if (!"page_enter".equals(name)) {
            this.events.add(rankedItem);
          }
        }
        TaskManager taskManager = TaskManager.Holder.INSTANCE;
        SubmitTask task = new SubmitTask(rankedItem);
        if (!taskManager.fixedWorkQueue.contains(task)) {
            taskManager.fixedExecutor.submit(task);
        }
    }

    /**
     * Gzips the text, using the platform default charset, and posts it to path k on the Track
     * route with Content-Encoding gzip. Any exception is printed and dropped.
     */
    public final void uploadGzip(String k, String v) {
      RouteKind env = RouteKind.Track;
      String method = "POST";
      // The upload's answer is not used.
      ApiRequests.JsonResponseListener dummyListener = (result, requestId, responseHeaders) -> { };
      HashMap<String, String> headers = new HashMap<>();

      try {
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        GZIPOutputStream gzipstr = new GZIPOutputStream(outstr);
            gzipstr.write(v.getBytes());
            gzipstr.close();
            byte[] bytes = outstr.toByteArray();
            RequestBody content = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bytes);
    
            ApiRequestBuilder requestBuilder = new ApiRequestBuilder();
            requestBuilder.setTestMode(true);
            requestBuilder.setEnvironment(env.name());
            requestBuilder.setPath(k);
            requestBuilder.post(content).header("Content-Encoding", "gzip");

            ApiRequests.dispatchRequest(requestBuilder, method, k, headers, null,
                    new ResultCallback(dummyListener, 2), JSONObject.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs flushEvents on the fixed executor rather than on the caller's thread.
     */
    public void scheduleFlush() {
      TaskManager taskManager = TaskManager.Holder.INSTANCE;
      FlushTask task = new FlushTask();
      if (!taskManager.fixedWorkQueue.contains(task)) {
          taskManager.fixedExecutor.submit(task);
      }
    }

    public class FlushTask extends VoidBackgroundTask {

        @Override
        public Void runInBackground() {
            flushEvents();
            return null;
        }
    }

    /**
     * Runs on the executor, called from SubmitTask and FlushTask.
     */
    public void flushEvents() {
        if (!(eventsByName != null && !eventsByName.isEmpty())) return;

        for (String k : eventsByName.keySet()) {

          List<RankedItem> eventList = eventsByName.get(k);
          if (eventList.size() <= 0) continue;
          String item0Name = eventList.get(0).getName();

          // Lines saved earlier under the cache directory's event folder, one payload per line,
          // are uploaded before the current batch, and the file is deleted afterward. A read error
          // leaves the file in place.
          String dir = AppHelper.getApplication().getCacheDir().getAbsolutePath() + File.separator + "event";
          File file = new File(dir, k);
          if (file.exists()) {
            BufferedReader reader = null;
            try {
              reader = new BufferedReader(new FileReader(file));

              while (true) {
                String s = reader.readLine();
                if (s == null) break;
                if (!TextUtils.isEmpty(s)) {
                  this.uploadGzip(item0Name, s);
                }
                
              }
              reader.close();
              file.delete();
            } catch (IOException e) {
              e.printStackTrace();
            } finally {
              Closeables.closeQuietly(reader);
            }
          }
          // The list is cleared once uploadGzip returns, whatever the upload's outcome.
          this.uploadGzip(item0Name, JSON.toJSONString(eventList));
          eventList.clear();

        }

    }
}
