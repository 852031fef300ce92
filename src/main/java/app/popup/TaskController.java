package app.popup;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.points2.TaskProgressResponse;
import mobi.renvitec.module.points.PointsManager;

/**
 * The task-reward popup shown at the top of the current activity: an image, a title, a
 * description and an optional button (double points, or a click URL). It dismisses itself when
 * its countdown ends, or when the activity it sits on is destroyed.
 */
public class TaskController extends PopupWindow {
    public int points;
    public int taskId;
    public boolean isPointsDouble;
    public String btnText;
    public boolean countdownStarted;
    public CountdownCallback countdownCallback;
    public final TextView taskBtnText;
    /** Set while the popup's task can still be collected; a collect click clears it. */
    public View.OnClickListener listener;
    public int status;
    public String link;
    public int type;
    public boolean recording;
    private final SimpleDraweeView imageView;
    private final TextView titleView;
    private final TextView descriptionView;
    private CountDownTimer timer;

    public TaskController(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new SimpleDraweeView(context);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        taskBtnText = new TextView(context);
        taskBtnText.setVisibility(View.GONE);
        layout.addView(imageView);
        layout.addView(titleView);
        layout.addView(descriptionView);
        layout.addView(taskBtnText);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setImage(String url) {
        imageView.setImageURI(url);
    }

    public void setImage(int resId) {
        imageView.setActualImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void showButton() {
        taskBtnText.setVisibility(View.VISIBLE);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        taskBtnText.setOnClickListener(listener);
    }

    /** Counts down totalMillis in steps of intervalMillis, reporting each tick, then dismisses. */
    public void startCountdown(long totalMillis, long intervalMillis) {
        countdownStarted = true;
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownCallback != null) {
                    countdownCallback.onTick(TaskController.this, millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                destroy();
            }
        };
        timer.start();
    }

    /** Stops the countdown and leaves the popup showing. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Reads the task's current status, link and type from PointsManager, and whether recording is on. */
    public void refresh() {
        PointsManager manager = PointsManager.getInstance();
        for (TaskProgressResponse.TaskRecord task : manager.tasks) {
            if (task.id == taskId) {
                status = task.status;
                link = task.link;
                type = task.type;
            }
        }
        recording = manager.canRecord;
    }

    public void destroy() {
        cancel();
        if (isShowing()) {
            dismiss();
        }
    }
}
