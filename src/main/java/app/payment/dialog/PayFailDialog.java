/*
 * Shows a centered popup after a failed payment, using the same layout as the cancel and pending
 * popups but with its own subtitle text. showDialog loads the arguments once and records the
 * failure on the tracker before showing, so pageInfo must already be set. Clicks are routed by
 * view id in onButtonClick. One runs confirmAndDismiss and then dismisses, one opens the pay
 * feedback screen while leaving the popup open, and one tracks the click and dismisses.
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

import app.view.holder.ButtonClickListener;
import app.itemcard.ClickHandler;
import app.ui.listeners.UserCenterClickListener;
import app.pay.PayHelper;

// 充值失败弹框
public class PayFailDialog extends BaseRechargeDialog {

    public TextView messageView;
    public TextView confirmView;
    public TextView titleView;

    /**
     * Unlike the cancel popup there is no activity check, and the feedback branch leaves the
     * dialog showing.
     */
    public static void onButtonClick(PayFailDialog dialog, View v) {
        int id = v.getId();
        if (id == R.id.blm) {
            dialog.confirmAndDismiss();
            dialog.dismissAllowingStateLoss();
        } else if (id == R.id.bll) {
            dialog.pageInfo.trackPayFeedback();
            PayHelper.INSTANCE.showPayFeedback();
        } else if (id == R.id.bl5) {
            dialog.pageInfo.trackPayPopupClick(2);
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView2 = inflater.inflate(getLayoutId(), container, false);

        titleView = rootView2.findViewById(R.id.blm);
        TextView subtitleView = rootView2.findViewById(R.id.bld);
        subtitleView.setText(R.string.au7);
        messageView = rootView2.findViewById(R.id.bll);
        confirmView = rootView2.findViewById(R.id.bl5);

        String messageViewString = getString(R.string.aua, ">");
        messageView.setText(Html.fromHtml(messageViewString));

        // Each view gets its own listener object; onButtonClick covers the same three ids.
        titleView.setOnClickListener(new ButtonClickListener(this, 7));
        confirmView.setOnClickListener(new ClickHandler(this, 14));
        messageView.setOnClickListener(new UserCenterClickListener(this, 4));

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
            argsLoaded = true;
        }

        // The failure is tracked each time showDialog runs, even when the arguments were already
        // loaded.
        pageInfo.trackPayFailed();

        show(activity.getSupportFragmentManager(), null);
    }
}
