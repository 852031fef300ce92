/*
 * Process-wide static check-in state that CheckInCallback writes whenever a reply arrives.
 */
package checkin;

import java.util.Date;

public class CheckInState {
    public static Date lastCheckInTime;
    public static boolean checkingIn;
}
