/*
 * Downloads one comic episode's pictures into a per-episode directory, one file per picture named
 * by its index, plus an info file holding the picture list as JSON. prepare restores that list and
 * calls collectPendingItems, which checks each picture file against its expected size, counts
 * finished ones into completedBytes, sums all sizes into elapsedTime and returns those still
 * needed. The PictureFetchTask from createDownloader starts in shutdown: it reuses the restored
 * list or fetches and saves it from the cartoons pictures API. downloadNext then pulls pictures
 * one at a time through Fresco's encoded-image pipeline, writing each to disk and chaining to the
 * next until the queue is empty.
 */
package download5;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.comic.model.ComicEpisode;
import app.common.CommonUtils;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.CacheUtils;
import app.util2.FileUtils;
import app.util2.PrefsUtil;
import handler.WorkerHelper;
import params.ParamBuilder;
import scheduling.TaskLoop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PictureDownloadTask extends EpisodeTask {
    public String directory;
    /**
     * directory + "/info": written with the API's ComicEpisode JSON and read back by prepare.
     */
    public String infoPath;
    /**
     * Picture list; null until read from the info file or returned by the API.
     */
    public ComicEpisode infoSource;
    /**
     * Picture being fetched now; progress and the finished-file bookkeeping read its size, URL and
     * index.
     */
    public ComicEpisode.ComicImage currentItem;

    public PictureDownloadTask(int contentId, int episodeId, String episodeTitle, int weight, int status) {
        super(contentId, episodeId, episodeTitle, weight, status);
    }

    @Override // download5.EpisodeTask
    public void release() {
        // release can run before prepare, so the directory is resolved here if unset; every
        // picture file and the info file under it are deleted.
        if (this.directory == null) {
            this.directory = getDirectory();
        }
        FileUtils.deleteRecursively(new File(this.directory));
    }

    @Override // download5.EpisodeTask
    public void prepare() {
        this.directory = getDirectory();
        this.infoPath = this.directory + "/info";
        File file = new File(this.infoPath);
        FileInputStream fileInputStream = null;
        ComicEpisode comicEpisode = null;
        if (file.exists()) {
            try {
                try {
                    fileInputStream = new FileInputStream(file);
                    // The buffer is sized from file.length() cast to int and filled by a single
                    // read call.
                    byte[] content = new byte[(int) file.length()];
                    fileInputStream.read(content);
                    try {
                        // A parse error is logged and leaves comicEpisode null, so the fetch later
                        // asks the API.
                        comicEpisode = (ComicEpisode) JSON.parseObject(content, ComicEpisode.class);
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
        this.infoSource = comicEpisode;
        // This runs even with no info, resetting completedBytes and elapsedTime and notifying
        // listeners; the returned list is dropped because the fetch rebuilds its own.
        collectPendingItems();
    }

    @Override // download5.EpisodeTask
    public TaskLoop createDownloader() {
        // Each call returns a new fetch bound to this task and its directory.
        return new PictureFetchTask();
    }

    public class PictureFetchTask extends TaskLoop {
        /**
         * Pictures still to fetch, consumed from the front by downloadNext; filled by
         * collectPendingItems before the first downloadNext.
         */
        public ArrayList<ComicEpisode.ComicImage> pendingItems;
        /**
         * Current Fresco fetch; closed before the next one starts and in runNext.
         */
        public DataSource<CloseableReference<PooledByteBuffer>> dataSource;

        @Override // scheduling.TaskLoop
        public void runNext() {
            // Closes an open fetch for the current picture; an absent or already closed source is
            // left alone.
            DataSource<CloseableReference<PooledByteBuffer>> dataSource = this.dataSource;
            if (dataSource != null && !dataSource.isClosed()) {
                this.dataSource.close();
            }
        }

        @Override // scheduling.TaskLoop
        public void shutdown() {
            // With a restored list the API is skipped and the queue is recomputed against the
            // files now on disk.
            if (PictureDownloadTask.this.infoSource != null) {
                this.pendingItems = PictureDownloadTask.this.collectPendingItems();
                downloadNext();
            } else {
                // Without one, the request carries type=download, the episode id and the
                // definition preference read through PrefsUtil.
                HashMap<String, String> paramsVar = ParamBuilder.params("type", "download");
                paramsVar.put("id", Integer.toString(PictureDownloadTask.this.episodeId));
                paramsVar.put("definition", PrefsUtil.getDefinition(AppHelper.getApplication()));
                ApiRequests.getJson("/api/cartoons/pictures", paramsVar, new ApiRequests.ResponseListener() {

                    @Override // app.util2.ApiRequests.ResponseListener
                    public void onResponse(Object result, int code, Map map) {
                        ComicEpisode comicEpisode = (ComicEpisode) result;
                        // A response arriving while the task's status is 3 is dropped entirely.
                        if (PictureDownloadTask.this.getStatus() != 3) {
                            // A null response or an empty picture list logs the API's error text
                            // and fails the task.
                            if (comicEpisode == null || comicEpisode.getData() == null || comicEpisode.getData().size() == 0) {
                                PictureDownloadTask.this.logEvent("download_query_info_failed", CommonUtils.INSTANCE.getErrorMessage(comicEpisode));
                                PictureDownloadTask.this.fail();
                                return;
                            }
                            PictureDownloadTask.this.infoSource = comicEpisode;
                            FileOutputStream fileOutputStream = null;
                            try {
                                // The list is saved as JSON so a later prepare can skip the API; a
                                // write error is only logged and the download still goes on.
                                fileOutputStream = new FileOutputStream(PictureFetchTask.this.outer().infoPath);
                                fileOutputStream.write(JSON.toJSONString(comicEpisode).getBytes());
                            } catch (IOException e) {
                                e.printStackTrace();
                                PictureFetchTask.this.outer().logEvent("download_save_info_error", e.getLocalizedMessage());
                            } finally {
                                if (fileOutputStream != null) {
                                    try {
                                        fileOutputStream.close();
                                    } catch (IOException e) {
                                    }
                                }
                            }
                            // The queue is built after infoSource is set, so collectPendingItems
                            // sees the new list.
                            PictureFetchTask.this.pendingItems = PictureFetchTask.this.outer().collectPendingItems();
                            PictureFetchTask.this.downloadNext();
                        }
                    }
                }, ComicEpisode.class);
            }
        }

        public void downloadNext() {
            // An empty queue means every picture is on disk, so the task completes; this also
            // covers an episode whose files were all present already.
            if (this.pendingItems.size() == 0) {
                PictureDownloadTask.this.complete();
                return;
            }
            // pendingBytes holds only the current picture's partial progress and restarts at zero
            // for each picture.
            PictureDownloadTask.this.pendingBytes = 0;
            // remove(0) takes pictures in list order, so files are written as 0, 1, 2 and so on,
            // skipping those already done.
            PictureDownloadTask.this.currentItem = this.pendingItems.remove(0);
            final ImageRequest build = ImageRequestBuilder.newBuilderWithSource(Uri.parse(PictureDownloadTask.this.currentItem.getUrl())).setRequestPriority(Priority.LOW).build();
            final ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // A still-open source from the previous picture is closed before the field is
            // overwritten.
            DataSource<CloseableReference<PooledByteBuffer>> dataSource = this.dataSource;
            if (dataSource != null && !dataSource.isClosed()) {
                this.dataSource.close();
            }
            this.dataSource = imagePipeline.fetchEncodedImage(build, CallerThreadExecutor.getInstance());
            // The file name is the index set by collectPendingItems, e.g. directory/3 for the
            // fourth picture.
            final File file = new File(PictureDownloadTask.this.directory + "/" + PictureDownloadTask.this.currentItem.getIndex());
            // The picture about to be rewritten is dropped from the memory cache first.
            WorkerHelper.runOrPostOnMain(() -> {
                imagePipeline.evictFromMemoryCache(Uri.fromFile(file));
                return kotlin.Unit.INSTANCE;
            });
            // Callbacks run through CallerThreadExecutor, so the file write in onNewResult happens
            // on whatever thread delivers the result.
            this.dataSource.subscribe(new DataSubscriber<CloseableReference<PooledByteBuffer>>() {

                @Override // com.facebook.datasource.DataSubscriber
                public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                }

                @Override // com.facebook.datasource.DataSubscriber
                public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    // Partial progress is the source's 0-to-1 progress times the expected size:
                    // 0.25 of a 200,000-byte picture gives 50,000.
                    PictureDownloadTask.this.pendingBytes = (long) (dataSource.getProgress() * ((float) PictureDownloadTask.this.currentItem.getSize()));
                    PictureDownloadTask.this.notifyListener();
                }

                @Override // com.facebook.datasource.DataSubscriber
                public void onFailure(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    // One picture failing fails the whole task, and the chain stops with no later
                    // picture tried.
                    PictureDownloadTask.this.fail();
                }

                @Override // com.facebook.datasource.DataSubscriber
                public void onNewResult(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    CloseableReference<PooledByteBuffer> result = dataSource.getResult();
                    // A result callback with no result is treated like a failure.
                    if (result == null) {
                        PictureDownloadTask.this.fail();
                        return;
                    }
                    PooledByteBuffer pooledByteBuffer = result.get();
                    PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(pooledByteBuffer);
                    // The encoded bytes are copied in 1024-byte chunks until read returns 0 or -1.
                    byte[] buffer = new byte[1024];
                    boolean failed = false;
                    OutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                        while (true) {
                            int read = pooledByteBufferInputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                            outputStream.flush();
                        }
                        // On success the full expected size, not the count of bytes written, is
                        // added to completedBytes, and partial progress is cleared.
                        PictureDownloadTask.this.completedBytes = PictureDownloadTask.this.completedBytes + ((long) PictureDownloadTask.this.currentItem.getSize());
                        PictureDownloadTask.this.pendingBytes = 0;
                        // The picture URL is mapped to its local path in extras and the picture
                        // records the same path, matching what collectPendingItems sets for files
                        // already present.
                        PictureDownloadTask.this.extras.put(PictureDownloadTask.this.currentItem.getUrl(), file.getAbsolutePath());
                        PictureDownloadTask.this.currentItem.setCachedPath(file.getAbsolutePath());
                        // The disk cache entry for this local file's URI is evicted so a later
                        // load reads the new file.
                        imagePipeline.evictFromDiskCache(Uri.fromFile(file));
                        PictureDownloadTask.this.notifyListener();
                    } catch (IOException e) {
                        // failed stops the chain below; both streams are still closed in the
                        // finally block.
                        failed = true;
                        PictureDownloadTask.this.fail();
                    } finally {
                        try {
                            pooledByteBufferInputStream.close();
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The pooled buffer reference is released only after its stream has been read
                    // and closed.
                    CloseableReference.closeSafely(result);
                    if (!failed) {
                        // Success moves straight on to the next picture from inside this callback.
                        PictureFetchTask.this.downloadNext();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        }

        /**
         * Lets the anonymous API listener reach the enclosing task's infoPath, logEvent and
         * collectPendingItems through the fetch.
         */
        final PictureDownloadTask outer() {
            return PictureDownloadTask.this;
        }
    }

    public ArrayList<ComicEpisode.ComicImage> collectPendingItems() {
        // Both counters are rebuilt from zero on each call, so a second call does not count
        // pictures twice.
        this.completedBytes = 0;
        this.elapsedTime = 0;
        ArrayList<ComicEpisode.ComicImage> arrayList = new ArrayList<>();
        ComicEpisode comicEpisode = this.infoSource;
        // With no list, nothing is pending and both counters stay at zero.
        if (comicEpisode == null || comicEpisode.getData() == null) {
            return arrayList;
        }
        int index = 0;
        for (ComicEpisode.ComicImage comicImage : comicEpisode.getData()) {
            // Indexes follow list position and are reassigned on every call, so they always match
            // the file names.
            comicImage.setIndex(index);
            File file = new File(this.directory, String.valueOf(index));
            if (file.exists()) {
                String path = this.directory + "/" + index;
                // A file whose size differs from the expected one, e.g. 120,000 bytes on disk
                // against 150,000 expected, is deleted, logged and queued again; a matching file
                // counts as done.
                if (CacheUtils.calculateSize(new File(path)) != comicImage.getSize()) {
                    arrayList.add(comicImage);
                    CacheUtils.deleteFile(path);
                    logEvent("download_size_mismatch", null);
                } else {
                    this.completedBytes += (long) comicImage.getSize();
                    this.extras.put(comicImage.getUrl(), path);
                    comicImage.setCachedPath(path);
                }
            } else {
                arrayList.add(comicImage);
            }
            // Every picture's size is added, finished or not: sizes 100, 200 and 300 with only
            // picture 1 on disk end with elapsedTime 600 and completedBytes 200.
            this.elapsedTime += (long) comicImage.getSize();
            index++;
        }
        // Listeners are told once, after the whole scan.
        notifyListener();
        return arrayList;
    }
}
