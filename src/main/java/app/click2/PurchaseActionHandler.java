/*
 * Shared callback object used for dialog buttons, an rx action, markdown link taps and activity
 * results. Four static instances exist, all of the same class and with identical behaviour. A
 * dialog button click opens the app's store page through a VIEW intent, a link tap goes to the
 * in-app URL router, and the rx action does nothing. Activity results are handled only for one
 * request code.
 */
package app.click2;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.comment.ActivityResultListener;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.CompactInfoDialog;
import app.nav.UrlHandlerRouter;
import app.sticker.share.ShareStickerUtils;
import app.ui.popup.ToastCompat;

import io.reactivex.functions.Action;

import ru.noties.markwon.core.spans.LinkSpan;

    public final class PurchaseActionHandler implements BaseDialogBuilder.ButtonClickListener, Action, LinkSpan.Resolver, ActivityResultListener {
        public static final PurchaseActionHandler RESULT_HANDLER;
        public static final PurchaseActionHandler DISMISS_HANDLER;
        public static final PurchaseActionHandler MARKET_HANDLER;
        public static final PurchaseActionHandler LINK_HANDLER;

        @Override
        public void run() {
        }

        @Override
        public void resolve(View view, String str) {
            // The link text is passed unchanged to the router, with no callback.
            UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), str, null);
        }

        @Override
        public void onClick(Dialog dialog, View view) {
            // The cast requires the dialog to be a CompactInfoDialog.
            CompactInfoDialog infoDialog = (CompactInfoDialog) dialog;
            Intent intent = new Intent("android.intent.action.VIEW");
            // The store link is built from the package name of the clicked view's context.
            intent.setData(Uri.parse("market://details?id=" + view.getContext().getPackageName()));
            view.getContext().startActivity(intent);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ShareStickerUtils utils = ShareStickerUtils.INSTANCE;
            // Only results whose request code equals ShareStickerUtils.INSTANCE.getMaxStickers()
            // are handled. Since RESULT_OK is -1, any other result code with a validation_error
            // extra shows that message in a short toast.
            if (requestCode == ShareStickerUtils.INSTANCE.getMaxStickers()) {
                if (resultCode != -1 && data != null) {
                    String errorMsg = data.getStringExtra("validation_error");
                    if (errorMsg != null) {
                        ToastCompat.showShort(errorMsg);
                    }
                }
                String str = ShareStickerUtils.TAG;
                if (data != null) {
                    String errorMsg2 = data.getStringExtra("validation_error");
                }
            }
        }

    static {
        // All four instances are created once, during class initialisation.
        PurchaseActionHandler purchaseActionHandler = new PurchaseActionHandler();
        LINK_HANDLER = purchaseActionHandler;
        PurchaseActionHandler purchaseActionHandler2 = new PurchaseActionHandler();
        MARKET_HANDLER = purchaseActionHandler2;
        PurchaseActionHandler purchaseActionHandler3 = new PurchaseActionHandler();
        RESULT_HANDLER = purchaseActionHandler3;
        PurchaseActionHandler purchaseActionHandler4 = new PurchaseActionHandler();
        DISMISS_HANDLER = purchaseActionHandler4;
    }
}
