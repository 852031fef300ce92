package app.core2;

public class ConstantsHolder {

    public static ConstantsHolder instance = null;

    public static final Integer ZERO = 0, ONE = 1, MINUS_ONE = -1;

    /** User state modes the settings switch stores: on is the new-user mode, off the old-user one. */
    public static final Integer ENABLED = ONE, DISABLED = ZERO;

    public static Integer pending = null;
    
    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static ConstantsHolder getInstance() {
        if (instance == null) {
            instance = new ConstantsHolder();
        }

        return instance;
    }
}
