/*
 * Shows a centered popup after a payment is cancelled, with three tappable text views.
 * onButtonClick routes their clicks by view id into tracking calls and a dismissal, and one of
 * them also opens the pay feedback screen. onCreateView inflates the layout, fills the feedback
 * text from an HTML-formatted string and wires the listeners. showDialog loads the arguments once,
 * guarded by argsLoaded, before showing the fragment through the activity's fragment manager.
 */
package app.payment.dialog;

import android.app.Activity;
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

import app.ui.listeners.ActionClickListener;
import app.pay.PayHelper;
import app.pay.result.CancelResult;
import app.util2.ActivityTracker;

public class CancelPayDialog extends BaseRechargeDialog {

    public TextView titleView;
    public TextView cancelView;
    public TextView confirmView;

    /**
     * Shared click handler keyed on the clicked view's id. When no activity can be found for the
     * view, the dialog just closes without tracking anything. Ids not listed here fall through
     * with no effect.
     */
    public static void onButtonClick(CancelPayDialog dialog, View v) {
        Activity activity = ActivityTracker.getActivityFromView(v);
        if (activity == null) {
            dialog.dismissAllowingStateLoss();
            return;
        }

        int id = v.getId();
        if (id == R.id.blm) {
            dialog.pageInfo.trackPayPopupClick(1);
            dialog.dismissAllowingStateLoss();
        } else if (id == R.id.bll) {
            // The feedback click is tracked and the dialog dismissed before the feedback screen is
            // opened.
            dialog.pageInfo.trackPayFeedback();
            dialog.dismissAllowingStateLoss();
            PayHelper.INSTANCE.showPayFeedback();
        } else if (id == R.id.bl5) {
            dialog.pageInfo.trackPayPopupClick(2);
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView2 = inflater.inflate(getLayoutId(), container, false);

        titleView = (TextView) rootView2.findViewById(R.id.blm);
        TextView subtitleView = (TextView) rootView2.findViewById(R.id.bld);
        cancelView = (TextView) rootView2.findViewById(R.id.bll);
        // The format argument ">" is substituted into the string resource, and Html.fromHtml turns
        // any markup in the result into styled text.
        String cancelViewString = getString(R.string.aua, ">");
        cancelView.setText(Html.fromHtml(cancelViewString));
        confirmView = (TextView) rootView2.findViewById(R.id.bl5);

        // The title view gets its own listener object, while the other two views go straight to
        // onButtonClick.
        titleView.setOnClickListener(new ActionClickListener(this, 2));
        cancelView.setOnClickListener(v -> onButtonClick(this, v));
        confirmView.setOnClickListener(v -> onButtonClick(this, v));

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
        // 不需要绑定，此方法为空
    }

    @Override
    public void showDialog(FragmentActivity activity) {
        // argsLoaded keeps the arguments from being read a second time if showDialog runs again on
        // this instance.
        if (!argsLoaded) {
            loadArguments();
            CancelResult purchaseResult = (CancelResult) savedArgs.getSerializable("user_canel_purchase");
            argsLoaded = true;
        }

        show(activity.getSupportFragmentManager(), null);
    }
}
