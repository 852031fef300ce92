/*
 * Downloads one novel episode's text into a per-episode directory holding an info file, read as a
 * ContentDetail, and a content file with the body. prepare restores infoSource from the info file
 * and then either deletes a stale content file or, for status 2, marks the task complete from that
 * file's size. The NovelFetchTask built by createDownloader does its work in shutdown: with
 * infoSource present it goes straight to downloadContent, otherwise it calls the fictions content
 * API with a callback holding a dispatcher that wraps this fetch. downloadContent saves the body,
 * reports complete or fail, and queues the episode's media, image and avatar URLs on a shared
 * downloader.
 */
package download5;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import app.comic.model.ContentDetail;
import app.comic.model.MediaItem2;
import app.content.parse.ContentStrategies;
import app.contribution3.ResultDispatcher2;
import app.fiction.model.DraftImage;
import app.banner4.BannerResponse;
import app.util2.ApiRequests;
import app.util2.CacheUtils;
import app.util2.FileUtils;
import app.util2.StringUtils2;
import app.util2.ValueStore;
import download4.ContentMediaDownloader;
import params.ParamBuilder;
import scheduling.TaskLoop;
import webview.NovelFileLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

public class NovelDownloadTask extends EpisodeTask {
    /**
     * directory + "/content"; set only by prepare, so prepare has to run before a fetch writes
     * here.
     */
    public String contentPath;
    public String directory;
    /**
     * directory + "/info", parsed by prepare as JSON of a ContentDetail.
     */
    public String infoPath;
    /**
     * Parsed info file, or null when the file is missing or unreadable; null makes the fetch ask
     * the API instead.
     */
    public ContentDetail infoSource;

    public NovelDownloadTask(int contentId, int episodeId, String episodeTitle, int weight, int status) {
        super(contentId, episodeId, episodeTitle, weight, status);
    }

    @Override // download5.EpisodeTask
    public void release() {
        // release can run before prepare, so the directory is resolved here when still unset, and
        // everything under it, info and content, is deleted.
        if (this.directory == null) {
            this.directory = getDirectory();
        }
        FileUtils.deleteRecursively(new File(this.directory));
    }

