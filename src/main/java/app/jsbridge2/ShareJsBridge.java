/*
 * Starts sharing a sticker chosen by the page's id, using the activity ActivityTracker reports as
 * current rather than the bridge's own activity. The work runs as a coroutine in that activity's
 * lifecycle scope, wrapped so that an exception is sent to a separate error coroutine. The page's
 * callback id and name are never used here, so the page gets no reply from this call.
 */
package app.jsbridge2;

import android.app.Activity;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwnerKt;

import belnotra.BasePageActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.diagnostics2.ExceptionAwareCollector;
import app.diagnostics2.HookHolder;
import app.diagnostics2.LaunchSafeJobKt;
import app.jsparams.StickerParams;
import app.sticker.share.ShareStickerErrorCoroutine;
import app.sticker.share.ShareStickerToWhatsAppCoroutine;
import app.sticker.share.ShareStickerUtils;
import app.util2.ActivityTracker;

public class ShareJsBridge extends BaseJsBridge {

  public ShareJsBridge(BasePageActivity activity, WebView webView) {
    super(activity, webView);
  }

  @JsMethod(uiThread = false)
  public void shareStickerToWhatsAPP(String callbackId, String callbackName, StickerParams params) {
    ShareStickerUtils shareStickerUtils = ShareStickerUtils.INSTANCE;
    String id = params.id;
    // If there is no current activity, or it is not a BasePageActivity, the call ends without
    // showing anything or starting any work.
    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
    BasePageActivity pageActivity;
    if (activity instanceof BasePageActivity) {
      pageActivity = (BasePageActivity) activity;
    } else {
      pageActivity = null;
    }
    if (pageActivity != null) {
      // The loading dialog is shown before the coroutine is launched.
      pageActivity.showLoadingDialog(false);
      androidx.lifecycle.LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(pageActivity);
      BasePageActivity finalActivity = pageActivity;
      // The block ignores its scope argument and passes the sticker id, the activity and the
      // continuation to the share coroutine.
      kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> block = (s, c) -> ShareStickerToWhatsAppCoroutine.INSTANCE.run(id, finalActivity, c);
      EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
      HookHolder<kotlin.Unit> holder = new HookHolder<>();
      // 启动分享协程，出错时交给错误处理协程
      ExceptionAwareCollector<kotlin.Unit> safeJob = new ExceptionAwareCollector<>(BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, (s, c) -> LaunchSafeJobKt.LaunchSafeJob(s, block, holder, c)));
      // The holder gets the collector only after launch returns, and the exception handler is
      // attached after that.
      holder.setHook(safeJob);
      // On failure, the exception and the same activity are passed to the error coroutine.
      safeJob.setExceptionHandler((e, c) -> ShareStickerErrorCoroutine.INSTANCE.run(e, finalActivity, c));
    }
  }

}
