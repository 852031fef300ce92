/*
 * Static entry points for the recording flow: startRecordNovel begins loading a recording case,
 * sendRecordEntry opens its entry page, and logTrace dismisses the loading dialog under a trace
 * label. Start tasks and entry tasks go through two separate ActionIntervalController instances,
 * so gating one never affects the other.
 */
package app.audiorecord;

import android.content.Context;

import app.error.ActionIntervalController;
import app.task.intent.AudioRecordModel;
import app.util2.SafeExecutor;

/**
 * 录音启动器
 */
public class AudioRecordLauncher {
    public static final ActionIntervalController startExecutor = new ActionIntervalController(1000L, false);

    public static final ActionIntervalController entryExecutor = new ActionIntervalController(1000L, false);

    /**
     * Runs ConstantTaskSupplier.logStart through SafeExecutor under the label tag + ".hide"; that
     * supplier's mode 0 dismisses the LoadingDialog instance.
     */
    public static void logTrace(String tag) {
        SafeExecutor.execute(tag + ".hide", ConstantTaskSupplier.logStart);
    }

    public static void sendRecordEntry(Context context, String key, int requestCode) {
        entryExecutor.tryExecute(new ShowRecordEntryTask(key, requestCode, context));
    }

    /**
     * 启动录音任务
     *
     * @param context            ctx
     * @param audioUploadInfo    录音上传信息
     * @param key                录音case key
     * @param requestCode        res code
     */
    public static void startRecordNovel(Context context, AudioRecordModel.AudioUploadInfo audioUploadInfo, String key, int requestCode) {
        startExecutor.tryExecute(new RealStartRecordTask(context, audioUploadInfo, key, requestCode));
    }
}
