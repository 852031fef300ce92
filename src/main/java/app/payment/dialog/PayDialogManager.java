/*
 * Builds the payment popups for each stage of a purchase from one recharge response. Builder.build
 * copies the tracker and pop-back state, indexes the response's products by id, reads the two
 * retention switches and logs a pay_page_enter event. prepareDialog takes a purchase result and
 * swaps retention sources for a FallbackRechargeDialog when retention is off. Otherwise it records
 * the product id and any message on the tracker. createDialogForSource then picks the dialog class
 * and hands it the shared response, recharge flag, tracker and pop-back state before calling init.
 */
package app.payment.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import app.diagnostics2.EventReporter;
import app.pay.tracking.PayEventTracker;
import app.pay.tracking.PopBackDialogState;
import app.pay.ui.PayDialog;
import app.pay.ui.PayDialogListener;
import billing.PurchaseResult;
import mobi.renvitec.common.event.EventLogger;
import recharge.CouponResponse;
import recharge.RechargeResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayDialogManager {
    public RechargeResponse productData;
    public CouponResponse model;
    public PopBackDialogState callback;
    public String productId;
    public PayEventTracker pageInfo;
    /**
     * Set from isShowRetention == 1 in build; it stays false when the response or its data list is
     * null.
     */
    public boolean isRetentionShown = false;
    public PayDialogListener purchaseListener;
    public PayDialog dialogListener;
    /**
     * Chooses the countdown dialog over the plain retention dialog when the source is FROM_BACK.
     */
    public boolean isLeftTimeShown = false;

    public boolean canRecharge = false;
    public boolean useParams = true;
    /**
     * Products keyed by productId, filled by Builder.build; a later item with the same id replaces
     * the earlier entry.
     */
    public Map<String, RechargeResponse.ProductItem> productMap = new HashMap<>();
    /**
     * -1 means no product has supplied a list id yet.
     */
    public int productListId = -1;

    private PayDialogManager(boolean canRecharge) {
        new MutableLiveData<>();
        this.canRecharge = canRecharge;
    }

    /**
     * Maps the four back-press sources to their dialog classes; any other source, including
     * FROM_BACK itself, yields a FallbackRechargeDialog. Only the never-recharged dialog receives
     * the coupon model, under PARAM_REWARD.
     */
    public final PayDialog createDialog(DialogSource dialogSource) {
        BaseRechargeDialog dialog;
        switch (dialogSource) {
            case FROM_BACK_NEVER_RECHARGE:
                dialog = new NeverRechargeDialogFragment();
                dialog.dialogArgs.putSerializable("PARAM_REWARD", model);
                break;
            case FROM_BACK_NO_TIME:
                dialog = new RetentionDialog();
                break;
            case FROM_BACK_WITH_TIME:
                dialog = new CountdownPayDialog();
                break;
            default:
                dialog = new FallbackRechargeDialog();
                break;
        }
        return dialog;
    }

    /**
     * Chooses the dialog for a source and then configures it the same way whatever the class.
     * FROM_BACK is resolved through isLeftTimeShown: with isShowRetentionLeftTime equal to 1 it
     * becomes FROM_BACK_WITH_TIME and so a CountdownPayDialog.
     */
    public final PayDialog createDialogForSource(DialogSource dialogSource) {
        PayDialog dialog;

        switch (dialogSource) {
            case FROM_BACK_NEVER_RECHARGE:
                dialog = createDialog(DialogSource.FROM_BACK_NEVER_RECHARGE);
                break;
            case FROM_BACK:
                dialog = createDialog(isLeftTimeShown ? DialogSource.FROM_BACK_WITH_TIME : DialogSource.FROM_BACK_NO_TIME);
                break;
            case FROM_CANCEL_PAY: {
                CancelPayDialog cancelPayDialog = new CancelPayDialog();
                dialog = cancelPayDialog;
                cancelPayDialog.dialogArgs.putSerializable("user_canel_purchase", null);
                break;
            }
            case FROM_BACK_NO_TIME:
                dialog = new RetentionDialog();
                break;
            case FROM_BACK_WITH_TIME:
                dialog = new CountdownPayDialog();
                break;
            case PAY_SUCCESS: {
                PaySuccessDialog paySuccessDialog = new PaySuccessDialog();
                dialog = paySuccessDialog;
                // Looks up the product bought by productId, which prepareDialog sets from the
                // receipt token; an id missing from the map stores null.
                paySuccessDialog.dialogArgs.putSerializable("product_item", productMap.get(productId));
                paySuccessDialog.dialogArgs.putSerializable("purchase_result", null);
                EventReporter.INSTANCE.logPopupEvent("充值成功弹窗展示");
                break;
            }
            case PAY_FAIL:
                dialog = new PayFailDialog();
                break;
            case PAY_PENDING: {
                PayPendingDialog payPendingDialog = new PayPendingDialog();
                dialog = payPendingDialog;
                payPendingDialog.dialogArgs.putSerializable("pending", null);
                break;
            }
            default:
                dialog = new FallbackRechargeDialog();
                break;
        }

        // Every branch reaches this line, so a CountdownPayDialog starts its timer here, before it
        // is shown.
        dialog.setRechargeResponse(productData);
        dialog.setCanRecharge(canRecharge);
        // The tracker is updated in place with the current product ids before it is handed over,
        // so dialogs built from this manager share one tracker object.
        if (useParams) {
            if (pageInfo != null) {
                pageInfo.productId = productId;
                pageInfo.productListId = productListId;
                dialog.setPageInfo(pageInfo);
            }
        }
        dialog.setPopBackState(callback);
        // init runs last, after all setters have been applied.
        dialog.init();

        return dialog;
    }

    /**
     * For a retention source with retention disabled, a bare FallbackRechargeDialog is returned
     * without setters or init, and productId and the tracker stay untouched. Other sources go on
     * to record the purchase result.
     */
    public PayDialog prepareDialog(PurchaseResult purchaseResult, DialogSource dialogSource) {
        switch (dialogSource) {
            case FROM_BACK_NO_TIME:
            case FROM_BACK_WITH_TIME:
            case FROM_CANCEL_PAY:
            case FROM_BACK:
            case FROM_BACK_NEVER_RECHARGE:
                // retention popups are only built when the recharge response enables them
                if (!isRetentionShown) {
                    return new FallbackRechargeDialog();
                }
                break;
            default:
                break;
        }

        // productId comes from the receipt token and later serves as the productMap key for the
        // success dialog.
        productId = purchaseResult.getReceiptToken();
        String message = purchaseResult.getMsg();
        // The error code and message reach the tracker only when a message is present, and
        // pageInfo has to be non-null for this step.
        if (message != null) {
            pageInfo.errorCode = purchaseResult.getState();
            pageInfo.message = message;
        }

        return createDialogForSource(dialogSource);
    }

    public enum DialogSource {
        FROM_CANCEL_PAY,
        FROM_BACK,
        FROM_BACK_NEVER_RECHARGE,
        FROM_BACK_NO_TIME,
        FROM_BACK_WITH_TIME,
        PAY_SUCCESS,
        PAY_FAIL,
        PAY_PENDING;
    }

    public static class Builder {
        public RechargeResponse productData;
        public CouponResponse model;
        public PopBackDialogState callback;
        public PayEventTracker pageInfo;

        /**
         * The manager starts with canRecharge false. Product-related fields keep their defaults
         * unless both the response and its data list are non-null.
         */
        public PayDialogManager build() {
            PayDialogManager manager = new PayDialogManager(false);
            manager.pageInfo = pageInfo;
            manager.callback = callback;
            RechargeResponse response = productData;
            if (response != null) {
                List<RechargeResponse.ProductItem> data = response.data;
                if (data != null) {
                    manager.productListId = -1;
                    manager.productData = response;
                    manager.isRetentionShown = response.isShowRetention == 1;
                    manager.isLeftTimeShown = response.isShowRetentionLeftTime == 1;
                    for (RechargeResponse.ProductItem item : data) {
                        manager.productMap.put(item.productId, item);
                        // the first product's list id stands for the whole page
                        if (manager.productListId == -1) {
                            // With products listing ids 7 then 9, productListId becomes 7 and so
                            // does the tracker's copy. The tracker is written here without a
                            // check, so it has to be set once any product exists.
                            manager.productListId = item.productListId;
                            manager.pageInfo.productListId = manager.productListId;
                        }
                    }
                    // The page-enter event is logged only when data is present and the tracker has
                    // a context; it carries the previous page, list id and page type.
                    PayEventTracker tracker = manager.pageInfo;
                    if (tracker != null) {
                        Context context = tracker.context;
                        if (context != null) {
                            String prevPage = tracker.prevPage;
                            int listId = tracker.productListId;
                            int pageType = tracker.pageType;
                            Bundle bundle = new Bundle();
                            bundle.putString("prev_page", prevPage);
                            bundle.putInt("product_list_id", listId);
                            bundle.putInt("page_type", pageType);
                            EventLogger.logEvent(context, "pay_page_enter", bundle);
                        }
                    }
                }
            }
            // The coupon model is copied even when there is no response.
            manager.model = model;
            return manager;
        }
    }
}
