/*
 * Turns a downloaded HTML page into a ReaderDetail of image URLs. It narrows the page text step by
 * step with the middle patterns, then collects every match of the last pattern as an image URL.
 * Failures go through task.report. On success the result reaches task.onResult on the main thread
 * unless the task was canceled.
 */
package dorvilix

import app.content2.ReaderDetail
import app.util2.SafeExecutor
import handler.WorkerHelper
import java.util.regex.Pattern

class ParseEpisodeCoroutine(private val task: H5FileEpisodeTask, private val patterns: List<String>) {
    suspend fun run() {
        // A missing page ends the run with no report.
        val data = task.getH5FileData() ?: return
        task.trace.recordStep("getH5FileData")
        // "file" holds the milliseconds on the timer up to this point.
        task.reportBundle.putLong("file", task.trace.elapsedMillis())
        // message lambda, never invoked
        val patternsMessage = { "parse with patterns: $patterns" }
        if (task.isCanceled) return
        var flag = 0
        var next = 0
        // first entry is the regex flag, the rest are applied in order
        SafeExecutor.executeSafely("${task.taskName}.flag") {
            flag = patterns[0].toInt()
            next = 1
        }
        SafeExecutor.executeSafely("${task.taskName}.image") {
            var validData = data
            if (patterns.size > 1) {
                // The last pattern is left out here, and each step keeps only the first match; for
                // ["0", A, "-", B], A runs, then the text is reversed, leaving B for the image
                // search.
                for (pattern in patterns.subList(next, patterns.size - 1)) {
                    // "-" reverses the text instead of matching
                    if (pattern == "-") {
                        validData = StringBuilder(validData).reverse().toString()
                        continue
                    }
                    val matcher = Pattern.compile(pattern, flag)
                        .matcher(validData)
                    if (!matcher.find()) {
                        task.reportBundle.putString("description", pattern)
                        task.report("matcher find none")
                        return@executeSafely
                    }
                    validData = matcher.group()
                }
            }
            if (validData.isEmpty()) {
                task.report("empty valid data")
                return@executeSafely
            }
            // message lambda, never invoked
            val imagesMessage = { "images data: $validData" }
            val matcher = Pattern.compile(patterns.last(), flag)
                .matcher(validData)
            val results = ArrayList<String>()
            // Each find continues after the previous match, so every non-overlapping match becomes
            // one URL.
            while (true) {
                val result = matcher.find()
                if (!result) break
                val group = matcher.group() ?: break
                results.add(group)
            }
            if (results.isEmpty()) {
                task.report("empty images")
                return@executeSafely
            }
            app.diagnostics2.DebugLog.d(task.taskName) { "file parse result: $results <- ${task.url}" }
            val detail = ReaderDetail()
            detail.images = results.map { ReaderDetail.ReaderDetailImage().apply { url = it } }
            // Only the callback is skipped after a cancel; the timer and success report still run.
            WorkerHelper.runOnMainThread {
                if (!task.isCanceled) {
                    task.onResult?.invoke(detail)
                }
                task.trace.recordStep("success")
                task.trace.stop()
                task.reportBundle.putInt("count", results.size)
                task.reportBundle.putBoolean("is_success", true)
                task.report(null)
            }
        }
    }
}
