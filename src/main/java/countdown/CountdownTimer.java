/*
 * An Android CountDownTimer that splits the remaining time into days, hours, minutes and seconds
 * on each tick and reports it according to mode. Mode 1 passes the four numbers to the listener,
 * mode 2 passes one formatted string, and any other mode reports nothing on ticks. Finishing is
 * always forwarded to the listener. The constructor reads the day unit label from the
 * application's resources into a static field, so the most recently built timer sets the label for
 * all instances.
 */
package countdown;

import android.content.Context;
import android.os.CountDownTimer;

import com.toon.novel.ease.R;

import app.util2.AppHelper;

public class CountdownTimer extends CountDownTimer {

    /**
     * These are the millisecond sizes of a minute (60000), an hour (3600000) and a day (86400000).
     */
    public static long msPerMinute = 1000 * 60;
    public static long msPerHour = msPerMinute * 60;
    public static long msPerDay = msPerHour * 24;

    /**
     * A day count below daysThreshold is folded into the hours. Each multiplier scales the size of
     * its unit, and all default to 1.
     */
    public long daysThreshold = 1;
    public long hoursMultiplier = 1;
    public long minutesMultiplier = 1;
    public long secondsMultiplier = 1;

    public TickListener listener;
    public int mode = 1; // type: default 1
    public static String unitLabel;
    public Context appContext;

    public interface TickListener {
        void onTimeChanged(long days, long hours, long minutes, long seconds);

        void onTextChanged(String text);

        void onFinished();
    }

    /**
     * @param listener          receives the tick and finish callbacks
     * @param countDownInterval The time interval in millisecond at which to deliver callbacks
     * @param totalTime         The total time to be count down in millisecond
     * @param mode              type of countdown, decides callback method
     */
    public CountdownTimer(int mode, long totalTime, long countDownInterval,
                          TickListener listener) {
        super(totalTime, countDownInterval);
        this.listener = listener;
        this.mode = mode;
        // The application context is used, so the timer keeps no reference to a particular screen.
        appContext = AppHelper.getApplication().getApplicationContext();
        unitLabel = appContext.getResources().getString(R.string.lk);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 90061000 ms gives 1 day. The remaining 3661000 ms gives 1 hour, then 61000 ms
        // gives 1 minute and 1000 ms gives 1 second.
        long remainingDays = millisUntilFinished / (msPerDay);
        if (remainingDays < daysThreshold) {
            remainingDays = 0;
        }
        // Each smaller unit divides whatever is left after subtracting the larger units already
        // counted, using the same multipliers.
        long remainingHours = (millisUntilFinished - remainingDays * msPerDay) / (msPerHour * hoursMultiplier);
        long remainingMinutes = (millisUntilFinished - remainingDays * msPerDay - remainingHours * msPerHour * hoursMultiplier) / (msPerMinute * minutesMultiplier);
        long remainingSeconds = (millisUntilFinished - msPerDay * remainingDays - msPerHour * remainingHours * hoursMultiplier
                - msPerMinute * minutesMultiplier * remainingMinutes) / (1000 * secondsMultiplier);
        if (mode == 1) {
            listener.onTimeChanged(remainingDays, remainingHours, remainingMinutes,
                    remainingSeconds);
        } else if (mode == 2) {
            StringBuilder builder = new StringBuilder();
            // Days appear only when positive, followed by the unit label. Hours and minutes below
            // 10 are zero-padded. For example, 1 day 3 h 5 min renders as 1 plus the label plus
            // "03:05", while 0 days 3 h 5 min 7 s renders as "03:05:07".
            if (remainingDays > 0) {
                builder.append(remainingDays).append(unitLabel);
            }
            if (remainingHours < 10) {
                builder.append("0").append(remainingHours).append(":");
            } else {
                builder.append(remainingHours).append(":");
            }
            if (remainingMinutes < 10) {
                builder.append("0").append(remainingMinutes);
                // seconds are only shown when there is no day part
                if (remainingDays <= 0) {
                    builder.append(":");
                }
            } else {
                // With a day part, minutes end the text and get no trailing colon.
                if (remainingDays > 0) {
                    builder.append(remainingMinutes);
                } else {
                    builder.append(remainingMinutes).append(":");
                }
            }
            if (remainingDays <= 0) {
                if (remainingSeconds < 10) {
                    builder.append("0").append(remainingSeconds);
                } else {
                    builder.append(remainingSeconds);
                }
            }
            listener.onTextChanged(builder.toString());
        }
    }

    /**
     * Pads values below 10 to two digits: 7 becomes "07", while 12 stays "12".
     */
    public static String padTwoDigits(long n) {
        if (n < 10) {
            return "0" + n;
        }
        return String.valueOf(n);
    }

    @Override
    public void onFinish() {
        listener.onFinished();
    }

}
