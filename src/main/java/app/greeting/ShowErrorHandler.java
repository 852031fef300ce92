/*
 * Shows a centered toast for a BaseResponse: the anr string on success, and otherwise the message
 * CommonUtils derives from the response, with a5f as its resource fallback.
 */
package app.greeting;

import android.content.Context;

import com.toon.novel.ease.R;

import app.callback4.ContextCallback;
import app.callbacks3.BaseResponse;
import app.common.CommonUtils;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

import java.util.Map;

public class ShowErrorHandler extends ContextCallback {
  public final Context context;

  public ShowErrorHandler(ConversationPage conversationPage, Context context, Context toastContext) {
    super(context);
    // The toasts use toastContext, not the context given to the superclass, and the page argument
    // is not stored.
    this.context = toastContext;
  }

  @Override // app.callback4.ContextCallback
  public void handleData(Object data, int i, Map map) {
    BaseResponse baseResponse = (BaseResponse) data;
    if (ApiRequests.isSuccessResponse(baseResponse)) {
      Context context = this.context;
      ToastCompat.makeCentered(context, context.getString(R.string.anr), 0).show();
      return;
    }
    Context context = this.context;
    ToastCompat.makeCentered(context, CommonUtils.INSTANCE.getErrorMessageOrResource(context, baseResponse, R.string.a5f), 0).show();
  }
}
