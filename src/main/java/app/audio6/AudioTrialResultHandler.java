/*
 * Loads a recorded AudioRecordModel into an AudioTrialActivity: keeps it as the draft, sets the
 * trial view's path and duration, and sets its cover, title and subtitle from the upload info
 * JSON. A short toast is shown on completion.
 */
package app.audio6;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import app.util2.EventConsumer;
import app.util2.StringUtils2;
import app.task.intent.AudioRecordModel;
import app.ui.popup.ToastCompat;

import mobi.renvitec.module.audiorecord.AudioTrialActivity;

public class AudioTrialResultHandler extends EventConsumer<AudioRecordModel> {

    public final AudioTrialActivity activity;

    public AudioTrialResultHandler(AudioTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleValue(AudioRecordModel value) {
        // Stored before anything else, so the draft is set even if the upload info later fails to
        // parse.
        activity.draft = value;
        String localFilePath = value.localFilePath;
        activity.trialView.setAudioPath(localFilePath);
        activity.trialView.setDuration(value.duration);
        // Empty upload info leaves the cover, title and subtitle as they were.
        if (StringUtils2.isNotEmpty(value.uploadInfoJson)) {
            AudioRecordModel.AudioUploadInfo audioUploadInfo = JSON.parseObject(value.uploadInfoJson, AudioRecordModel.AudioUploadInfo.class);
            activity.trialView.setCoverUri(audioUploadInfo.imageUrl);
            activity.trialView.setTitle(audioUploadInfo.title);
            activity.trialView.setSubTitle(audioUploadInfo.subTitle);
        }

    }

    @Override
    public void onComplete() {
        ToastCompat.makeText(activity, R.string.xk, Toast.LENGTH_SHORT).show();
    }
}
