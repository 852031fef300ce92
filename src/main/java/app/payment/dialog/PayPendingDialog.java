/*
 * Shows a centered popup for a payment that is still pending, using the same layout as the cancel
 * and failure popups. showDialog reads the PendingResult stored under "pending" once. Both
 * showDialog and onCreateView write the pending message into the message view, whichever of them
 * finds the view and the data present. The failure tracker is called on each show. Every click
 * dismisses the popup, and the feedback view also opens the pay feedback screen.
 */
package app.payment.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.toon.novel.ease.R;

import listeners.ActionClickListener;
import app.listener2.SwitchClickListener;
import app.contribution.role.MultiClickListener;
import app.pay.PayHelper;
import app.pay.result.PendingResult;

public class PayPendingDialog extends BaseRechargeDialog {

    public TextView messageView;
    public TextView confirmView;
    public TextView titleView;
    public TextView errorView;
    /**
     * Read from the arguments in showDialog; while it is null the message view keeps the layout's
     * text.
     */
    public PendingResult pendingData;

    /**
     * No activity lookup and no tracking except on the feedback view; each listed id dismisses the
     * dialog.
     */
    public static void onButtonClick(PayPendingDialog dialog, View v) {
        int id = v.getId();
        if (id == R.id.blm) {
            dialog.dismissAllowingStateLoss();
        } else if (id == R.id.bll) {
            dialog.pageInfo.trackPayFeedback();
            dialog.dismissAllowingStateLoss();
            PayHelper.INSTANCE.showPayFeedback();
        } else if (id == R.id.bl5) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView2 = inflater.inflate(getLayoutId(), container, false);
        titleView = rootView2.findViewById(R.id.blm);
        messageView = rootView2.findViewById(R.id.bld);
        errorView = rootView2.findViewById(R.id.bll);
        confirmView = rootView2.findViewById(R.id.bl5);
        String errorViewString = getString(R.string.aua, ">");
        errorView.setText(Html.fromHtml(errorViewString));
        // Covers the case where showDialog loaded the data before the view was created.
        if (pendingData != null) {
            messageView.setText(getString(R.string.bol) + " " + pendingData.errorCode);
        }
        titleView.setOnClickListener(new ActionClickListener(this, 5));
        confirmView.setOnClickListener(new SwitchClickListener(this, 11));
        errorView.setOnClickListener(new MultiClickListener(this, 7));

        return rootView2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ahc;
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void showDialog(FragmentActivity activity) {
        if (!argsLoaded) {
            loadArguments();
            pendingData = (PendingResult) savedArgs.getSerializable("pending");
            argsLoaded = true;
        }

        // Shows the bol string, a space, then the error code once messageView exists;
        // otherwise onCreateView sets it.
        if (pendingData != null && messageView != null) {
            messageView.setText(getString(R.string.bol) + " " + pendingData.errorCode);
        }

        // pageInfo has to be set before showDialog, since it is used here without a check.
        pageInfo.trackPayFailed();

        show(activity.getSupportFragmentManager(), null);
    }
}
