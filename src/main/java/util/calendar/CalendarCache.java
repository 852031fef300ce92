/*
 * Process-wide static state: a Calendar made at class load, a string-to-integer map and an
 * instance slot.
 */
package util.calendar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarCache {
    public static Calendar calendar = Calendar.getInstance();
    public static Map<String, Integer> counts = new HashMap();
    public static CalendarCache instance;

    public CalendarCache() {
        calendar.get(5);
    }
}
