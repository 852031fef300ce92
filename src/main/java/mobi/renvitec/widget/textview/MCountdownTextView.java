package mobi.renvitec.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.toon.novel.ease.R;

import handler.MainThread;

/**
 * Each tick posts the next one, one second later on the main thread; the caller posts the first
 * tick.
 */
public class MCountdownTextView extends MTypefaceTextView {
  public int remainingSeconds = -1;

  public MCountdownTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {
      // setTime clamps negatives to zero, so a tick that starts at zero or below still ends in
      // onCountdownFinished.
      remainingSeconds--;
      setTime(remainingSeconds);

      // Check we've reached 0
      if (remainingSeconds == 0) {
        // we've finished, so call the callback
        onCountdownFinished();
      } else if (remainingSeconds > 0) {
        // Run again after 1 second
        MainThread.handler.postDelayed(this, 1000);
      }
    }

  };

  public void onCountdownFinished() {
    CountdownListener listener = this.listener;
    if (listener != null) {
      // The listener is the conversation page, whose countdown view is this view: it is enabled
      // again and shows R.string.jz.
      setEnabled(true);
      setText(R.string.jz);
    }
  }

  public int getTime() {
    return remainingSeconds;
  }

  public CountdownListener listener;

  public void setCountdownListener(CountdownListener listener) {
    this.listener = listener;
  }

  public void setTime(int second) {
    this.remainingSeconds = second < 0 ? 0 : second;
    // For example, 5 is shown as "5S".
    setText(remainingSeconds + "S");
  }

  public interface CountdownListener {}
}
