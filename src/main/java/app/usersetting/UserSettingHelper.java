package app.usersetting;

/**
 * Holds the callback of the user-settings photo list. Callback declares no methods: its
 * implementation only keeps a reference to the settings screen.
 */
public class UserSettingHelper {
    public Callback callback;

    public interface Callback {
    }
}
