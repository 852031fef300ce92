/*
 * Turns touches on the record button into the recording lifecycle. Action 0 (down) checks with the
 * listener, stops other playback, and starts recording through TaskSupplier once a
 * PermissionRequester exists. Action 2 (move) marks the progress circle pressed only while the
 * finger is at or below the button's top edge. Actions 1 and 3 (up and cancel) keep the take if
 * the circle is still pressed and drop it otherwise. Any other action returns false untouched.
 */
package recording;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.audio5.AudioDurationReader;
import app.audioplayer.TagSupplier;
import app.cache4.MediaUtils;
import app.contribution3.TaskSupplier;
import app.permission.PermissionRequester;
import com.toon.novel.ease.R;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;

import java.util.Objects;

public final class RecordTouchListener implements View.OnTouchListener {
   public final RecordFragment fragment;

   public RecordTouchListener(RecordFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent motionEvent) {
      RecordFragment fragment = this.fragment;
      Objects.requireNonNull(fragment);
      int action = motionEvent.getAction();
      boolean result = true;
      if (action != 0) {
         if (action == 1 || action == 3) {
             // Skipped once the recorded-take view is showing, for example after the countdown's
             // onFinish has already ended the take; in that case only the pressed states are
             // cleared.
             if (fragment.recordingView.getVisibility() != View.VISIBLE) {
                 // A move above the top edge clears this, so being pressed here means the release
                 // was not a cancel gesture.
                 if (fragment.progressCircle.isPressed()) {
                     fragment.stopRecording();
                     if (fragment.isSavable) {
                         fragment.submitRecording();
                     } else {
                         if (fragment.outputFile == null) {
                             fragment.resetUi();
                         } else {
                             fragment.setRecordingMode(true);
                             fragment.saveHint.setVisibility(View.GONE);
                             fragment.retryText.setVisibility(View.INVISIBLE);
                             fragment.discardText.setVisibility(View.INVISIBLE);
                             // Real length rounded to whole seconds, with a minimum of 1. For
                             // example, 1400 ms shows 0:01, 1600 ms shows 0:02, and 300 ms rounds
                             // to 0 and is raised to 0:01.
                             long duration = Math.round(AudioDurationReader.readDurationMs(fragment.outputFile.getAbsolutePath()) / 1000.0);
                             if (duration < 1L) {
                                 duration = 1L;
                             }

                             fragment.timeText.setText(fragment.formatDuration(duration));
                         }
                     }

                     // Runs after either the submit or the preview setup, in every case where the
                     // take is kept.
                     fragment.finishRecording(false);
                 } else {
                     // Released after sliding above the button: the take is stopped and the UI
                     // goes back to idle.
                     fragment.stopRecording();
                     fragment.resetUi();
                 }
             }

             view.setPressed(false);
             fragment.pressedView.setPressed(false);
             fragment.progressCircle.setPressed(false);
         } else {
             if (action != 2) {
                 return false;
             }

             // A negative y means the finger is above the view's top edge, which arms
             // cancel-on-release and shows hint ahi.
             if (motionEvent.getY() < 0.0F) {
                 fragment.progressCircle.setPressed(false);
                 fragment.hintText.setText(R.string.ahi);
             } else {
                 fragment.progressCircle.setPressed(true);
                 fragment.hintText.setText(R.string.ahk);
             }
         }
         return false;
      } else {
         RecordFragment.RecordingListener listener = fragment.listener;
         // A listener that refuses leaves the button unpressed and starts nothing. With no
         // listener at all, recording is allowed.
         if (listener != null && !listener.canStartRecording(fragment)) {
            return false;
         }

         view.setPressed(true);
         fragment.pressedView.setPressed(true);
         // Stops any playback on the shared player before recording begins.
         AudioPlayerManager.getInstance().stop();
         fragment.retryText.setVisibility(View.INVISIBLE);
         fragment.discardText.setVisibility(View.INVISIBLE);
         // Starts the recording: TaskSupplier's RecordFragment branch.
         TaskSupplier task = new TaskSupplier(fragment, 14);
         // Created once per fragment. With no attached activity it stays null, and the task below
         // does not run.
         if (fragment.permissionRequest == null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
               fragment.permissionRequest = new PermissionRequester(activity, MediaUtils.getPermissions("android.permission.RECORD_AUDIO"), TagSupplier.instance);
            }
         }

         if (fragment.permissionRequest != null) {
            task.invoke();
         }
      }

      return result;
   }
}
