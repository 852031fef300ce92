/*
 * Turns epoch timestamps into display strings: relative ages, localized dates and minute-precision
 * times. The choice between the yyyy-MM-dd and dd/MM/yyyy families goes through
 * LanguageManager.isChinese, while the other methods take their patterns from string resources.
 * The shared DateFormat fields are built once at class load with the default locale of that
 * moment. A later Locale.setDefault, as in LanguageManager.applyLocale, therefore does not change
 * how they format. Most methods take seconds and multiply by 1000 before building a Date;
 * daysUntil takes milliseconds.
 */
package app.util2;

import android.content.Context;

import com.toon.novel.ease.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time utilities.
 */
public final class DateUtils2 {

    public static final DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    @SuppressWarnings("unused")
    public static final DateFormat slashDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    @SuppressWarnings("unused")
    public static final DateFormat isoMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static final DateFormat slashMinuteFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
    @SuppressWarnings("unused")
    public static final DateFormat isoSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final DateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    @SuppressWarnings("unused")
    public static final DateFormat monthOnlyFormat = new SimpleDateFormat("MM", Locale.getDefault());

    static {
        new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    }

    /**
     * Returns a relative time string for times within the last week,
     * or a formatted date for older times.
     */
    public static String formatRelativeTime(Context context, long time) {
        // time is in seconds, so the current time is cut to whole seconds before subtracting.
        long diff = System.currentTimeMillis() / 1000 - time;
        // Under 300 seconds returns R.string.me with no number. A future time gives a negative
        // diff and also lands here.
        if (diff < 60 * 5) {
            return context.getString(R.string.me);
        }
        // Under an hour the value is whole minutes by integer division, so 300 to 3599 seconds
        // gives 5 to 59.
        if (diff < 3600) {
            return context.getString(R.string.mf, diff / 60);
        }
        // The checks run in ascending order. For example, diff 7200 fails the first two and
        // formats R.string.md with 7200 / 3600 = 2.
        if (diff < 3600 * 24) {
            return context.getString(R.string.md, diff / 3600);
        }
        // Under seven days the value is whole days, so 6.9 days still shows 6.
        if (diff < 3600 * 24 * 7) {
            return context.getString(R.string.mc, diff / (3600 * 24));
        }
        // A week or older picks R.string.mg when the timestamp's calendar year matches now, else
        // R.string.ma; both are used as android.text.format.DateFormat patterns.
        Date date = new Date(time * 1000);
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        Date date2 = new Date();
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);

        if (c.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            return android.text.format.DateFormat.format(context.getString(R.string.mg), date.getTime()).toString();
        } else {
            return android.text.format.DateFormat.format(context.getString(R.string.ma), date.getTime()).toString();
        }
    }

    /**
     * Formats a timestamp in seconds to yyyy-MM-dd HH:mm or dd/MM/yyyy HH:mm depending on language.
     */
    public static String formatTimestamp(long millis) {
        // The language is read from the application context, while formatTimestampLocalized takes
        // a caller context instead.
        DateFormat dateFormat = LanguageManager.isChinese(AppHelper.getContext()) ? isoMinuteFormat : slashMinuteFormat;
        return dateFormat.format(new Date(millis * 1000));
    }

    /**
     * Same as formatTimestamp but checks the language of the given context; the argument is scaled
     * by 1000 as seconds.
     */
    public static String formatTimestampLocalized(Context context, long millis) {
        DateFormat format = LanguageManager.isChinese(context) ? isoMinuteFormat : slashMinuteFormat;
        return format.format(new Date(millis * 1000));
    }

    /**
     * formatDate and formatDateLong both go through formatDateSeconds with the application
     * context, so they return identical strings.
     */
    public static String formatDate(long timeSeconds) {
        return formatDateSeconds(AppHelper.getContext(), timeSeconds);
    }

    public static String formatDateLong(long timeSeconds) {
        return formatDateSeconds(AppHelper.getContext(), timeSeconds);
    }

    /**
     * Uses the R.string.ma pattern, the same one formatRelativeTime uses for dates in another
     * year.
     */
    public static String formatDateSeconds(Context context, long timeSeconds) {
        return android.text.format.DateFormat.format(context.getString(R.string.ma), timeSeconds * 1000)
                .toString();
    }

    /**
     * Formats a date as dd/MM/yyyy or yyyy-MM-dd depending on language.
     * If the date is not in the future, updates it to the current time.
     */
    public static String formatDateNotFuture(Context context, Date date) {
        // The comparison is in whole seconds, so a date later within the current second counts as
        // not in the future.
        long thatTime = date.getTime() / 1000;
        long nowTime = System.currentTimeMillis() / 1000;
        if (nowTime - thatTime >= 0) {
            Date now = new Date();
            date.setTime(now.getTime());
            return getDateFormat(context).format(now);
        } else {
            return getDateFormat(context).format(date);
        }
    }

    /**
     * Returns isoDateFormat for cn and hant and slashDateFormat for every other language; both
     * instances are shared by all callers.
     */
    public static DateFormat getDateFormat(Context context) {
        return LanguageManager.isChinese(context) ? isoDateFormat : slashDateFormat;
    }

    /**
     * Returns the number of days between now and the given timestamp in milliseconds.
     */
    public static int daysUntil(long timeTamp) {
        // Integer division truncates toward zero: 36 hours ahead gives 1, 12 hours past gives 0,
        // and 30 hours past gives -1.
        return (int) ((timeTamp - System.currentTimeMillis()) / (1000 * 60 * 60 * 24));
    }
}
