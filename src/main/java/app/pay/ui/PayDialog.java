package app.pay.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import app.pay.result.PayDialogResult;
import app.pay.tracking.PayEventListener;
import app.pay.tracking.PopBackDialogState;
import recharge.RechargeResponse;

/**
 * A dialog that PayDialogManager sets up for one pay situation: the setters run first, then
 * init, then showDialog; the result arrives through getResultData.
 */
public interface PayDialog {
    void setRechargeResponse(RechargeResponse response);

    void setCanRecharge(boolean canRecharge);

    void setPageInfo(PayEventListener pageInfo);

    void setPopBackState(PopBackDialogState popBackState);

    void init();

    MutableLiveData<PayDialogResult> getResultData();

    void showDialog(FragmentActivity activity);
}
