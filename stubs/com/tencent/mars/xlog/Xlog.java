// Stand-in for Tencent mars-xlog's com.tencent.mars.xlog.Xlog (no registry serves mars-xlog; the
// real one is a native file appender). Only the members the app calls. open() records the level;
// lines at or above it go to android.util.Log while the console is open. No xlog files are written.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {

    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    public static final int AppednerModeAsync = 0;

    private static int level = LEVEL_ALL;

    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                            String nameprefix, String pubkey) {
        Xlog.level = level;
    }

    private static void write(int lineLevel, String tag, String msg) {
        if (lineLevel < level || !Log.isConsoleLogOpen()) {
            return;
        }
        switch (lineLevel) {
            case LEVEL_DEBUG:
                android.util.Log.d(tag, msg);
                break;
            case LEVEL_INFO:
                android.util.Log.i(tag, msg);
                break;
            case LEVEL_WARNING:
                android.util.Log.w(tag, msg);
                break;
            default:
                android.util.Log.e(tag, msg);
        }
    }

    @Override
    public void logD(String tag, String msg) {
        write(LEVEL_DEBUG, tag, msg);
    }

    @Override
    public void logI(String tag, String msg) {
        write(LEVEL_INFO, tag, msg);
    }

    @Override
    public void logW(String tag, String msg) {
        write(LEVEL_WARNING, tag, msg);
    }

    @Override
    public void logE(String tag, String msg) {
        write(LEVEL_ERROR, tag, msg);
    }

    @Override
    public void appenderFlush(boolean isSync) {
    }
}
