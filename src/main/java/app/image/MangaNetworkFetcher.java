/*
 * Fetches Fresco images, sending those from matching hosts through ImageFetchCall's route
 * dispatching and everything else through the stock OkHttp fetch. Route-path calls are kept in a
 * list so that a CancelAllEvent from the default EventBus can act on those still running. Each
 * route-path picture is also counted in FetchTracker.
 */
package app.image;

import android.os.SystemClock;
import android.text.TextUtils;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import app.util2.NetworkUtils;
import app.util2.SafeExecutor;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import app.callbacks3.CancelAllEvent;
import app.ui2.ProgressStepAction;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class MangaNetworkFetcher extends OkHttpNetworkFetcher {

    public final Call.Factory callFactory;

    public final Executor executor;

    public final List<ImageFetchCall> fetchCalls;

    public MangaNetworkFetcher(final OkHttpClient client) {
        super(client);
        callFactory = client::newCall;
        // Reusing the OkHttp dispatcher's executor service gives ImageFetchCall a thread to move
        // enqueueing off the main thread.
        executor = client.dispatcher().executorService();
        fetchCalls = new ArrayList<>();
        // The isRegistered check keeps this instance from being registered a second time.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onCancelAll(CancelAllEvent event) {
        // Only unfinished calls get the action, run through SafeExecutor; the list is then emptied
        // in full.
        synchronized (fetchCalls) {
            for (ImageFetchCall call : fetchCalls) {
                if (!call.completed) {
                    SafeExecutor.execute("cancelAllFetch", new ProgressStepAction(call, 2));
                }
            }
            fetchCalls.clear();
        }
    }

    @Override
    public void fetch(OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState, NetworkFetcher.Callback callback) {
        final long submitTime = SystemClock.elapsedRealtime();
        fetchState.submitTime = submitTime;
        // Offline requests fail at once with a SocketTimeoutException, before any route or the
        // stock fetch is tried.
        if (!NetworkUtils.isOnline()) {
            callback.onFailure(new SocketTimeoutException("network not available"));
            return;
        }
        String host = fetchState.getUri().getHost();
        // Only hosts ending in ".null" or containing the literal name checked here take the route
        // path; a null host goes to the stock fetch.
        if (host != null && (host.endsWith(".null") || host.contains("comics.example"))) {
            ImageFetchCall call = new ImageFetchCall(callFactory, executor);
            String uri = fetchState.getUri().toString();
            if (TextUtils.isEmpty(uri)) {
                callback.onFailure(new IllegalArgumentException("empty url"));
                return;
            }
            // The host check runs and the fetch state and callback are set before dispatch, since
            // runRoute reads them.
            call.checkHost(uri);
            call.fetchState = fetchState;
            call.callback = callback;
            // submitTime is reset here, after the checks, and both the call and the fetch state
            // use this value.
            final long submit = SystemClock.elapsedRealtime();
            call.submitTime = submit;
            fetchState.submitTime = submit;
            fetchState.getContext().addCallbacks(new ProducerOwnerCallback(call));
            final FetchTracker tracker = FetchTracker.getInstance();
            // One more picture fetched through the route path.
            tracker.executor.execute(() -> {
                tracker.ensureReport();
                tracker.report.getTotalItem().pictureCount++;
                tracker.flush(false);
            });
            synchronized (fetchCalls) {
                // Finished fetches are dropped as new ones come, so the list keeps only those that
                // may still be in flight.
                for (Iterator<ImageFetchCall> it = fetchCalls.iterator(); it.hasNext(); ) {
                    if (it.next().completed) {
                        it.remove();
                    }
                }
                fetchCalls.add(call);
            }
            // Dispatch happens outside the list lock and after the call is tracked, so a
            // cancel-all arriving now can already reach it.
            call.dispatcher.dispatch(call);
            return;
        }
        // Non-matching hosts use the inherited OkHttp fetch unchanged.
        super.fetch(fetchState, callback);
    }

}
