package app.util2;

import android.content.Context;

import com.toon.novel.ease.R;

/**
 * String utilities: length, emptiness, hex encoding, and duration formatting.
 */
public final class StringUtils2 {

    public static final char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * Returns the hex-encoded string of the given byte array.
     */
    public static String toHex(byte[] bytes) {
        // A null array throws NullPointerException.
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask stops sign extension, so byte -1 becomes "ff" instead of a negative index.
            int v = bytes[i] & 0xFF;
            chars[i * 2] = hexDigits[v >>> 4];
            chars[i * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Counts the characters in the text that are not whitespace, punctuation or symbols.
     */
    public static int countNonPunctuation(String text) {
        if (isEmpty(text)) {
            return 0;
        }

        // This removes punctuation, symbols, separators and whitespace, so "a, b!" counts 2.
        String regex = "[\\p{P}\\p{S}\\p{Z}\\s]+";
        return text.replaceAll(regex, "").length();
    }

    /**
     * Formats a duration in seconds using the localized day/hour/minute/second templates.
     */
    public static String formatDurationText(long durationSeconds) {
        // Example: 90061 s is 1 day, 1 h, 1 min and 1 s. When there is at least one day, only days
        // and hours are passed to the template.
        int days = (int) (durationSeconds / (60 * 60 * 24));
        int remainderDay = (int) (durationSeconds % (60 * 60 * 24));
        int hours = (int) (remainderDay / 3600);
        int remainderHours = (int) (remainderDay % 3600);
        int minute = remainderHours / 60;
        int second = remainderHours % 60;
        if (days >= 1) {
            return String.format(AppHelper.getString3(R.string.bpy), days, hours);
        }
        Context context = AppHelper.getContext();
        // Under a day, hours, minutes and seconds are shown. Under an hour, hours are dropped.
        // Under a minute, only seconds remain.
        if (hours == 0) {
            if (minute == 0) {
                return String.format(context.getResources().getString(R.string.bpx), second);
            }
            return String.format(context.getResources().getString(R.string.bpw), minute, second);
        }
        return String.format(context.getResources().getString(R.string.bpv), hours, minute, second);
    }

    /**
     * Formats large numbers with K/M suffixes (e.g. "1.50K", "2.30M").
     */
    public static String formatCompactCount(long value) {
        String countText;
        // Values below 1500 stay plain: 1499 gives "1499" but 1500 gives "1.50K". 12345 gives
        // "12.3K" and 2300000 gives "2.30M". String.format uses the default locale, so the decimal
        // mark may be a comma.
        if (value < 1500) {
            countText = String.valueOf(value);
        } else if (value < 10000) {
            float v = value / 1000f;
            countText = String.format("%.2f", v) + "K";
        } else if (value < 1000000) {
            float v = value / 1000f;
            countText = String.format("%.1f", v) + "K";
        } else if (value < 10000000) {
            float v = value / 1000000f;
            countText = String.format("%.2f", v) + "M";
        } else {
            float v = value / 1000000f;
            countText = String.format("%.1f", v) + "M";
        }
        return countText;
    }

    /**
     * Formats a duration in milliseconds to a clock string (HH:mm:ss or mm:ss).
     */
    public static String formatMillisAsClock(long millis) {
        // This rounds to the nearest second, so 1500 ms becomes 2 s, shown as "00:02".
        return formatSecondsAsClock(Math.round(millis / 1000f));
    }

    /**
     * Formats a duration in seconds to a clock string (HH:mm:ss or mm:ss).
     */
    public static String formatSecondsAsClock(long seconds) {
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = seconds / 3600;
        // Hours are neither padded nor capped: 3725 gives "1:02:05" and 90000 gives "25:00:00".
        if (hour > 0) {
            return String.format("%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    /**
     * Tests if the string is null or contains only whitespace.
     *
     * @param stringValue - String
     * @return true if null or blank
     */
    public static boolean isEmpty(String stringValue) {
        // trim() strips only characters up to U+0020, so a string of non-breaking spaces does not
        // count as empty.
        return stringValue == null || stringValue.trim().length() == 0;
    }

    public static boolean isNotEmpty(String string) {
        return string != null && string.trim().length() > 0;
    }

    /** The same as isEmpty: null or only whitespace. */
    public static boolean isBlank(String string) {
        return isEmpty(string);
    }

    public static boolean isNotBlank(String string) {
        return isNotEmpty(string);
    }

    public static boolean isWhitespace(char s) {
        // isSpaceChar covers Unicode space separators but not line breaks or tabs, which is why
        // those are checked separately.
        return Character.isSpaceChar(s) || s == '\n' || s == '\r' || s == '\t';
    }

    /**
     * Gets String length or 0 returned
     *
     * @param string - String
     * @return >0 or 0
     */
    public static int safeLength(String string) {
        return string == null ? 0 : string.length();
    }

    /**
     * Calculates word count including CJK characters.
     */
    public static int countWords(String content) {
        if (content == null) {
            return 0;
        }
        // Each ideograph in U+4E00..U+9FA5 counts as one word. Runs of them are replaced by a
        // space so the remaining text splits into words.
        String[] options2 = content.replaceAll("[\u4e00-\u9fa5]+", " ").split("[\\p{P}\\p{S}\\p{Z}\\s]+");
        int options = content.length() - content.replaceAll("[\u4e00-\u9fa5]+", "").length();
        int length = options2.length;
        // A leading separator produces an empty first token, which is dropped. "" gives one empty
        // token and a count of 0. "你好 world" counts 2 + 1 = 3.
        if (options2.length > 0 && options2[0].length() < 1) {
            length--;
        }
        if (options2.length > 1 && options2[options2.length - 1].length() < 1) {
            length--;
        }
        return options + length;
    }
}
