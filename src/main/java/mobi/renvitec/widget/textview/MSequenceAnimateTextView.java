package mobi.renvitec.widget.textview;

import handler.MainThread;
import app.util2.TimerUtil;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * a textview auto change text show according to a text sequence
 */
public class MSequenceAnimateTextView extends MTypefaceTextView {
  /**
   * While attached, shows the entries of textSequence in turn.
   */
  public ScheduledFuture<?> animationTask;
  public String[] textSequence;
  public boolean animating;
  public int currentIndex;

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // start auto animation task
    if (animating) {

      // animating and a non-empty sequence must be set before attach; an empty sequence throws
      // here.
      if (textSequence == null || textSequence.length == 0) {
        throw new RuntimeException("empty animation text sequence");
      }

      // Keeps a single task per view across repeated attaches.
      if (animationTask == null) {
        // init animation task
        if (animationTask != null) {
          animationTask.cancel(true);
          animationTask = null;
        }
        animating = true;
        // Each tick shows the next entry of the sequence, starting over after the last.
        Runnable runnable = () -> {
          setText(textSequence[currentIndex % textSequence.length]);
          currentIndex = (currentIndex + 1) % textSequence.length;
        };
        // Each tick is queued on the main thread, never run on the executor's thread.
        Runnable task = () -> MainThread.handler.post(runnable);
        TimerUtil.initExecutor();
        // Runs at once, then every 350 ms on the shared executor, which is initialized first.
        animationTask = TimerUtil.executor.scheduleAtFixedRate(task, 0,
            350, TimeUnit.MILLISECONDS);
      }
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (animationTask != null) {
      // Stops ticks for the detached view; the next attach schedules a new task.
      animationTask.cancel(true);
      animationTask = null;
    }
  }

  public void setAnimationTextSequence(String[] textSequence) {
    this.textSequence = textSequence;
  }

  protected MSequenceAnimateTextView() {
    super(null);
  }
}
