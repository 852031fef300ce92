/*
 * Gates logging by the static level, which starts at debug. Each method passes its check only when
 * level's value is at or below its own threshold.
 */
package log;

/**
 * Logger
 */

public class Logger {

    /**
     * the level of logging
     */
    public static LogLevel level = LogLevel.debug;

    public static void debug(String tag, String message) {
        if (level.getValue() <= LogLevel.debug.getValue())
        {
        }
    }

    public static void debug2(String message) {
        if (level.getValue() <= LogLevel.debug.getValue()) {
        }
    }

    public static void error2(String message) {
        if (level.getValue() <= LogLevel.error.getValue()) {
        }
    }

    /**
     * Values run from verbose (1) to none (6). With level set to none, every check fails; with
     * verbose, every check passes.
     */
    public enum LogLevel {

        verbose(1),
        debug(2),
        info(3),
        warning(4),
        error(5),
        none(6);

        private int value;

        LogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
