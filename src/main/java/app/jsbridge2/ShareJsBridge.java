package app.jsbridge2;

import android.app.Activity;
import android.webkit.WebView;

import belnotra.BasePageActivity;
import coroutinecontext.EmptyCoroutineContext;
import app.coroutine2.Builders;
import app.jsparams.StickerParams;
import lifecycleext.LifecycleExt;
import safejob.GuardedBlock;
import safejob.JobHolder;
import safejob.SafeJob;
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
    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
    BasePageActivity pageActivity;
    if (activity instanceof BasePageActivity) {
      pageActivity = (BasePageActivity) activity;
    } else {
      pageActivity = null;
    }
    if (pageActivity != null) {
      pageActivity.showLoadingDialog(false);
      androidx.lifecycle.LifecycleCoroutineScope scope = LifecycleExt.getLifecycleScope(pageActivity);
      ShareStickerToWhatsAppCoroutine block = new ShareStickerToWhatsAppCoroutine(id, pageActivity, null);
      EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
      JobHolder holder = new JobHolder<>();
      // 启动分享协程，出错时交给错误处理协程
      SafeJob safeJob = new SafeJob<>(Builders.launch(scope, context, null, new GuardedBlock(block, holder, null), 2, null));
      holder.job = safeJob;
      safeJob.onError(new ShareStickerErrorCoroutine(pageActivity, null));
    }
  }

}
