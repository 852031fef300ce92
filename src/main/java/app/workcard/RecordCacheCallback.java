/*
 * Restores a cached recording into the audio tool activity and starts recording into it.
 * handleValue fills the record info and parses its JSON upload info and playback items. It reloads
 * the volume history, picks or measures the local PCM file, copies sound effects and refreshes the
 * views. It then builds a noise-suppressing recorder tied to the permission state and starts
 * writing. Any failure is reported rather than thrown, and onComplete closes the activity.
 */
package app.workcard;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import app.task.intent.AudioRecordModel;
import app.util2.EventConsumer;
import app.util2.StringUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;
import mobi.renvitec.module.base.models.SoundEffectData;
import mobi.renvitec.widget.layout.PermissionToastLinearLayout;
import playback.PlaybackItem;
import app.audio5.AudioRecordMixer;
import app.audio5.NoiseSuppressRecorder;
import app.audio5.VolumeMeter;
import app.buffer.CollectionUtils2;

public class RecordCacheCallback extends EventConsumer {
    public final AudioSimpleToolActivity activity;
    public final String cacheKey;

    public RecordCacheCallback(AudioSimpleToolActivity activity, String key) {
        this.activity = activity;
        this.cacheKey = key;
    }

    @Override
    public void onComplete() {
        this.activity.finish();
    }

    @Override
    public void handleValue(Object obj) {
        AudioRecordModel data = (AudioRecordModel) obj;
        try {
            AudioSimpleToolActivity activity = this.activity;
            activity.recordInfo = data;
            // Upload info is parsed from its JSON string only when the object is absent and the
            // string is non-empty, so an object already present wins.
            if (activity.recordInfo.uploadInfo == null && !TextUtils.isEmpty(activity.recordInfo.uploadInfoJson)) {
                activity.recordInfo.uploadInfo = JSON.parseObject(activity.recordInfo.uploadInfoJson,
                        AudioRecordModel.AudioUploadInfo.class);
            }
            if (StringUtils2.isNotEmpty(this.activity.recordInfo.remoteUrl)) {
                this.activity.playbackItems = (List<PlaybackItem>) JSON.parseArray(this.activity.recordInfo.remoteUrl,
                        PlaybackItem.class);
            }
            activity = this.activity;
            AudioRecordMixer recorder = activity.recorder;
            List<Integer> cachedVolumes = activity.readIntList(this.activity.recordInfo.coverFilePath);
            VolumeMeter volumeMeter = recorder.visualizer;
            // A missing cached volume list becomes an empty list, so the meter never holds null.
            volumeMeter.volumeHistory = cachedVolumes == null ? new ArrayList<>() : cachedVolumes;
            CollectionUtils2.logList(cachedVolumes);
            if (TextUtils.isEmpty(this.activity.recordInfo.localFilePath)) {
                File externalFile = this.activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                if (externalFile != null) {
                    // A new file lands in the app's external music directory, named by the current
                    // local time as an eight-digit date, a hyphen and a six-digit time, with a
                    // .pcm suffix.
                    this.activity.recordInfo.localFilePath = externalFile.getAbsolutePath() + "/" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date()) + ".pcm";
                } else {
                    // With no external directory, no path is chosen; instead a toast layout
                    // showing only its message is added over the page content.
                    Activity page = this.activity;
                    PermissionToastLinearLayout toastLayout = new PermissionToastLinearLayout(page);
                    String message = page.getString(R.string.b_q);
                    toastLayout.messageView.setText(message);
                    toastLayout.settingsButton.setVisibility(View.GONE);
                    toastLayout.closeButton.setVisibility(View.GONE);
                    ((ViewGroup) page.findViewById(android.R.id.content)).addView(toastLayout);
                }
            } else {
                // An existing file's byte length becomes the position that recording continues
                // from.
                this.activity.lastPosition = new File(this.activity.recordInfo.localFilePath).length();
            }

            List<SoundEffectData> soundEffectDataList = this.activity.recordInfo.getSoundEffects();
            if (soundEffectDataList != null) {
                for (SoundEffectData data3 : soundEffectDataList) {
                    this.activity.recorder.soundEffects.add(data3);
                }
            } else {
                // Without cached effects the recorder's list is emptied; with them, the cached
                // ones are appended to whatever the list already holds.
                this.activity.recorder.soundEffects.clear();
            }
            this.activity.refreshInfoText();
            this.activity.initViews();

            activity = this.activity;
            ToolAudioResourceProvider cache =
                    new ToolAudioResourceProvider(this);
            // microphone, 16 kHz, stereo, 16-bit PCM
            NoiseSuppressRecorder recorder2 = new NoiseSuppressRecorder(1, 16000, 12, 2);
            // The provider reports the refreshed permission flag as the recorder's
            // enableNsCondition.
            recorder2.enableNsCondition = cache;
            recorder2.start();
            activity.pcmRecorder = recorder2;
            // The started PCM recorder is handed to the mixer before writing begins at the chosen
            // local path.
            activity.recorder.setRecorder(this.activity.pcmRecorder);
            activity.recorder.startWriting(this.activity.recordInfo.localFilePath);
            activity.recorder.listener = this.activity;
            activity.recorder.visualizer.listener = this.activity;
            activity.recordedDuration = activity.recorder.getDuration();
            // The duration is divided by 1000 to give seconds, so 75000 becomes 75 and is shown as
            // 01:15.
            activity.timeText.setText(DateUtils.formatElapsedTime(activity.recordedDuration / 1000L));
        } catch (Throwable e) {
            // The cache key goes into the report message so the failing cached recording can be
            // identified.
            EventReporter.reportExceptionDetailed(e, "audio", "handleRecordCache for " + this.cacheKey, false);

        }

    }
}
