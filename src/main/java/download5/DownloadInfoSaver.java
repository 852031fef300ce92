/*
 * Handles a successful episode detail response for an audio download. It stores the detail and its
 * file size on the task and writes the detail as UTF-8 JSON to the task's info file. It then asks
 * the play URL fetcher to download the audio, whether or not the write worked.
 */
package download5;

import com.alibaba.fastjson.JSON;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.callbacks3.BaseResponse;
import app.fiction.model.AudioFile;
import app.fiction.model.EpisodeDetail;
import app.net.request.RequestBuilder;

public final class DownloadInfoSaver implements RequestBuilder.ItemListener {
    public final AudioDownloadTask task;
    public final AudioDownloadTask.PlayUrlFetcher fetcher;

    public DownloadInfoSaver(AudioDownloadTask audioDownloadTask, AudioDownloadTask.PlayUrlFetcher playUrlFetcher) {
        this.task = audioDownloadTask;
        this.fetcher = playUrlFetcher;
    }

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {
        AudioDownloadTask audioDownloadTask = task;
        AudioDownloadTask.PlayUrlFetcher playUrlFetcher = fetcher;
        EpisodeDetail episodeDetail = (EpisodeDetail) baseResponse;
        audioDownloadTask.response = episodeDetail;
        AudioFile playDetail = episodeDetail.data;
        // With no play detail, the task's elapsedTime is set to 0. Otherwise it takes the audio's
        // file size.
        audioDownloadTask.elapsedTime = playDetail != null ? playDetail.fileSize : 0L;
        FileOutputStream fileOutputStream = null;
        try {
            // FileOutputStream truncates any existing info file, so only the latest detail is
            // kept.
            fileOutputStream = new FileOutputStream(audioDownloadTask.infoFilePath);
            String json = JSON.toJSONString(audioDownloadTask.response);
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = json.getBytes(charset);
            fileOutputStream.write(bytes);
        } catch (IOException io) {
            audioDownloadTask.logEvent("download_save_info_error", io.getLocalizedMessage());
            io.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    // Errors when closing the file are ignored, so they never stop the download.
                    fileOutputStream.close();
                } catch (IOException io) {
                }
            }
        }
        // 真正下载音频文件
        playUrlFetcher.downloadFromUrl();
    }
}
