/*
 * Drives the recording countdown. Each tick reports elapsed time to the fragment; finishing stops
 * the recording and hands the file on as a take that reached the maximum length.
 */
package recording;

import android.os.CountDownTimer;

public class RecordCountDownTimer extends CountDownTimer {

    public final RecordFragment fragment;

    public RecordCountDownTimer(RecordFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // maxDuration is in seconds, so elapsed ms = maxDuration*1000 - remaining. For example, 5
        // s with 3000 ms left gives 2000.
        fragment.updateProgress(fragment.maxDuration * 1000 - millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // Stopping comes first, so finishRecording reads the file's duration after the recorder
        // has stopped; true marks that the limit was reached.
        fragment.stopRecording();
        fragment.setRecordingMode(true);
        fragment.finishRecording(true);
    }
}
