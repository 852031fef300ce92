/*
 * Wraps several unrelated deferred tasks in one Function0, and type picks which one runs when
 * invoke is called. Type 0 returns a failure message. Type 3 logs the feed manager's last sync
 * time, and type 4 stores each playback item as a Session row. Every other type starts an audio
 * recording on a RecordFragment. Only type 0 returns a value; the rest return null.
 */
package app.contribution3;

import app.diagnostics2.DebugLog;

import com.toon.novel.ease.R;

import java.io.File;
import java.util.Collection;

import app.feed.sync.FeedManager;
import app.util2.AppHelper;
import app.nav.MinIdLogMessage;
import app.db.Session;
import app.audio5.AudioRecorder2;

import mobi.renvitec.module.audioplayer.AudioSessionService;
import mobi.renvitec.module.audiorecord.cache.db.AudioRecordDB;

import app.player.PlaybackItem;

import recording.RecordFragment;
import recording.RecordCountDownTimer;

public final class TaskSupplier implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final Object target;

    public TaskSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return "CreateAuthor Failed " + ((String) this.target);
            case 3:
                FeedManager feedManager = (FeedManager) this.target;
                feedManager.getClass();
                AppHelper.getApplication();
                DebugLog.d("FeedManager", new MinIdLogMessage(feedManager.getLastSyncTime(), 1));
                return null;
            case 4:
                // target must be a collection of PlaybackItem. Each item becomes one Session saved
                // through the work DAO, so an empty collection saves nothing.
                for (PlaybackItem info : (Collection<PlaybackItem>) this.target) {
                    AudioRecordDB.Companion.getInstance().getWorkDao().save(new Session(info.getKey(), info.getData(), info.getStatus(), info.getTimestamp(), info.getSource(), info.getExtra()));
                }
                return null;
            default:
                RecordFragment statusViewModel = (RecordFragment) this.target;
                int defaultValue = RecordFragment.DEFAULT_VALUE;
                statusViewModel.getClass();
                try {
                    // The event is posted before the recorder is created, so its listeners hear of
                    // it before recording starts.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AudioSessionService.AudioSessionEvent());
                    // createTempFile makes a new empty file in the default temporary directory,
                    // named audio.<random>.mp3, and the fragment keeps it in outputFile.
                    File file = statusViewModel.outputFile = File.createTempFile("audio.", ".mp3");
                    AudioRecorder2 recorder = new AudioRecorder2();
                    statusViewModel.recorder = recorder;
                    String path = file.toString();
                    // A recorder that already holds an AudioRecord refuses to start again. The
                    // catch below takes that exception, so invoke still returns null.
                    if (recorder.audioRecord != null) {
                        throw new RuntimeException("audio record already started");
                    }
                    recorder.outputPath = path;
                    statusViewModel.recorder.start();
                    statusViewModel.setRecordingMode(false);
                    // Visibility 0 is View.VISIBLE; the progress circle is shown pressed and
                    // starts at level 0.
                    statusViewModel.progressCircle.setVisibility(0);
                    statusViewModel.progressCircle.setPressed(true);
                    statusViewModel.progressCircle.setLevel(0);
                    statusViewModel.hintText.setText((int) R.string.ahk);
                    // maxDuration counts seconds here: 60 gives a 60000 ms countdown that ticks
                    // every 10 ms.
                    long millis = statusViewModel.maxDuration * 1000;
                    statusViewModel.timer = new RecordCountDownTimer(statusViewModel, millis, 10L);
                    statusViewModel.timer.start();
                } catch (Throwable throwable) {
                }
                return null;
        }
    }
}