    @Override // download5.EpisodeTask
    public void prepare() {
        this.directory = getDirectory();
        this.infoPath = this.directory + "/info";
        this.contentPath = this.directory + "/content";
        File file = new File(this.infoPath);
        FileInputStream fileInputStream = null;
        ContentDetail contentDetail = null;
        // A missing info file is not an error; contentDetail just stays null.
        if (file.exists()) {
            try {
                try {
                    fileInputStream = new FileInputStream(file);
                    // The buffer is sized from file.length() cast to int and filled by a single
                    // read call.
                    byte[] content = new byte[(int) file.length()];
                    fileInputStream.read(content);
                    try {
                        // A parse error is logged and leaves contentDetail null, the same outcome
                        // as a missing file.
                        contentDetail = (ContentDetail) JSON.parseObject(content, ContentDetail.class);
                    } catch (JSONException e) {
                        logEvent("download_load_info_failed", e.getLocalizedMessage());
                    }
                } catch (IOException e) {
                    logEvent("download_load_info_failed", e.getLocalizedMessage());
                }
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        this.infoSource = contentDetail;
        // Any status but 2 deletes the content file so the fetch starts from nothing; for status 2
        // the file's size goes into both elapsedTime and completedBytes, e.g. a 48,000-byte file
        // reads as 48,000 of 48,000, and complete() runs with no fetch.
        if (getStatus() != 2) {
            CacheUtils.deleteFile(this.contentPath);
            return;
        }
        this.elapsedTime = CacheUtils.calculateSize(new File(this.contentPath));
        this.completedBytes = this.elapsedTime;
        complete();
    }

    @Override // download5.EpisodeTask
    public TaskLoop createDownloader() {
        // Each call returns a new fetch bound to this task, so it sees the paths and infoSource
        // left by prepare.
        return new NovelFetchTask();
    }

    public class NovelFetchTask extends TaskLoop {
        /**
         * The download this fetch belongs to; ResultDispatcher2 reports into it.
         */
        public final NovelDownloadTask downloadTask = NovelDownloadTask.this;

        /**
         * Does nothing; all of this fetch's work starts from shutdown.
         */
        @Override // scheduling.TaskLoop
        public void runNext() {
        }

        @Override // scheduling.TaskLoop
        public void shutdown() {
            // With info on hand, the URL comes from the strategy for its contentType and the size
            // from its fileSize, and no API call is made.
            ContentDetail contentDetail = NovelDownloadTask.this.infoSource;
            if (contentDetail != null) {
                String resolveUrl = ContentStrategies.forType(contentDetail.contentType).getSource(NovelDownloadTask.this.infoSource);
                ContentDetail contentDetail2 = NovelDownloadTask.this.infoSource;
                downloadContent(contentDetail2, resolveUrl, contentDetail2.fileSize);
                return;
            }
            // Without info, the content endpoint is called synchronously with type=download, the
            // episode id as text, and _language only when the stored pageLanguage is not empty.
            HashMap<String, String> paramsVar = ParamBuilder.params("type", "download");
            int episodeId = NovelDownloadTask.this.episodeId;
            ResultDispatcher2 resultDispatcher2 = new ResultDispatcher2(this, 1);
            // The builder's map is copied into a new HashMap before id and _language are added to
            // it.
            Map requestParams = new java.util.HashMap(paramsVar);
            requestParams.put("id", Integer.toString(episodeId));
            String language = (String) ValueStore.get2("pageLanguage");
            if (StringUtils2.isNotEmpty(language)) {
                requestParams.put("_language", language);
            }
            ApiRequests.getSync("/api/fictions/content", requestParams, new EpisodeDataCallback(episodeId, resultDispatcher2), ContentDetail.class);
        }

        public final void downloadContent(ContentDetail contentDetail, String url, int fileSize) {
            // While the task's status is 3 this does nothing at all: no failure, no load and no
            // media queued.
            if (NovelDownloadTask.this.getStatus() != 3) {
                // An empty or null URL is sent to the quality logger with the whole ContentDetail
                // serialized as its message, and the task fails without queuing any media.
                if (TextUtils.isEmpty(url)) {
                    AppQualityLogger.Fields fields = new AppQualityLogger.Fields(); fields.setBizType("download"); fields.setDescription("file url is empty");
                    fields.setMessage(JSON.toJSONString(contentDetail));
                    AppQualityLogger.logQuality(fields);
                    NovelDownloadTask.this.fail();
                    return;
                }
                // Any earlier content file is removed before the new load starts.
                CacheUtils.deleteFile(NovelDownloadTask.this.contentPath);
                NovelFileLoader novelFileLoader = new NovelFileLoader(ApiRequests.httpClient, NovelDownloadTask.this.contentId, NovelDownloadTask.this.episodeId);
                // The expected size is passed through unchanged from the caller, such as fileSize
                // from the cached info.
                novelFileLoader.expectedFileSize = fileSize;
                novelFileLoader.bypassCache = true;
                novelFileLoader.load(url, new NovelFileLoader.Callback() {

                    @Override // webview.NovelFileLoader.Callback
                    public void onSuccess(byte[] data) {
                        OutputStream outputStream = null;
                        try {
                            // The whole body is written in one call, and completedBytes is set,
                            // not added to, since the episode is a single file.
                            outputStream = new FileOutputStream(NovelDownloadTask.this.contentPath);
                            outputStream.write(data);
                            NovelDownloadTask.this.completedBytes = (long) data.length;
                        } catch (Throwable th) {
                            // a failed write closes the stream and fails the task
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (Throwable th2) {
                            }
                            NovelDownloadTask.this.fail();
                            return;
                        }
                        // complete() is reached only after a successful write; an exception from
                        // close still ends in fail().
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                            NovelDownloadTask.this.complete();
                        } catch (Throwable th) {
                            NovelDownloadTask.this.fail();
                        }
                    }

                    @Override // webview.NovelFileLoader.Callback
                    public void onFailure(Throwable th) {
                        NovelDownloadTask.this.fail();
                    }
                });
                // These loops run as soon as load has been called, whatever its outcome, and queue
                // every media, image and character avatar URL; the media, images and characters
                // lists must be non-null.
                for (MediaItem2 mediaItem2 : contentDetail.media) {
                    ContentMediaDownloader.INSTANCE.downloadUrl(mediaItem2.mediaUrl);
                }
                for (DraftImage draftImage : contentDetail.images) {
                    ContentMediaDownloader.INSTANCE.downloadUrl(draftImage.imageUrl);
                }
                for (BannerResponse.BannerItem bannerItem : contentDetail.characters) {
                    ContentMediaDownloader.INSTANCE.downloadUrl(bannerItem.avatarUrl);
                }
            }
        }
    }
}
