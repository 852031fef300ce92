/*
 * Shows a retention popup with a day, hour, minute and second countdown, plus close and pay
 * buttons. setRechargeResponse stores the response in the dialog arguments and starts a
 * CountdownTimer from the response's leftTime. Each tick writes the split-up time into the
 * remaining fields and, once the four time views exist, into the views as well. onCreateView seeds
 * the views from those fields, so a view created mid-countdown shows the latest tick. showDialog
 * shows the popup only while PopBackDialogState asks for another pop-back dialog; otherwise it
 * stops the timer and either finishes the activity or posts a result.
 */
package app.payment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.beldavik.ui.ActionClickListener;
import app.callbacks5.DispatchingClickListener;
import app.util2.ActivityTracker;
import app.pay.result.PayDialogResult;
import app.pay.tracking.PopBackDialogState;
import countdown.CountdownTimer;
import recharge.RechargeResponse;

import mobi.renvitec.payment.dialog.PayCountdownTimeView;

public class CountdownPayDialog extends BaseRechargeDialog {
    /**
     * Last values delivered by the timer, kept so onCreateView can show them; they start at zero
     * before the first tick.
     */
    public long remainingSeconds;
    public long remainingDays;
    public long remainingMinutes;
    public long remainingHours;
    public CountdownTimer countDownTimer;

    public PayCountdownTimeView dayView;
    public PayCountdownTimeView hourView;
    public PayCountdownTimeView minuteView;
    public PayCountdownTimeView secondView;
    public TextView closeView;
    public TextView payView;
    public SimpleDraweeView retentionImage;

    public View rootView2;

    @Override
    public void setRechargeResponse(RechargeResponse rechargeResponse) {
        dialogArgs.putSerializable("products", rechargeResponse);

        // leftTime is scaled by 1000 to milliseconds to match the 1000 ms tick, e.g. 90 becomes
        // 90000 and is counted down in 1000 ms steps.
        long timeRemaining = rechargeResponse.leftTime * 1000;
        long tickInterval = 1000;

        // A timer from an earlier call would otherwise keep running unreferenced.
        cancelCountdown();

        countDownTimer = new CountdownTimer(1, timeRemaining, tickInterval, new CountdownTimer.TickListener() {
            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public void onTimeChanged(long days, long hours, long minutes, long seconds) {
                // 剩余天数、小时、分钟和秒数已经被计算出来，你可以使用它们进行其他操作或更新UI

                remainingDays = days;
                remainingHours = hours;
                remainingMinutes = minutes;
                remainingSeconds = seconds;

                // The timer can tick before onCreateView has looked up the views; then only the
                // fields are updated and the views pick them up when created.
                if (dayView != null && hourView != null && minuteView != null && secondView != null) {
                    dayView.setTimeValue(CountdownTimer.padTwoDigits(days));
                    hourView.setTimeValue(CountdownTimer.padTwoDigits(hours));
                    minuteView.setTimeValue(CountdownTimer.padTwoDigits(minutes));
                    secondView.setTimeValue(CountdownTimer.padTwoDigits(seconds));
                }
            }

            @Override
            public void onFinished() {

            }
        });
        countDownTimer.daysThreshold = 3;

        countDownTimer.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView2 = inflater.inflate(getLayoutId(), container, false);
        if (rootView2 != null) {
            dayView = rootView2.findViewById(R.id.bl8);
            hourView = rootView2.findViewById(R.id.bl9);
            minuteView = rootView2.findViewById(R.id.bl_);
            secondView = rootView2.findViewById(R.id.bla);
            closeView = rootView2.findViewById(R.id.bl7);
            payView = rootView2.findViewById(R.id.blp);
            retentionImage = rootView2.findViewById(R.id.blg);

            // Close and pay get separate listener objects; onButtonClick below handles the same
            // two ids.
            closeView.setOnClickListener(new ActionClickListener(this, 7));
            payView.setOnClickListener(new DispatchingClickListener(this, 2));

            // products (the recharge response) stays null until it has been set. In that case the
            // image is left as the layout defines it.
            if (retentionImage != null && products != null) {
                retentionImage.setImageURI(products.retentionImageUrl);
            }

            dayView.setTimeUnit(R.string.lk);
            hourView.setTimeUnit(R.string.m3);
            minuteView.setTimeUnit(R.string.m4);
            secondView.setTimeUnit(R.string.m7);

            // Values start from the last tick rather than zero, formatted through
            // CountdownTimer.padTwoDigits like the tick updates.
            dayView.setTimeValue(CountdownTimer.padTwoDigits(remainingDays));
            hourView.setTimeValue(CountdownTimer.padTwoDigits(remainingHours));
            minuteView.setTimeValue(CountdownTimer.padTwoDigits(remainingMinutes));
            secondView.setTimeValue(CountdownTimer.padTwoDigits(remainingSeconds));
        }

        return rootView2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown together with the view so ticks stop arriving once the views are
        // torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Close runs confirmAndDismiss and then dismisses. Pay dismisses first and then passes the
     * activity to dismissWithResult. If no activity can be resolved from the view, the dialog only
     * dismisses.
     */
    public static void onButtonClick(CountdownPayDialog dialog, View v) {
        Activity activity = ActivityTracker.getActivityFromView(v);
        if (activity == null) {
            dialog.dismissAllowingStateLoss();
            return;
        }

        int id = v.getId();
        if (id == R.id.bl7) {
            dialog.confirmAndDismiss();
            dialog.dismissAllowingStateLoss();
        } else if (id == R.id.blp) {
            dialog.dismissAllowingStateLoss();
            dialog.dismissWithResult(activity);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ahb;
    }

    @Override
    public void bindView(View view) {
        // 不需要绑定，此方法为空实现
    }

    @Override
    public void showDialog(FragmentActivity activity) {
        if (!argsLoaded) {
            loadArguments();
            argsLoaded = true;
        }

        // When another pop-back dialog is needed, the popup is shown and the pop-back state
        // updated. Otherwise the timer is stopped, and the activity is finished unless developer
        // is set and a result LiveData exists; in that case PayDialogResult(3) is posted instead.
        if (PopBackDialogState.isNeedNextPopBackDialog()) {
            show(activity.getSupportFragmentManager(), null);
            if (popBackState != null) {
                popBackState.updateNeedPopBackDialog();
            }
        } else if (!developer) {
            cancelCountdown();
            activity.finish();
        } else if (resultLiveData != null) {
            cancelCountdown();
            resultLiveData.setValue(new PayDialogResult(3));
        } else {
            cancelCountdown();
            activity.finish();
        }
    }

    /**
     * Null-checked stop, used before a timer is replaced and before leaving without showing.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
