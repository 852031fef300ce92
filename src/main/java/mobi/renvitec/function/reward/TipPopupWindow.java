/*
 * Lets the reader tip a work from a bottom popup. The constructor wires three fixed amounts and a
 * confirm button, preselects 10 coins and shows the balance. showAtLocation dims the activity and
 * fetches the profile, and dismissing restores the activity's earlier alpha. Choosing an amount
 * updates tipAmount and the selection marks. Confirming posts coins and content_id to the tip
 * endpoint, guarded by submitting.
 */
package mobi.renvitec.function.reward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.core2.UserManager;

import app.util2.ApiRequests;
import app.util2.ScreenUtils;

import app.dialog2.LoadingDialog;

import app.reward.RewardBalanceListener;

import app.splitinstall.SplitUtils;

import java.util.HashMap;

import mobi.renvitec.common.event.EventReporter;

import ui.widget.SafePopupWindow;

public class TipPopupWindow extends SafePopupWindow implements View.OnClickListener {

    /**
     * Starts at 10 to match view10 being selected in the constructor; only 10, 100 and 1000 are
     * ever assigned.
     */
    public int tipAmount = 10;

    public View view10;
    public View view100;
    public View view1000;
    public View confirmButton;
    public TextView text10;
    public TextView text100;
    public TextView text1000;
    public TextView labelText;
    public TextView balanceText;

    public Context context;

    public int contentId;

    public TipPopupCallback callback;

    /**
     * Shared between onClick and the RewardTipCallback, which receives this popup.
     */
    public boolean submitting;

    public TipPopupWindow(Context context, int contentId) {
        super(LayoutInflater.from(context).inflate(R.layout.pf, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = getContentView();
        confirmButton = contentView.findViewById(R.id.btn);

        view10 = contentView.findViewById(R.id.bto);
        view100 = contentView.findViewById(R.id.btp);
        view1000 = contentView.findViewById(R.id.btq);
        text1000 = contentView.findViewById(R.id.btv);
        text100 = contentView.findViewById(R.id.btu);
        text10 = contentView.findViewById(R.id.btt);
        balanceText = contentView.findViewById(R.id.bdu);
        labelText = contentView.findViewById(R.id.bdv);

        view10.setOnClickListener(this);
        view100.setOnClickListener(this);
        view1000.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        setAnimationStyle(R.anim.b_);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);

        Activity activity = SplitUtils.findActivity(context);
        // The alpha is read at construction, before showAtLocation dims the window to 0.3, so
        // dismissing restores the original value (for example 1.0) rather than the dimmed one.
        float val = ScreenUtils.getWindowAlpha(activity);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setWindowAlpha(activity, val);
            }
        });

        this.contentId = contentId;
        this.context = context;

        view10.setSelected(true);
        labelText.setText(context.getResources().getString(R.string.aql) + ":");
        // Shows the balance UserManager already holds; showAtLocation then fetches the profile
        // with a RewardBalanceListener on this popup.
        balanceText.setText(UserManager.getCoinBalance() + "");
        String postfix = context.getResources().getString(R.string.a);
        text10.setText("10 " + postfix);
        text100.setText("100 " + postfix);
        text1000.setText("1000 " + postfix);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        Activity activity = SplitUtils.findActivity(context);
        ScreenUtils.setWindowAlpha(activity, 0.3f);
        RewardBalanceListener balanceListener = new RewardBalanceListener(this);
        UserManager.fetchProfile(context, balanceListener);
    }

    public final void updateAmountSelection() {
        // Each view is selected only when it matches tipAmount, so exactly one of the three is
        // marked at a time.
        view10.setSelected(tipAmount == 10);
        view100.setSelected(tipAmount == 100);
        view1000.setSelected(tipAmount == 1000);
    }

    @Override
    public void onClick(View v) {
        // Reported on every click, confirm included, before the click is dispatched.
        EventReporter.report(this.context, "change_tip_amount_click", new Bundle());

        int id = v.getId();
        if (id == R.id.bto) {
            tipAmount = 10;
            updateAmountSelection();
        } else if (id == R.id.btp) {
            tipAmount = 100;
            updateAmountSelection();
        } else if (id == R.id.btq) {
            tipAmount = 1000;
            updateAmountSelection();
        } else if (id == R.id.btn) {
            int coins = tipAmount;
            // A second confirm tap while submitting is true returns here, so repeated taps send no
            // extra request and show no second loading dialog.
            if (submitting) {
                return;
            }
            submitting = true;
            LoadingDialog.show(context);
            HashMap<String, String> params = new HashMap<>();
            params.put("coins", String.valueOf(coins));
            params.put("content_id", String.valueOf(contentId));
            ApiRequests.postJsonCallback("POST", "/api/tips/create",
                    null, params, new RewardTipCallback(this));
        }
    }

    /**
     * Implemented by the caller; RewardActivity sets one that reloads the ranking.
     */
    public interface TipPopupCallback {
        void onPost();
    }
}
