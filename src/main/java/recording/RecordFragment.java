/*
 * Hold-to-record screen. RecordTouchListener starts and ends a take on the record button, and
 * RecordCountDownTimer reports progress and ends any take that reaches maxDuration seconds. The
 * file goes to a RecordingListener only when it is longer than 500 ms. setRecordingMode switches
 * between the idle recorder UI and the recorded-take view, stopRecording tears down the timer and
 * recorder, and resetUi returns to the idle layout with retry and discard shown. The UI methods
 * touch views bound in onCreateView, so they can only run after it.
 */
package recording;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapters.ClickDispatcher;
import app.audio5.AudioDurationReader;
import app.audio5.AudioRecorder2;
import app.click3.ClickRouter;
import app.dispatch.MiscTaskRunnable;
import app.permission.PermissionRequester;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.io.File;
import java.util.Locale;

import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.ProgressCircleView;

/**
 * A simple {@link Fragment} subclass.
 */
public class RecordFragment extends Fragment {
    public static final int defaultMode = 0;
    public static final int DEFAULT_VALUE = 0;

    public static final int DEFAULT_MODE = 0;

    public View recordingView;
    public View recordButton;
    public MTypefaceTextView durationText;
    public TextView saveHint;
    public SimpleDraweeView iconImage;
    public SimpleDraweeView avatarImage;
    public TextView timeText;
    public TextView discardText;
    public TextView retryText;
    public ProgressCircleView progressCircle;
    public View idleContainer;
    public TextView hintText;
    public View pressedView;


    /**
     * In seconds. The timer and updateProgress multiply or divide by it, and 0 turns progress
     * updates off.
     */
    public int maxDuration = 5;//second
    /**
     * When true, releasing the button submits the take right away; when false, the recorded-take
     * view is shown first.
     */
    public boolean isSavable = true;

    /**
     * stopRecording sets this to null, so a second stop leaves the recorder alone.
     */
    public AudioRecorder2 recorder;

    /**
     * Set to null when stopping the recorder throws. After that, finishRecording does nothing and
     * submitRecording takes its too-short path.
     */
    public File outputFile;

    /**
     * RecordTouchListener builds this on the first press, once an activity is attached.
     */
    public PermissionRequester permissionRequest;


    /**
     * Callbacks supplied by the host: a gate checked on every press, plus delivery of a submitted
     * or finished take with its path and the duration from AudioDurationReader.readDurationMs.
     */
    public interface RecordingListener {
        boolean canStartRecording(RecordFragment fragment);

        void onRecordingSubmitted(RecordFragment fragment, String filePath, long duration);

        void onRecordingFinished(RecordFragment fragment, String filePath, long duration,
                                 boolean isMaxDuration);
    }

    public RecordingListener listener;

    /**
     * Cancelled and cleared by stopRecording.
     */
    public CountDownTimer timer;

    /**
     * Does nothing without a listener or a file. Otherwise, a take of 500 ms or less shows toast
     * ahl and resets the UI instead of reaching onRecordingFinished.
     */
    public void finishRecording(boolean isMaxDuration) {
        if (listener != null && outputFile != null) {
            long duration = 0;
            if (listener != null && outputFile != null) {
                duration = AudioDurationReader.readDurationMs(outputFile.getAbsolutePath());
            }
            if (duration > 500) {
                listener.onRecordingFinished(RecordFragment.this, outputFile.toString(), duration, isMaxDuration);
            } else {
                Toast.makeText(getContext(), R.string.ahl, Toast.LENGTH_SHORT).show();
                resetUi();
            }
        }
    }


    /**
     * Unlike finishRecording, a missing listener or file still reaches the else branch: duration
     * stays 0, so the user sees the too-short toast and a reset, and a null listener is never
     * called.
     */
    public final void submitRecording() {
        long duration = 0;
        if (listener != null && outputFile != null) {
            duration = AudioDurationReader.readDurationMs(outputFile.getAbsolutePath());
        }
        if (duration > 500) {
            listener.onRecordingSubmitted(RecordFragment.this, outputFile.toString(), duration);
        } else {
            Toast.makeText(getContext(), R.string.ahl, Toast.LENGTH_SHORT).show();
            resetUi();
        }
    }

