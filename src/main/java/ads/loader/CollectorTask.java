/*
 * Runnable that carries out one of several deferred actions picked by an integer kind, using three
 * untyped payload fields whose meaning depends on that kind. Kind 1 hands a drawable to an
 * optional callback and records delivery in a shared flag; every other non-zero kind sends a
 * network request either into the shared merge collector or straight out. Callers must pass the
 * payloads to the constructor in the order the matching static helper expects, or run fails with a
 * ClassCastException.
 */
package ads.loader;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import android.graphics.drawable.Drawable;

import app.fiction.reader.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.merge.AddNewCollectorLog;
import app.merge.AddRequestLog;
import app.merge.ClearCacheMessage;
import app.merge.LastFailedMessage;
import app.merge.MergeRequestHelper;
import app.merge.MergeSkipMessage;
import app.merge.MergeState;
import app.merge.NewCollectorFailLog;
import app.merge.RequestCollector;
import app.merge.RequestStats;
import app.merge.SendDirectlyLog;

import app.network.routing.PathMatcher;
import app.network.routing.RequestInfo;
import app.network.routing.RequestWrapper;

import app.splitinstall.SplitUtils;


public final class CollectorTask implements Runnable {
  public final Object payload1;
  
  public final Object payload2;
  
  public final Object payload3;
  
  public final int kind;
  
  /**
   * Leaves the flag untouched when the drawable is null; otherwise invokes the callback if one is
   * given and sets the flag true even when the callback is null, so the flag reports that a
   * drawable arrived rather than that it was consumed.
   */
  static void deliverDrawable(Drawable paramDrawable, Function1<? super Drawable, Unit> paramFunction1, Ref.BooleanRef paramProcessNameProvider) {
    SplitUtils.checkParameterNotNull(paramProcessNameProvider, "$invoked");
    if (paramDrawable != null) {
      if (paramFunction1 != null)
        paramFunction1.invoke(paramDrawable); 
      paramProcessNameProvider.element = true;
    } 
  }
  
  /**
   * Counts the request in the shared stats, then merges it only when its path passes the allow and
   * deny matchers and its per-path pair shows neither the request cap reached nor a recorded
   * failure; every other case falls through to the direct send at the end.
   */
  static void mergeOrSendRequest(RequestWrapper requestWrapper, MergeState paramMergeState, String paramString) {
    SplitUtils.checkParameterNotNull(requestWrapper, "$requestWrapper");
    SplitUtils.checkParameterNotNull(paramMergeState, "this$0");
    SplitUtils.checkParameterNotNull(paramString, "$path");
    MergeRequestHelper mergeRequestHelper = MergeRequestHelper.INSTANCE;
    RequestStats requestStats = MergeRequestHelper.stats;
    // stays set when the request skips merging and is sent directly
    boolean sendDirectly = true;
    ++requestStats.totalRequest;
    // The counter is incremented before this check, so the hundredth call, going from 99 to 100,
    // invokes the reset callback and zeroes all counters and the failure map.
    if (requestStats.totalRequest >= 100) {
      Function0<Unit> function0 = MergeRequestHelper.resetCallback;
      if (function0 != null)
        function0.invoke(); 
      requestStats.totalRequest = 0;
      requestStats.mergedRequest = 0;
      requestStats.mergedSuccessCount = 0;
      requestStats.mergedFailedCount = 0;
      requestStats.failedMap.clear();
    } 
    RequestInfo requestInfo = requestWrapper.request;
    String str1 = requestInfo.getPath();
    SplitUtils.checkParameterNotNull(str1, "path");
    boolean matched;
    PathMatcher allowMatcher = MergeRequestHelper.allowMatcher;
    // A missing matcher imposes no restriction: with no allow matcher every path is admitted, and
    // with no deny matcher none is rejected.
    if (allowMatcher == null || allowMatcher.matches(str1)) {
      PathMatcher denyMatcher = MergeRequestHelper.denyMatcher;
      matched = denyMatcher == null || !denyMatcher.matches(str1);
    } else {
      matched = false;
    } 
    if (matched) {
      str1 = requestInfo.getPath();
      Pair<Integer, Integer> pair = paramMergeState.pathStats.get(str1);
      // The first request for a path stores a zero pair, which leads to the collector branch
      // below.
      if (pair == null) {
        pair = new Pair<>(Integer.valueOf(0), Integer.valueOf(0));
        paramMergeState.pathStats.put(str1, pair);
      } 
      if (((Number)pair.getFirst()).intValue() >= paramMergeState.getMaxRequests()) {
        new MergeSkipMessage(pair, paramMergeState, str1);
      } else if (((Number)pair.getSecond()).intValue() > 0) {
        new LastFailedMessage(pair, str1);
        // The pending-entry check stops a path from scheduling a second clearing task while one is
        // still outstanding.
        if (paramMergeState.pendingRequests.get(str1) == null) {
          ClearCacheMessage clearCacheMessage = ClearCacheMessage.INSTANCE;
          final String failedPath = str1;
          // After a minute the path's failed record is cleared, so it may be merged again.
          paramMergeState.pendingRequests.put(str1, mergeRequestHelper.workInSingleThread(60000L, () -> {
            paramMergeState.pathStats.remove(failedPath);
            paramMergeState.pendingRequests.remove(failedPath);
          }));
        } 
      } else {
        sendDirectly = false;
      } 
      if (!sendDirectly) {
        Ref.BooleanRef processNameProvider = new Ref.BooleanRef();
        boolean bool = paramMergeState.collector.addRequest(requestWrapper);
        processNameProvider.element = bool;
        AppUtils.logForPath(paramString, new AddRequestLog(paramMergeState, processNameProvider));
        // A false result means the current collector refused the request, so it is replaced by a
        // fresh collector shared through the merge state; if the fresh collector also refuses, the
        // invariant is broken and the method throws.
        if (!processNameProvider.element) {
          paramMergeState.collector = new RequestCollector();
          bool = paramMergeState.collector.addRequest(requestWrapper);
          processNameProvider.element = bool;
          AppUtils.logForPath(paramString, new AddNewCollectorLog(paramMergeState, processNameProvider));
          if (!processNameProvider.element) {
            AppUtils.logForPath(paramString, new NewCollectorFailLog(paramMergeState));
            throw new IllegalStateException("new collector should not failed first time");
          } 
        } 
        return;
      } 
    } 
    AppUtils.logForPath(paramString, new SendDirectlyLog(paramMergeState));
    requestWrapper.sendRequestDirectly();
  }
  
  @Override
  public final void run() {
    int kind = this.kind;
    if (kind != 0) {
      if (kind != 1) {
        mergeOrSendRequest((RequestWrapper)this.payload1, (MergeState)this.payload2, (String)this.payload3);
        return;
      } 
      deliverDrawable((Drawable)this.payload1, (Function1)this.payload2, (Ref.BooleanRef)this.payload3);
      return;
    } 
    // Kind 0 (AdsMediaSource's prepare-error report) is ExoPlayer's internals, reaching its private adsLoader; no app caller: dropped.
  }
  
  public CollectorTask(Object paramObject1, Object paramObject2, Object paramObject3, int paramInt) {
    this.kind = paramInt;
    this.payload1 = paramObject1;
    this.payload2 = paramObject2;
    this.payload3 = paramObject3;
  }
}
