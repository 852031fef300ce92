/*
 * Handles the check-in API reply. It clears the in-progress flag in CheckInState and records the
 * time of a successful check-in. When the server asks for it, it shows a bottom popup with the
 * streak count, which PopupDismissRunnable closes after two seconds, and then refreshes the
 * profile. A reply with no body or no data is reported as a "checkIn-failed" event that carries
 * the response code.
 */
package checkin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.core2.UserManager;

import app.splitinstall.SplitUtils;

import app.util2.ApiRequests;

import mobi.renvitec.common.event.EventReporter;

import ui.widget.SafePopupWindow;

import java.util.Date;
import java.util.Map;

public class CheckInCallback implements ApiRequests.ResponseListener {
    public final Context context;

    public CheckInCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Object r, int code, Map headerMap) {
        CheckInResponse res = (CheckInResponse) r;
        // The flag is cleared before any check, so every reply resets it, failed ones included.
        CheckInState.checkingIn = false;
        if (res != null && res.data != null) {
            // lastCheckInTime changes only on status "success", but the popup depends only on
            // showPopUp, so it can still appear for another status when data is present.
            if ("success".equals(res.status)) {
                CheckInState.lastCheckInTime = new Date();
            }
            if (res.data.showPopUp) {
                Activity activity = SplitUtils.findActivity(context);
                View view = LayoutInflater.from(context).inflate(R.layout.jk, null);
                PopupWindow popWindow = new SafePopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popWindow.setOutsideTouchable(true);
                popWindow.setTouchable(true);
                popWindow.setFocusable(true);
                // Colour 0 is fully transparent, so the popup shows only its inflated layout.
                popWindow.setBackgroundDrawable(new ColorDrawable(0));
                TextView descTv = view.findViewById(R.id.sw);
                String text = context.getResources().getString(R.string.je);
                // continuousDays is passed as the only format argument, so a streak of 5 is
                // formatted into the string resource.
                descTv.setText(String.format(text, res.data.continuousDays));
                // Anchored on the activity's content view with Gravity.BOTTOM, offset 0
                // horizontally and 50 pixels up from the bottom edge.
                popWindow.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 50);

                // The no-argument Handler binds to the calling thread's Looper, so this reply must
                // arrive on a thread that has one, or the constructor throws.
                Handler handler = new Handler();
                // Dismissal is posted 2000 ms later on the same handler.
                handler.postDelayed(new PopupDismissRunnable(this, popWindow), 2000);
                UserManager.fetchProfile(context, null);
            }
        } else {
            // Reached when the reply is null or has no data object; only the response code goes
            // into the event.
            Bundle bundle = new Bundle();
            bundle.putInt("code", code);
            EventReporter.reportBundle("checkIn-failed", bundle);
        }
    }
}
