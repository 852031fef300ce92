/*
 * Runs a single-take recording page. It asks the cache manager for the record named by the "key"
 * query parameter, records through the shared AudioRecordMixer fed by a NoiseSuppressRecorder,
 * plays background music through the AudioPlayer singleton, and refreshes a timer every 200 ms
 * while a segment player or the PCM recorder runs. recordedDuration, copied from the mixer on each
 * tick, decides whether the cut, listen and save controls appear (above 3000 ms) and enforces the
 * length limit. Cut and listen open another page with request code 200, and its result either
 * reloads the waveform or restarts the take. saveAndExit serialises the take into the record,
 * saves it off the main thread and returns RESULT_OK.
 */
package mobi.renvitec.module.audiorecord.activities;
import app.functions.Functions;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.toon.novel.ease.R;

import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;

import app.buffer.CollectionUtils2;

import app.nav.UrlHandlerRouter;
import app.nav.Router;

import app.util2.FileUtils;
import app.util2.AbilityConfig;
import app.util2.ScreenUtils;
import app.util2.ContextExtKt;
import app.util2.LanguageManager;
import app.util2.AppHelper;
import app.util2.ConfigUtil;
import app.util2.PrefsUtil;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.dispatch.SecondaryTaskRunnable;
import app.dispatch.TaskRunnable3;

import mobi.renvitec.module.base.models.BackgroundMusicData;
import mobi.renvitec.module.base.models.SoundEffectData;
import mobi.renvitec.module.base.sensors.AppQualityLogger;
import mobi.renvitec.widget.view.WaveformOutputView;

import app.audio5.AudioRecordMixer;
import app.audio5.AudioTrackPlayer;
import app.audio5.FileAudioPlayer;
import app.audio5.NoiseSuppressRecorder;
import app.audio5.DynamicRange;

import app.observer.ActionCallback;

import app.audioplayer.AudioPlayer;
import app.audioplayer.SoundEffectPlayer;

import belnotra.BasePageActivity;

import app.callbacks2.CallbackAdapter;
import app.greeting.ClickDispatcher;
import app.workcard.ActivityAudioResourceProvider;
import app.workcard.BluetoothProfileListener;
import app.workcard.RecordCacheCallback;
import app.workcard.TutorialClickListener;
import app.error.ArgsMessage;
import app.cache4.MediaUtils;
import app.permission.PermissionRequester;
import app.ui.popup.ToastCompat;
import app.storage.StorageUtils;
import handler.MainThread;
import handler.WorkerHelper;

import playback.PlaybackItem;

import app.headset.HeadsetReceiver;

public class AudioSimpleToolActivity extends BasePageActivity implements View.OnClickListener, AudioRecordMixer.Listener {
    public static final int NONE = 0;

    /**
     * This is the permission set MediaUtils builds for RECORD_AUDIO; permissionHelper requests it
     * before any recording starts.
     */
    public static final String[] RECORD_AUDIO_PERMISSIONS = MediaUtils.getPermissions("android.permission.RECORD_AUDIO");
    /**
     * Static, so it counts live pages of this class across the process. onCreate increments it and
     * onDestroy decrements it, including for a duplicate that finishes immediately.
     */
    public static int instanceCount;
    public AlphaAnimation blinkAnimation;

    /**
     * A process-wide singleton shared by every instance; onDestroy releases it only when this page
     * does its full cleanup.
     */
    public final AudioRecordMixer recorder = AudioRecordMixer.getInstance();
    public FileAudioPlayer currentSegment;
    /**
     * Set only by finishActivity. onDestroy reads it, and a page that closes without it drops the
     * unsaved tail through discardRecording.
     */
    public boolean finishing;

    public HeadsetReceiver headsetReceiver;
    public TextView infoText;
    public ImageView cutButton;
    public ImageView listenButton;
    public TextView listenLabel;
    public ImageView saveButton;
    public TextView saveLabel;

    public PermissionRequester permissionHelper;
    public List<PlaybackItem> playbackItems;
    /**
     * Only the first getAndIncrement returns 0, so the segment toast in onClick shows at most once
     * per page.
     */
    public AtomicInteger counter;
    public NoiseSuppressRecorder pcmRecorder;

