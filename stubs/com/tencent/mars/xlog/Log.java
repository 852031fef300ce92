// Stand-in for Tencent mars-xlog's com.tencent.mars.xlog.Log (no registry serves mars-xlog).
// Only the members the app calls. Lines go to the installed LogImp; without one, to android.util.Log
// while the console is open. Nothing is written to xlog files.
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void logD(String tag, String msg);

        void logI(String tag, String msg);

        void logW(String tag, String msg);

        void logE(String tag, String msg);

        void appenderFlush(boolean isSync);
    }

    private static LogImp logImp;
    private static boolean consoleLogOpen = true;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    static boolean isConsoleLogOpen() {
        return consoleLogOpen;
    }

    public static void appenderFlushSync(boolean isSync) {
        if (logImp != null) {
            logImp.appenderFlush(isSync);
        }
    }

    public static void d(String tag, String msg) {
        if (logImp != null) logImp.logD(tag, msg);
        else if (consoleLogOpen) android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (logImp != null) logImp.logI(tag, msg);
        else if (consoleLogOpen) android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (logImp != null) logImp.logW(tag, msg);
        else if (consoleLogOpen) android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (logImp != null) logImp.logE(tag, msg);
        else if (consoleLogOpen) android.util.Log.e(tag, msg);
    }
}
