/*
 * Fills an AudioTrialActivityForCV's trial view from a recorded AudioRecordModel. The audio path
 * and duration are always set. When upload info is present, the cover, title and subtitle are set
 * too, and the audio and episode ids are stored on the activity.
 */
package app.audio6;

import com.alibaba.fastjson.JSON;

import app.util2.EventConsumer;
import app.util2.StringUtils2;
import app.task.intent.AudioRecordModel;

import mobi.renvitec.module.audiorecord.AudioTrialActivityForCV;

public class AudioTrialCvResultHandler extends EventConsumer<AudioRecordModel> {

    public final AudioTrialActivityForCV activity;

    public AudioTrialCvResultHandler(AudioTrialActivityForCV activity) {
        this.activity = activity;
    }

    @Override
    public void handleValue(AudioRecordModel value) {
        String localFilePath = value.localFilePath;
        activity.trialView.setAudioPath(localFilePath);
        activity.trialView.setDuration(value.duration);
        // Upload info is a JSON string. When it is empty or missing, the view gets only path and
        // duration, and the activity's ids are left unchanged.
        if (StringUtils2.isNotEmpty(value.uploadInfoJson)) {
            AudioRecordModel.AudioUploadInfo audioUploadInfo = JSON.parseObject(value.uploadInfoJson, AudioRecordModel.AudioUploadInfo.class);
            activity.trialView.setCoverUri(audioUploadInfo.imageUrl);
            activity.trialView.setTitle(audioUploadInfo.title);
            activity.trialView.setSubTitle(audioUploadInfo.subTitle);
            activity.userId = audioUploadInfo.audioId;
            activity.episodeId = audioUploadInfo.episodeId;
        }


    }
}