    public AudioRecordModel recordInfo;
    /**
     * This is the file length in bytes that discardRecording truncates back to; 0, which
     * resetRecording sets, means the whole record is reset instead.
     */
    public long lastPosition = 0;
    /**
     * Elapsed take length in milliseconds. initViews seeds it from recordInfo.duration in seconds
     * times 1000, and updateTimer overwrites it from the mixer.
     */
    public long recordedDuration = 0;

    public TextView timeText;
    public View recordingIndicator;
    public WaveformOutputView waveformView;
    public ImageView recordButton;
    public TextView recordStatusText;
    public View tutorialView;

    public final AudioPlayer sessionWriter = AudioPlayer.Companion.getInstance();

    public final SoundEffectPlayer playerController = SoundEffectPlayer.getInstance();

    /**
     * Every post of this task is preceded by removeCallbacks, so at most one tick is pending at a
     * time.
     */
    public final Runnable refreshTask = new SecondaryTaskRunnable(this, 9);
    /**
     * The limit is in minutes; with the default of 25 the checks compare against 25 * 60 * 1000 =
     * 1,500,000 ms.
     */
    public int recordLimitMinutes = ConfigUtil.getIntOrDefault(this, "record_dur_limit_minute", 25);
    public InfoDialog dialog = null;
    public AudioCacheManager projectRepo = AudioCacheManager.getInstance();
    public final boolean forbidMultiRecord = AbilityConfig.checkAbilityByKeys("forbidden_multi_record_page", null, null);