    public final String formatDuration(long duration) {
        // Takes whole seconds. For example, 75 gives "1:15" and 5 gives "0:05".
        return String.format(Locale.getDefault(), "%d:%02d", duration / 60, (duration % 60));
    }

    public int getLayoutId() {
        return R.layout.xy;
    }
    public void setRecordingMode(boolean isRecordingMode) {
        if (isRecordingMode) {
            recordingView.setVisibility(View.VISIBLE);
            saveHint.setVisibility(View.VISIBLE);
            idleContainer.setVisibility(View.GONE);
            progressCircle.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
            // Shows the maximum length, not the take's length; RecordTouchListener overwrites it
            // once the real duration is known.
            timeText.setText(formatDuration(maxDuration));
        } else {
            // This branch leaves saveHint and timeText as they were.
            recordingView.setVisibility(View.GONE);
            idleContainer.setVisibility(View.VISIBLE);
            progressCircle.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
        }
    }

    public void stopRecording() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                if (outputFile != null) {
                    outputFile.delete();
                    outputFile = null;
                }
            }
            recorder = null;
            if (outputFile != null) {
                // A surviving file is only scheduled for deletion at JVM exit, so the listener can
                // still read it now.
                outputFile.deleteOnExit();
            }
        }
        // Runs even when nothing was recording, so the idle controls are hidden on every call.
        idleContainer.setVisibility(View.GONE);
        progressCircle.setVisibility(View.GONE);
    }


    public void updateProgress(long proMSecond) {
        if (maxDuration == 0) {
            return;
        }
        // The level runs from 0 to 10000 over a full take. For example, with maxDuration 5, 2500
        // ms gives 10*2500/5 = 5000.
        int aviLevel = (int) (10 * proMSecond / maxDuration);

        progressCircle.setLevel(aviLevel);
        // Shown in whole seconds, so 2500 ms displays as 0:02.
        durationText.setText(formatDuration(proMSecond / 1000));
    }

    public void resetUi() {
        // setRecordingMode(false) shows the circle and the idle container, and the next lines hide
        // them again. This leaves the record button visible along with retry and discard.
        setRecordingMode(false);
        updateProgress(0);
        progressCircle.setVisibility(View.GONE);
        idleContainer.setVisibility(View.GONE);
        retryText.setVisibility(View.VISIBLE);
        discardText.setVisibility(View.VISIBLE);
    }

    /**
     * The two ids are checked separately: qn stops the take and returns to idle, and c7u submits
     * it.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.qn) {
            stopRecording();
            resetUi();
        }
        if (v.getId() == R.id.c7u) {
            submitRecording();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(getLayoutId(), container, false);
        recordButton = rootView.findViewById(R.id.c69);
        // This touch listener drives the whole press, move and release flow of a take.
        recordButton.setOnTouchListener(new RecordTouchListener(RecordFragment.this));
        pressedView = rootView.findViewById(R.id.d09);
        progressCircle = rootView.findViewById(R.id.bp5);
        idleContainer = rootView.findViewById(R.id.bsb);
        hintText = rootView.findViewById(R.id.bsa);
        timeText = rootView.findViewById(R.id.baa);
        durationText = rootView.findViewById(R.id.bs4);
        recordingView = rootView.findViewById(R.id.a90);
        saveHint = rootView.findViewById(R.id.a8z);
        avatarImage = rootView.findViewById(R.id.bs9);
        iconImage = rootView.findViewById(R.id.bs_);
        retryText = rootView.findViewById(R.id.bom);
        discardText = rootView.findViewById(R.id.d1m);

        // Click targets go through dispatchers that receive this fragment and a selector number.
        rootView.findViewById(R.id.qn).setOnClickListener(new ClickDispatcher(RecordFragment.this, 26));
        rootView.findViewById(R.id.c7u).setOnClickListener(new ClickRouter(RecordFragment.this, 21));
        this.maxDuration = maxDuration;
        // Deferred through the view's message queue, so it runs after this method has returned the
        // view.
        rootView.post(new MiscTaskRunnable(RecordFragment.this, 15));
        return rootView;
    }

}
