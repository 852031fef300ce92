/*
 * Countdown view whose text shows the remaining time as a clock string from StringUtils2 instead
 * of seconds with an "S" suffix.
 */
package mobi.renvitec.widget.textview;

import app.util2.StringUtils2;

public class MCountDownWithHMSTextView extends MCountdownTextView {
    protected MCountDownWithHMSTextView() {
        super(null, null);
    }

    @Override
    public void setTime(int second) {
        this.remainingSeconds = second < 0 ? 0 : second;
        setText(StringUtils2.formatSecondsAsClock(this.remainingSeconds));
    }
}
