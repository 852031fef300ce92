/*
 * Handles the server reply to a contract application sent from the apply-contract dialog. It first
 * hides the dialog's loading indicator. On success it marks the contract as applied on the
 * work-detail screen behind the dialog's listener, shows a confirmation toast and closes the
 * dialog. On failure it shows the server's error message, or a fallback text when that message is
 * empty, and leaves the dialog open so the user can try again.
 */
package app.contribution6;

import android.app.Dialog;

import com.toon.novel.ease.R;

import java.util.Map;

import app.callbacks3.BaseResponse;
import app.common.CommonUtils;
import app.page.callback.PageCallback;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.StringUtils2;
import app.listener.EventForwarder;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;

public class ApplyContractCallback extends PageCallback {
    /**
     * The dialog passed as the second argument becomes the page that getPage() returns in
     * handleResponse.
     */
    public ApplyContractCallback(ApplyContractDialog applyContractDialog, ApplyContractDialog applyContractDialog2) {
        super(applyContractDialog2);
    }

    @Override
    public void handleResponse(Object obj, int id, Map params) {
        BaseResponse baseResponse = (BaseResponse) obj;
        ApplyContractDialog applyContractDialog = (ApplyContractDialog) getPage();
        Dialog dialog = applyContractDialog.loadingDialog;
        // The loading dialog is dismissed before either outcome is handled, so it does not stay up
        // after the reply arrives.
        if (dialog != null && dialog.isShowing()) {
            applyContractDialog.loadingDialog.dismiss();
        }
        if (ApiRequests.isSuccessResponse(baseResponse)) {
            ApplyContractDialog.ContractDialogListener contractDialogListener = applyContractDialog.listener;
            if (contractDialogListener != null) {
                ((ContributionWorkDetailActivity) ((EventForwarder) contractDialogListener).getTarget()).contractInfo.contractStatus = 1;
            }
            ToastCompat.makeTextWithRes(applyContractDialog.getContext(), R.string.qv, 0).show();
            applyContractDialog.dismissAllowingStateLoss();
            return;
        }
        String errorMessage = CommonUtils.INSTANCE.getErrorMessage(baseResponse);
        String message = StringUtils2.isEmpty(errorMessage) ? applyContractDialog.getResources().getString(R.string.ajq) : errorMessage;
        ToastCompat.makeText(applyContractDialog.getActivity(), message, 0).show();
    }
}
