/*
 * Shows a dialog with a transparent background that reads "+ N" plus the points label, and
 * dismisses itself after two seconds. Both steps happen only while the context's activity is
 * alive.
 */
package app.points.task;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.splitinstall.SplitUtils;

public class PointsToastDialog extends Dialog {
    public TextView pointsText;

    public PointsToastDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View contentView = LayoutInflater.from(context).inflate(R.layout.aid, null);
        setContentView(contentView);
        pointsText = contentView.findViewById(R.id.bn9);
    }

    public void showPoints(int points) {
        if (!SplitUtils.isActivityAlive(getContext())) {
            return;
        }
        // For 30 points the text is "+ 30 " followed by the ax3 string.
        pointsText.setText("+ " + points + " " + getContext().getResources().getString(R.string.ax3));
        show();

        // The no-argument Handler binds to the calling thread's Looper, so showPoints must run on
        // a Looper thread. The delayed task checks liveness again and ignores dismiss failures.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SplitUtils.isActivityAlive(getContext()) && isShowing()) {
                    try {
                        dismiss();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }, 2000L);
    }
}
