/*
 * Base for pay dialogs that are configured through the PayDialog setters before they are shown.
 * The setters write into dialogArgs, and init attaches that bundle as the fragment arguments.
 * loadArguments later reads it back into products, popBackState, developer and pageInfo, so the
 * setters, init and loadArguments must run in that order. The two button helpers track the click.
 * They post a PayDialogResult to resultLiveData when developer is set, and otherwise leave the
 * outcome to the activity.
 */
package app.payment.dialog;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import app.dialog2.BaseFragmentDialog;
import app.pay.result.PayDialogResult;
import app.pay.tracking.PayEventListener;
import app.pay.tracking.PayEventTracker;
import app.pay.ui.PayDialog;
import app.pay.tracking.PopBackDialogState;

import recharge.RechargeResponse;

public abstract class BaseRechargeDialog extends BaseFragmentDialog implements PayDialog {
    /**
     * The keys written here must match those read in loadArguments.
     */
    public Bundle dialogArgs = new Bundle();
    public boolean argsLoaded = false;
    public PayEventTracker pageInfo = new PayEventTracker();
    public RechargeResponse products;
    public PopBackDialogState popBackState;

    public boolean developer = false;
    public MutableLiveData<PayDialogResult> resultLiveData = new MutableLiveData<>();

    public Bundle savedArgs;

    @Override
    public void setPopBackState(PopBackDialogState popBackState) {
        // This is only stored in the bundle; the popBackState field stays null until loadArguments
        // runs.
        this.dialogArgs.putSerializable("dialog_pop_manager", popBackState);
    }

    @Override
    public void setRechargeResponse(RechargeResponse products) {
        this.dialogArgs.putSerializable("products", products);
    }

    @Override
    public void init() {
        setArguments(this.dialogArgs);
    }

    @Override
    public void setPageInfo(PayEventListener tracker) {
        if (tracker != null) {
            // The cast assumes the tracker is a PayEventTracker; any other PayEventListener throws
            // ClassCastException.
            PayEventTracker eventTracker = (PayEventTracker) tracker;
            this.dialogArgs.putString("page_name", eventTracker.prevPage);
            this.dialogArgs.putInt("page_type", eventTracker.pageType);
            this.dialogArgs.putString("product_id", eventTracker.productId);
            this.dialogArgs.putInt("product_list_id", eventTracker.productListId);
            this.dialogArgs.putInt("pay_fail_error_code", eventTracker.errorCode);
            this.dialogArgs.putString("pay_fail_message", eventTracker.message);
        }
    }

    /**
     * Click 0 is tracked. With developer set the posted result is 2; otherwise the hosting
     * activity finishes.
     */
    public void dismissWithResult(Activity activity) {
        pageInfo.trackPayPopupClick(0);
        if (resultLiveData != null && developer) {
            resultLiveData.setValue(new PayDialogResult(2));
        } else {
            activity.finish();
        }
    }

    /**
     * Click 1 is tracked. When developer is false nothing is posted and the caller handles
     * dismissal.
     */
    public void confirmAndDismiss() {
        pageInfo.trackPayPopupClick(1);
        if (resultLiveData != null && developer) {
            resultLiveData.setValue(new PayDialogResult(1));
        }
    }

    public void loadArguments() {
        // Without arguments, because init was never called, every field keeps its default.
        savedArgs = getArguments();
        if (savedArgs != null) {
            products = (RechargeResponse) savedArgs.getSerializable("products");
            popBackState = (PopBackDialogState) savedArgs.getSerializable("dialog_pop_manager");

            developer = savedArgs.getBoolean("developer");
            // Missing int keys read as 0 and missing strings as null, so a tracker that was never
            // set gives page type 0 and a null page name.
            pageInfo = new PayEventTracker(savedArgs.getString("page_name"), savedArgs.getInt("page_type"));
            pageInfo.productListId = savedArgs.getInt("product_list_id");
            pageInfo.productId = savedArgs.getString("product_id");
            pageInfo.errorCode = savedArgs.getInt("pay_fail_error_code");
            pageInfo.message = savedArgs.getString("pay_fail_message");
            developer = savedArgs.getBoolean("developer");
        }
    }

    @Override
    public void setCanRecharge(boolean developer) {
        this.developer = developer;
        this.dialogArgs.putBoolean("developer", developer);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Container id 0 adds the fragment without placing it in a view container.
        // commitAllowingStateLoss lets this run after the activity has saved its state, and the
        // add is lost if that state is later restored.
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(0, this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public MutableLiveData<PayDialogResult> getResultData() {
        return resultLiveData;
    }
}
