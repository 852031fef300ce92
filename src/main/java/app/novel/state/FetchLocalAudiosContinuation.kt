/*
 * Builds the local audio list with durations on the IO dispatcher. Each scanned file becomes an
 * AudioItem holding its path and name. Then one child coroutine per item fills that item in place:
 * it looks the duration up in a cache, falls back to reading media metadata, writes positive
 * results back to the cache, and formats the value. The list is returned only after every job has
 * joined, so it keeps scan order.
 */
package app.novel.state

import android.media.MediaMetadataRetriever
import android.net.Uri
import app.diagnostics2.DurationLookup
import app.diagnostics2.ElapseCacheWriter
import app.error.ErrorLogger
import app.media.files.AudioFileScanner
import app.model6.AudioItem
import app.timing.StepTimer
import app.util2.AppContext
import app.util2.SafeExecutor
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun LocalAudioViewModel.fetchLocalAudiosOnIo(): List<AudioItem>? {
    return withContext(Dispatchers.IO) {
        // The withContext scope is passed in, so the launched jobs are its children and run on IO.
        scanLocalAudios(this)
    }
}

private suspend fun LocalAudioViewModel.scanLocalAudios(scope: CoroutineScope): List<AudioItem>? {
    val test = StepTimer("jkl-test2")
    test.start()
    val scannedFiles = AudioFileScanner.scanAudioFiles(AppContext.context)
    val audioItems = ArrayList<AudioItem>()

    // 构建 AudioItem 列表
    for (file in scannedFiles) {
        val audioItem = AudioItem()
        audioItem.filePath = file.path
        audioItem.audioName = file.name
        audioItems.add(audioItem)
    }

    // 并行加载每个音频的时长
    val jobs = ArrayList<Job>()
    for (audioItem in audioItems) {
        val job = scope.launch(Dispatchers.IO) {
            val file = File(audioItem.filePath)
            // Mutable box handed to the cache tasks. If nothing sets it, it stays 0.
            val duration = Ref.IntRef()
            try {
                // 优先从缓存获取时长
                val lazyrunner = SafeExecutor.createRethrowRunner()
                lazyrunner.execute("FileDurationCache.get", DurationLookup(duration, file))
                // A value of zero or less counts as a cache miss, so the file's metadata is read
                // instead.
                if (duration.element <= 0) {
                    val test = StepTimer("jkl-test")
                    test.start()
                    val retriever = MediaMetadataRetriever()
                    try {
                        val pathUri = Uri.fromFile(file)
                        retriever.setDataSource(pathUri.toString())
                        // 从媒体文件提取时长
                        duration.element = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0
                    } finally {
                        // Releasing in finally frees the retriever even when setDataSource or
                        // extraction throws.
                        retriever.release()
                    }
                    // 将时长存入缓存供下次使用
                    if (duration.element > 0) {
                        val rethrowrunner = SafeExecutor.createRethrowRunner()
                        rethrowrunner.execute("FileDurationCache.set", ElapseCacheWriter(file, duration))
                    }
                    val name = file.name
                    test.stop()
                }
            } catch (e: Exception) {
                // The error is logged and the item keeps whatever duration was set before the
                // failure, often 0.
                ErrorLogger.logError(e, false, null)
            }
            audioItem.audioDuration = duration.element
            // 将毫秒转换为秒，并格式化为 "分'秒''"
            val seconds = (audioItem.audioDuration / 1000.0f).roundToInt()
            audioItem.audioDurationStr = String.format(
                "%02d'%02d''",
                seconds / 3600 * 60 + seconds % 3600 / 60,
                seconds % 60
            )
        }
        jobs.add(job)
    }
    // 等待所有时长加载完成
    jobs.joinAll()
    test.stop()
    return audioItems
}