    /**
     * Appends "label text" plus a newline, or just the text when the label is empty, and reports
     * whether anything was written. Empty text writes nothing even with a label; for example,
     * ("Ann", "By") adds "By Ann\n".
     */
    public final boolean appendLine(String text, String label) {
        if (!TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(label)) {
                this.infoText.append(label + " ");
            }
            this.infoText.append(text + "\n");
            return true;
        }
        return false;
    }

    public final void discardRecording() {
        // A page closed because its record key was unknown has no record to discard.
        if (this.recordInfo == null) {
            return;
        }
        long position = this.lastPosition;
        // A positive position keeps the bytes written up to it and drops everything after;
        // otherwise the whole record is reset through the cache manager.
        if (position > 0) {
            FileUtils.truncateFile(this.recordInfo.localFilePath, position);
        } else {
            AudioCacheManager.getInstance().resetRecord(this.recordInfo, true);
        }
    }

    public final void finishActivity() {
        this.finishing = true;
        finish();
    }

    public int getLayoutResId() {
        return R.layout.h_;
    }

    /**
     * Resumes background music only when the mixer has a music path and its playback is not idle.
     * It hands the elapsed duration and the path to playUri, then applies the mixer's music
     * volume.
     */
    public final void persistRecording() {
        String backgroundFilePath = this.recorder.getBackgroundFilePath();
        if (!TextUtils.isEmpty(backgroundFilePath) && !this.recorder.isPlaybackIdle()) {
            this.sessionWriter.playUri(this.recordedDuration, backgroundFilePath);
            this.sessionWriter.setVolumePercent(this.recorder.getBackgroundVolume());
        }
    }

    /**
     * Starts the take over on the same files. It clears both counters, resets the record, restarts
     * writing at localFilePath, clears the waveform, installs a fresh NoiseSuppressRecorder and
     * hides every result control.
     */
    public void resetRecording() {
        this.recordedDuration = 0L;
        this.lastPosition = 0L;
        // localFilePath and coverFilePath are saved here and put back after resetRecord, so the
        // new take writes to the same paths.
        AudioRecordModel audioRecordModel = this.recordInfo;
        String str = audioRecordModel.localFilePath;
        String coverPath = audioRecordModel.coverFilePath;
        this.projectRepo.resetRecord(audioRecordModel, true);
        AudioRecordModel audioRecordModel2 = this.recordInfo;
        audioRecordModel2.localFilePath = str;
        audioRecordModel2.coverFilePath = coverPath;
        // The mixer is stopped before writing restarts on the path kept above.
        this.recorder.stop();
        this.recorder.startWriting(this.recordInfo.localFilePath);
        this.waveformView.setWaveformData(null, 0L, null);
        this.recorder.reset();
        ActivityAudioResourceProvider resourceProvider = new ActivityAudioResourceProvider(this);
        NoiseSuppressRecorder noiseSuppressRecorder = new NoiseSuppressRecorder(1, 16000, 12, 2);
        // The resource provider is what the recorder consults to decide whether noise suppression
        // is enabled.
        noiseSuppressRecorder.enableNsCondition = resourceProvider;
        noiseSuppressRecorder.start();
        this.pcmRecorder = noiseSuppressRecorder;
        this.recorder.setRecorder(noiseSuppressRecorder);
        this.currentSegment = null;
        // 8 is View.GONE; with nothing recorded there is nothing to listen to, save or cut.
        this.listenButton.setVisibility(8);
        this.saveButton.setVisibility(8);
        this.cutButton.setVisibility(8);
        this.saveLabel.setVisibility(8);
        this.listenLabel.setVisibility(8);
        AudioRecordMixer.getInstance().reset();
    }

    // With multiple record pages forbidden, only the first instance reacts to lifecycle callbacks
    public final void runOnMainInstance(Runnable runnable) {
        // When forbidMultiRecord is false, every instance runs the runnable whatever instanceCount
        // is.
        if (instanceCount == 1 || true ^ this.forbidMultiRecord) {
            runnable.run();
        }
    }

    /**
     * With askFirst true it only shows a confirm dialog. With false it writes the visualizer JSON,
     * segments, pause points, playback items, duration, effects and music into recordInfo, saves
     * it off the main thread and finishes with RESULT_OK. It returns at once while a sound effect
     * is playing.
     */
    public final void saveAndExit(boolean askFirst) {
        if (this.playerController.isPlaying()) {
            return;
        }
        stopWriter();
        AudioRecordMixer audioRecordMixer = this.recorder;
        if (audioRecordMixer != null) {
            audioRecordMixer.pauseAndSync();
            resetRecordButton();
        }
        // With nothing recorded there is nothing to save, so the page closes through
        // finishActivity, which also spares it from discardRecording.
        if (this.recordedDuration <= 0) {
            finishActivity();
            return;
        }
        if (!askFirst) {
            if (TextUtils.isEmpty(this.recordInfo.coverFilePath)) {
                AudioRecordModel audioRecordModel = this.recordInfo;
                // A missing cover path is derived from the audio path, e.g. "/x/take.pcm" becomes
                // "/x/take.json".
                audioRecordModel.coverFilePath = audioRecordModel.localFilePath.replace(".pcm", ".json");
            }
            try {
                // The old file is deleted and recreated so the JSON replaces it completely. An
                // IOException is only printed, and the save carries on without the file.
                File file = new File(this.recordInfo.coverFilePath);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                try (FileWriter fileWriter = new FileWriter(file)) {
                    fileWriter.write(JSON.toJSONString(this.recorder.getVisualizerData()));
                    fileWriter.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            AudioRecordModel audioRecordModel2 = this.recordInfo;
            // scene and tag are cleared first, so they stay null unless a non-empty segment list
            // is found below.
            audioRecordModel2.scene = null;
            audioRecordModel2.tag = null;
            FileAudioPlayer fileAudioPlayer = this.currentSegment;
            if (fileAudioPlayer != null) {
                ArrayList arrayList = new ArrayList<>(fileAudioPlayer.segments);
                long pendingBytes = fileAudioPlayer.pendingBytes;
                // Bytes not yet closed into a segment become one last segment. For example,
                // position 1000, lastPosition 5000 and 200 pending bytes give source 1000–1200 and
                // output 5000–5200.
                if (pendingBytes > 0) {
                    long segmentStart = fileAudioPlayer.position;
                    long outputStart = fileAudioPlayer.lastPosition;
                    arrayList.add(new AudioTrackPlayer.Segment(fileAudioPlayer.filePath, fileAudioPlayer.tag, segmentStart, segmentStart + pendingBytes, outputStart, outputStart + pendingBytes));
                }
                if (CollectionUtils2.isNotEmpty(arrayList)) {
                    this.recordInfo.scene = JSON.toJSONString(arrayList);
                    AudioRecordModel audioRecordModel3 = this.recordInfo;
                    FileAudioPlayer segmentPlayer = this.currentSegment;
                    Objects.requireNonNull(segmentPlayer);
                    ArrayList pausePoints = new ArrayList<>(segmentPlayer.pausePoints);
                    // An empty pause list becomes a single PausePoint(0, 0), so tag is never an
                    // empty array whenever scene is set.
                    if (CollectionUtils2.isEmpty(pausePoints)) {
                        pausePoints.add(new AudioTrackPlayer.PausePoint(0L, 0));
                    }
                    audioRecordModel3.tag = JSON.toJSONString(pausePoints);
                }
            }
            if (CollectionUtils2.isNotEmpty(this.playbackItems)) {
                this.recordInfo.remoteUrl = JSON.toJSONString(this.playbackItems);
            } else {
                this.recordInfo.remoteUrl = null;
            }
            // Stored in whole seconds, truncated: 65,400 ms from the mixer becomes 65.
            this.recordInfo.duration = (int) (this.recorder.getDuration() / 1000);
            AudioRecordModel audioRecordModel4 = this.recordInfo;
            List<SoundEffectData> list = this.recorder.soundEffects;
            audioRecordModel4.soundEffects = list;
            if (CollectionUtils2.isEmpty(list)) {
                audioRecordModel4.soundEffectsJson = null;
            } else {
                audioRecordModel4.soundEffectsJson = JSON.toJSONString(list);
            }
            AudioRecordMixer mixer = this.recorder;
            BackgroundMusicData backgroundMusicData = mixer.backgroundMusic;
            // pcmLength is copied onto the music data before it is serialised, so the saved JSON
            // includes it.
            if (backgroundMusicData != null) {
                backgroundMusicData.setPcmLength(mixer.pcmLength);
            }
            AudioRecordModel audioRecordModel5 = this.recordInfo;
            audioRecordModel5.backgroundMusic = backgroundMusicData;
            if (backgroundMusicData == null) {
                audioRecordModel5.backgroundMusicJson = null;
            } else {
                audioRecordModel5.backgroundMusicJson = JSON.toJSONString(backgroundMusicData);
            }
            AudioCacheManager cacheManager = this.projectRepo;
            AudioRecordModel recordToSave = this.recordInfo;
            Objects.requireNonNull(cacheManager);
            WorkerHelper workerHelper = WorkerHelper.INSTANCE;
            // The save runs on a background thread; the page sets its result and finishes without
            // waiting for the save to complete.
            WorkerHelper.runInBackground(() -> { cacheManager.saveRecord(recordToSave); return kotlin.Unit.INSTANCE; });
            // The caller receives action_save = true and, when available, the record's taskId
            // under "key".
            Intent intent = new Intent();
            intent.putExtra("action_save", true);
            AudioRecordModel audioRecordModel6 = this.recordInfo;
            if (audioRecordModel6 != null) {
                intent.putExtra("key", audioRecordModel6.taskId);
            }
            setResult(-1, intent);
            finishActivity();
            return;
        }
        // The dialog is kept in this.dialog so that onPause can dismiss it.
        BaseDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(this);
        infoDialogBuilder.title = getString(R.string.b1s);
        infoDialogBuilder.message = getString(R.string.b1t);
        infoDialogBuilder.positiveText = getString(R.string.b1x);
        infoDialogBuilder.negativeText = getString(R.string.b2a);
        infoDialogBuilder.negativeListener = new CallbackAdapter(this, 10);
        InfoDialog infoDialog = new InfoDialog(infoDialogBuilder);
        this.dialog = infoDialog;
        infoDialog.show();
    }

    /**
     * removeCallbacks before post keeps repeated calls from stacking ticks, and the first tick
     * runs as soon as the main thread is free.
     */
    public void scheduleTimer() {
        MainThread.mainHandler.removeCallbacks(this.refreshTask);
        MainThread.mainHandler.post(this.refreshTask);
    }

    public void startRecordButtonAnimation() {
        PermissionRequester permissionRequester = this.permissionHelper;
        // request must report the permission as granted, and the button must not already be
        // selected; this keeps a repeated call from restarting the animation.
        if (permissionRequester != null && permissionRequester.request(null)) {
            if (!this.recordButton.isSelected()) {
                this.recordButton.setSelected(true);
                // The animation is built once and reused. It fades 0 to 1 over 500 ms, repeating
                // forever (-1) in REVERSE mode (2), so the indicator blinks.
                if (this.blinkAnimation == null) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    this.blinkAnimation = alphaAnimation;
                    alphaAnimation.setDuration(500L);
                    this.blinkAnimation.setRepeatCount(-1);
                    this.blinkAnimation.setRepeatMode(2);
                }
                this.recordingIndicator.startAnimation(this.blinkAnimation);
                this.recordingIndicator.setVisibility(0);
                this.recordButton.setImageResource(R.drawable.a3r);
                this.recordStatusText.setText(R.string.b2h);
                if (this.recordedDuration > 3000) {
                    this.cutButton.setVisibility(0);
                } else {
                    this.cutButton.setVisibility(8);
                }
                // 4 is View.INVISIBLE, which hides the controls during recording but keeps their
                // layout space.
                this.listenButton.setVisibility(4);
                this.listenLabel.setVisibility(4);
                this.saveButton.setVisibility(4);
                this.saveLabel.setVisibility(4);
            }
        }
    }

    /**
     * Parses the file as a JSON array of integers with Gson. It returns null when the path is
     * empty, the file does not exist, an IOException occurs, or the JSON is null.
     */
    public List<Integer> readIntList(String path) {
        List<Integer> list;
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            try {
                FileReader fileReader = new FileReader(path);
                Gson gson = new Gson();
                list = (List) gson.fromJson(fileReader, new TypeToken<List<Integer>>() {
                }.getType());
                fileReader.close();
            } catch (IOException e) {
                e.printStackTrace();
                list = null;
            }
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    public void updateInfoText() {
        this.infoText.setText("");
        AudioRecordModel.AudioUploadInfo audioUploadInfo = this.recordInfo.uploadInfo;
        // Non-short-circuit | so every line gets appended before deciding on the blank line
        if (audioUploadInfo != null && appendLine(audioUploadInfo.title, null) | appendLine(this.recordInfo.uploadInfo.subTitle, null)
                | appendLine(this.recordInfo.uploadInfo.authorName, AppHelper.getString3(R.string.kr))) {
            this.infoText.append("\n");
        }
        // The remote file key, when present, goes after the upload lines and the blank line that
        // separates them.
        String str = this.recordInfo.remoteFileKey;
        if (str != null) {
            this.infoText.append(str);
        }
    }

    /**
     * It reposts itself 200 ms later only while the segment player or the PCM recorder is running;
     * otherwise the chain of ticks stops here.
     */
    public void updateTimer() {
        FileAudioPlayer fileAudioPlayer = this.currentSegment;
        if (fileAudioPlayer != null && fileAudioPlayer.isRunning()) {
            MainThread.mainHandler.removeCallbacks(this.refreshTask);
            MainThread.mainHandler.postDelayed(this.refreshTask, 200L);
        } else {
            NoiseSuppressRecorder noiseSuppressRecorder = this.pcmRecorder;
            if (noiseSuppressRecorder != null && noiseSuppressRecorder.isRunning()) {
                MainThread.mainHandler.removeCallbacks(this.refreshTask);
                MainThread.mainHandler.postDelayed(this.refreshTask, 200L);
            }
        }
        // formatElapsedTime takes seconds, so 75,000 ms shows as "01:15".
        if (this.timeText != null) {
            long duration = this.recorder.getDuration();
            this.recordedDuration = duration;
            this.timeText.setText(DateUtils.formatElapsedTime(duration / 1000));
            if (this.recordedDuration > 3000) {
                this.cutButton.setVisibility(0);
            } else {
                this.cutButton.setVisibility(8);
            }
        }
        // Reaching the limit pauses the mixer, resets the button, pauses the music and shows a
        // toast. This runs on each tick even when timeText is null and recordedDuration was not
        // refreshed.
        if (this.recordedDuration >= this.recordLimitMinutes * 60 * 1000) {
            this.recorder.pauseAndSync();
            resetRecordButton();
            stopWriter();
            ToastCompat.makeCentered(this, getResources().getString(R.string.b28), 1).show();
        }
    }

    /**
     * Only request code 200 with RESULT_OK is handled; any other action value is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 200 && resultCode == -1) {
            int intExtra = intent.getIntExtra("action", 0);
            if (intExtra == 7001) {
                this.recordedDuration = this.recorder.getDuration();
                // The "remain" extra from the cut page is passed where initViews passes
                // recordedDuration.
                this.waveformView.setWaveformData(this.recorder.getVisualizerData(), intent.getLongExtra("remain", 0L), this.recorder.soundEffects);
                BaseDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(this);
                infoDialogBuilder.title = getString(R.string.b22);
                infoDialogBuilder.message = getString(R.string.b1r);
                infoDialogBuilder.positiveText = getString(R.string.b1z);
                // Saves the cut take and leaves (a reading).
                infoDialogBuilder.positiveListener = (dialog, v) -> saveAndExit(false);
                infoDialogBuilder.negativeText = getString(R.string.b2_);
                InfoDialog infoDialog = new InfoDialog(infoDialogBuilder);
                this.dialog = infoDialog;
                infoDialog.show();
            }
            // 7002 from the other page restarts the take on the same files.
            if (intExtra == 7002) {
                resetRecording();
            }
        }
    }

    @Override
    public void onBackPressed() {
        saveAndExit(true);
    }

    /**
     * Dispatches by view id: bs2 toggles recording, uz opens the cutter, cg1 opens the preview,
     * by8 saves directly, v7 saves after asking, and an1 opens help.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        if (id == R.id.bs2) {
            // The record button is refused while the mixer is idle and the take is already at the
            // limit.
            if (!this.recorder.isActive(this.pcmRecorder) && this.recordedDuration >= this.recordLimitMinutes * 60 * 1000) {
                ToastCompat.makeCentered(view.getContext(), getResources().getString(R.string.b28), 1).show();
                return;
            }
            if (this.playerController.isPlaying()) {
                return;
            }
            PermissionRequester permissionRequester = this.permissionHelper;
            if (permissionRequester == null) {
                return;
            }
            // A false return stops the click here; the ActionCallback is handed to the requester.
            if (!permissionRequester.request(new ActionCallback(this, 2))) {
                return;
            }
            // A true result leads to starting music, the blink animation and the timer; false
            // leads to the paused UI and paused music.
            if (this.recorder.toggle()) {
                if (this.currentSegment != null && this.counter.getAndIncrement() == 0) {
                    Toast makeText = ToastCompat.makeText(this, getResources().getString(R.string.b1v), 0);
                    // 17 is Gravity.CENTER, and the y offset is half the content height minus 320
                    // dp.
                    makeText.setGravity(17, 0, (ScreenUtils.getContentHeight(this) / 2) - ScreenUtils.dpToPxWithContext(this, 320.0f));
                    makeText.show();
                }
                persistRecording();
                startRecordButtonAnimation();
                scheduleTimer();
                return;
            }
            resetRecordButton();
            stopWriter();
            this.playerController.pause();
            return;
        }
        if (id == R.id.uz) {
            if (this.playerController.isPlaying()) {
                return;
            }
            // The mixer is paused even when the take is too short for the cutter to open.
            this.recorder.pauseAndSync();
            resetRecordButton();
            if (this.recordedDuration > 3000) {
                bundle.putString("type", "cut");
                // The request code travels as a string in the bundle and matches the 200 that
                // onActivityResult checks.
                bundle.putString("requestCode", String.valueOf(200));
                UrlHandlerRouter.getInstance().openUrlWithCallback(this, Router.buildUrlFromResource(R.string.bgr, bundle), null);
            }
            return;
        }
        if (id == R.id.cg1) {
            if (this.recordedDuration > 3000) {
                this.recorder.pauseAndSync();
                resetRecordButton();
                bundle.putString("type", "listen");
                bundle.putString("requestCode", String.valueOf(200));
                UrlHandlerRouter.getInstance().openUrlWithCallback(this, Router.buildUrlFromResource(R.string.bgr, bundle), null);
                return;
            }
            return;
        }
        if (id == R.id.by8) {
            saveAndExit(false);
        } else if (id == R.id.v7) {
            saveAndExit(true);
        } else if (id == R.id.an1) {
            if (this.playerController.isPlaying()) {
                return;
            }
            stopWriter();
            UrlHandlerRouter router = UrlHandlerRouter.getInstance();
            Context context = view.getContext();
            StringBuilder builder = new StringBuilder();
            // Builds the help page address from the router scheme, the app language, a fixed app
            // id, and the record's source, which is empty when no record is loaded.
            builder.append(UrlHandlerRouter.getInstance().scheme).append("://").append("https://app.example").append("/audiohelp/");
            StringBuilder appIdBuilder = builder.append(LanguageManager.getLanguage(view.getContext())).append("?_app_id=");
            StringBuilder sourceBuilder = appIdBuilder.append("22").append("&_source=");
            AudioRecordModel audioRecordModel = this.recordInfo;
            router.openUrlWithCallback(context, sourceBuilder.append(audioRecordModel != null ? audioRecordModel.source : "").toString(), null);
        }
    }

    /**
     * Counts this instance and logs a quality event when another page already exists. With
     * forbidMultiRecord it finishes the duplicate before any view or receiver is set up.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean isDuplicate = true;
        int newCount = instanceCount + 1;
        instanceCount = newCount;
        if (newCount > 1) {
            AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
            fields.setBizType("audio");
            fields.setDescription("AudioSimpleToolActivity create multi-time");
            AppQualityLogger.logQuality(fields);
        } else {
            isDuplicate = false;
        }
        if (isDuplicate && this.forbidMultiRecord) {
            finish();
            return;
        }
        setContentView(getLayoutResId());
        AudioPlayer.Companion companion = AudioPlayer.Companion;
        // This stops the same singleton that sessionWriter holds, so no music from earlier is
        // playing when the page opens.
        AudioPlayer.Companion.getInstance().stop();
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // The receiver listens for wired headset plugging and for Bluetooth headset connection
        // changes.
        this.headsetReceiver = new HeadsetReceiver(new BluetoothProfileListener(this, defaultAdapter));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        ContextExtKt.registerReceiverCompat(this, this.headsetReceiver, intentFilter);
        findViewById(R.id.v7).setOnClickListener(this);
        findViewById(R.id.an1).setOnClickListener(this);
        View tutorialButton = findViewById(R.id.ct);
        this.tutorialView = tutorialButton;
        if (tutorialButton != null) {
            tutorialButton.setOnClickListener(new ClickDispatcher(this, 2));
        }
        this.infoText = (TextView) findViewById(R.id.c_q);
        this.counter = new AtomicInteger();
        this.permissionHelper = new PermissionRequester(this, RECORD_AUDIO_PERMISSIONS, null);
        // The record for this key is loaded asynchronously and delivered on the main thread to
        // RecordCacheCallback. The subscription is added to disposables so it ends with the page.
        String queryParameter = getIntent().getData().getQueryParameter("key");
        Disposable disposable = this.projectRepo.loadRecord(queryParameter).observeOn(AndroidSchedulers.mainThread()).subscribe(new RecordCacheCallback(this, queryParameter)::accept, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.EMPTY_CONSUMER);
        disposables.add(disposable);
    }

    /**
     * Undoes onCreate. A duplicate that finished early under forbidMultiRecord returns here, so it
     * neither unregisters a receiver it never registered nor releases the mixer the first page
     * uses.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        int remaining = instanceCount - 1;
        instanceCount = remaining;
        if (remaining > 0 && this.forbidMultiRecord) {
            return;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which is ignored here.
        try {
            unregisterReceiver(this.headsetReceiver);
        } catch (IllegalArgumentException unused) {
        }
        if (this.recorder != null) {
            // A page closed any way other than finishActivity drops what it wrote since
            // lastPosition.
            if (!this.finishing) {
                discardRecording();
            }
            this.recorder.release();
        }
    }

    /**
     * Any open dialog is dismissed so it does not outlive the visible page.
     */
    @Override
    public void onPause() {
        super.onPause();
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts timer ticks and refreshes the shown time after the page returns.
        runOnMainInstance(this::updateTimer);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen stays on while the recording page is shown (onStop clears the flag).
        runOnMainInstance(() -> getWindow().addFlags(128));
    }

    @Override
    public void onStop() {
        super.onStop();
        runOnMainInstance(new TaskRunnable3(this, 13));
    }

    /**
     * Requires recordInfo to be set, since it reads recordInfo.duration. It also writes the limit
     * label, e.g. " / 25:00" for 25 minutes.
     */
    public void initViews() {
        this.timeText = (TextView) findViewById(R.id.bs7);
        this.recordingIndicator = findViewById(R.id.bsi);
        this.waveformView = (WaveformOutputView) findViewById(R.id.d5x);
        this.cutButton = (ImageView) findViewById(R.id.uz);
        this.recordButton = (ImageView) findViewById(R.id.bs2);
        this.recordStatusText = (TextView) findViewById(R.id.bs3);
        this.listenButton = (ImageView) findViewById(R.id.cg1);
        this.listenLabel = (TextView) findViewById(R.id.cg2);
        this.saveButton = (ImageView) findViewById(R.id.by8);
        this.saveLabel = (TextView) findViewById(R.id.by9);
        ((TextView) findViewById(R.id.cav))
                .setText(new StringBuilder(" / ").append(DateUtils.formatElapsedTime(this.recordLimitMinutes * 60)).toString());
        this.recordedDuration = this.recordInfo.duration * 1000;
        this.waveformView.setWaveformData(this.recorder.getVisualizerData(), this.recordedDuration, this.recorder.soundEffects);
        // The waveform's maximum value comes from DynamicRange.dynamicRangeDb.
        this.waveformView.setWaveformValueMax(DynamicRange.dynamicRangeDb);
        this.recordButton.setOnClickListener(this);
        this.cutButton.setOnClickListener(this);
        this.listenButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        Object[] args = {this};
        new ArgsMessage(args);
        // The tutorial overlay is inflated when the RECORD_TUTORIAL preference is true, which is
        // also its default.
        if (PrefsUtil.getBoolean("RECORD_TUTORIAL", true)) {
            View tutorialButton = this.tutorialView;
            if (tutorialButton != null) {
                tutorialButton.setVisibility(0);
            }
            ViewStub stub = (ViewStub) findViewById(R.id.cg8);
            View tutorialLayout = stub.inflate();
            stub.setVisibility(0);
            View firstStep = tutorialLayout.findViewById(R.id.c6r);
            View secondStep = tutorialLayout.findViewById(R.id.c6v);
            View thirdStep = tutorialLayout.findViewById(R.id.c6t);
            stub.setVisibility(0);
            tutorialLayout.setOnClickListener(new TutorialClickListener(this, firstStep, secondStep, thirdStep, tutorialLayout));
        }
        // An existing take is recognised only by a positive duration together with a local file
        // that still exists.
        if (this.recordedDuration > 0 && !TextUtils.isEmpty(this.recordInfo.localFilePath) && new File(this.recordInfo.localFilePath).exists()) {
            this.recordButton.setSelected(true);
            // The button is selected first because resetRecordButton acts only on a selected
            // button; this makes it show the controls for the existing take.
            resetRecordButton();
            BaseDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(this);
            infoDialogBuilder.title = getString(R.string.b1x);
            infoDialogBuilder.message = getString(R.string.b1y);
            infoDialogBuilder.positiveText = getString(R.string.b2n);
            // Records the take again from the start (a reading).
            infoDialogBuilder.positiveListener = (dialog, v) -> resetRecording();
            infoDialogBuilder.negativeText = getString(R.string.b2_);
            InfoDialog infoDialog = new InfoDialog(infoDialogBuilder);
            this.dialog = infoDialog;
            infoDialog.show();
        }
    }

    public void refreshInfoText() {
        updateInfoText();
    }

    /**
     * Switches the button back to its idle look and shows the result controls only above 3000 ms.
     */
    public void resetRecordButton() {
        ImageView imageView = this.recordButton;
        // An unselected button makes this a no-op, so callers can invoke it when not recording.
        if (imageView != null && imageView.isSelected()) {
            this.recordButton.setSelected(false);
            this.recordingIndicator.clearAnimation();
            this.recordingIndicator.setVisibility(4);
            this.recordButton.setImageResource(R.drawable.a3w);
            this.recordStatusText.setText(R.string.b2k);
            if (this.recordedDuration > 3000) {
                this.listenButton.setVisibility(0);
                this.listenLabel.setVisibility(0);
                this.saveButton.setVisibility(0);
                this.saveLabel.setVisibility(0);
                this.cutButton.setVisibility(0);
                return;
            }
            this.cutButton.setVisibility(8);
            this.listenButton.setVisibility(8);
            this.listenLabel.setVisibility(8);
            this.saveButton.setVisibility(8);
            this.saveLabel.setVisibility(8);
        }
    }

    /**
     * Pauses the background music player that persistRecording starts.
     */
    public void stopWriter() {
        this.sessionWriter.pause();
    }
}
