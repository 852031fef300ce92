/*
 * Shows a promotion popup with a description and a button whose click URL is opened through the
 * router. The PayDialog setters are no-ops and getResultData returns null, so configuration calls
 * through that interface have no effect. The only content comes from promotionData. onCreateDialog
 * builds the dialog with a custom style, onCreateView fills the two text views or dismisses when
 * there is no data, and onClick routes the close and confirm views by id.
 */
package app.payment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.toon.novel.ease.R;

import app.util2.StringUtils2;
import app.nav.UrlHandlerRouter;
import app.contribution.role.MultiClickListener2;
import app.pay.result.PayDialogResult;
import app.pay.tracking.PayEventListener;
import app.pay.tracking.PopBackDialogState;
import app.pay.ui.PayDialog;
import app.ui.content.ClickHandler;
import recharge.CoinsDialogResponse;
import recharge.RechargeResponse;

public class PromotionDialog extends DialogFragment implements PayDialog {

    public TextView descriptionView;
    public TextView confirmView;
    public CoinsDialogResponse.CoinsDialogData promotionData;

    @Override
    public void setRechargeResponse(RechargeResponse response) {

    }

    @Override
    public void setCanRecharge(boolean openPay) {

    }

    @Override
    public void setPageInfo(PayEventListener pageInfo) {

    }

    @Override
    public void setPopBackState(PopBackDialogState callback) {

    }

    @Override
    public void init() {

    }

    /**
     * Returns null, so callers that wait on a result LiveData get none from this dialog.
     */
    @Override
    public MutableLiveData<PayDialogResult> getResultData() {
        return null;
    }

    @Override
    public void showDialog(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog from the context and a style resource in place of the default
        // dialog theme.
        return new Dialog(getContext(), R.style.hq);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ahe, container, false);

        descriptionView = rootView.findViewById(R.id.bln);
        confirmView = rootView.findViewById(R.id.blo);

        // The confirm and close views get separate listener objects; onClick below handles the
        // same two ids.
        confirmView.setOnClickListener(new MultiClickListener2(this, 9));
        rootView.findViewById(R.id.v_).setOnClickListener(new ClickHandler(this, 13));

        // promotionData is assigned before the view is first created. It is not kept when the
        // system recreates the fragment, so the dialog then closes itself.
        if (promotionData == null) {
            dismissAllowingStateLoss();
            return rootView;
        }
        descriptionView.setText(promotionData.description);
        confirmView.setText(promotionData.buttonText);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The close view only dismisses. The confirm view dismisses first, then opens clickUrl with a
     * null callback if promotionData and a non-empty URL are present.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_) {
            dismissAllowingStateLoss();
        } else if (id == R.id.blo) {
            dismissAllowingStateLoss();
            if (promotionData != null && StringUtils2.isNotEmpty(promotionData.clickUrl)) {
                UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext(), promotionData.clickUrl, null);
            }
        }
    }
}
