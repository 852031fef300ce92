/*
 * Success handler for a request made for FirstRechargeDialog. It opens the dialog's default coupon
 * click URL in the stored context, then dismisses the dialog.
 */
package app.payment.dialog;

import android.content.Context;

import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.nav.UrlBuilder;

import recharge.CouponResponse;

public final class PayRetryListener implements RequestBuilder.ItemListener {
    public final FirstRechargeDialog dialog;
    public final Context context;

    public PayRetryListener(FirstRechargeDialog firstRechargeDialog, Context context) {
        this.dialog = firstRechargeDialog;
        this.context = context;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        String str;
        CouponResponse.CouponContent couponContent;
        FirstRechargeDialog firstRechargeDialog = this.dialog;
        Context context = this.context;
        // The reward is read from the dialog at callback time; the baseResponse passed in is not
        // used.
        CouponResponse couponResponse = firstRechargeDialog.reward;
        CouponResponse.CouponData couponData = null;
        if (couponResponse != null) {
            couponData = couponResponse.data;
        }
        // A null reward, data or defaultContent leaves the URL null. The open call and the
        // dismissal still run either way.
        if (!(couponData == null || (couponContent = couponData.defaultContent) == null)) {
            str = couponContent.clickUrl;
        } else {
            str = null;
        }
        new UrlBuilder(str).open(context);
        firstRechargeDialog.dismiss();
    }
}
