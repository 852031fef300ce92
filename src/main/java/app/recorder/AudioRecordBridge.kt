/*
 * Exposes audio recording to a WebView page through @JsMethod entry points, each of which replies
 * through a JsCallback built from its methodName and callerId. Recordings are kept in the records
 * map under the id the page passes. One lazily created RecorderSession holds the active task, the
 * callbacks and the config. A recording runs through startRecord, which asks for the microphone
 * permission and finishes in RecordPermissionCallback, then optionally pauseRecord and a resuming
 * startRecord, then stopRecord, after which uploadRecord can send the file. Replies carry status
 * "1" on success, and "-1" is the status sendFailure uses.
 */
package app.recorder

import android.Manifest
import app.permission.PermissionRequester2
import kotlin.math.roundToLong
import belnotra.BasePageActivity
import android.webkit.WebView
import app.audio5.AudioRecordMixer
import app.jsbridge2.BaseJsBridge
import app.jsbridge2.JsCallback
import app.jsbridge2.JsMethod
import app.task.TaskManager
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSONObject
import handler.MainThread
import handler.WorkerHelper

class AudioRecordBridge(activity: BasePageActivity, webView: WebView) : BaseJsBridge(activity, webView) {

    private val moduleName = "JSAudioRecord"

    // --- 核心数据存储 ---
    // 录音任务集合，按 id 索引
    private val records = LinkedHashMap<Long, RecordTask>()
    // 录音会话实例
    private val recorderLazy = lazy { RecorderSession(activityRef.get()) }
    // 录音上传器
    private val uploader = lazy {
        RecordCacheProvider()
    }

    @JsMethod
    fun createRecorder(
        methodName: String, callerId: String, recordConfig: RecordTask.ConvertOptions?
    ) {
        // The same config object goes to both the session and the uploader, so stopRecording later
        // reads its convertToMp3 flag; with a null config nothing is changed but the reply still
        // has status "1".
        val resultRecord = SafeExecutor.runSafelyForResult("$moduleName.create") {
            recordConfig?.let { config ->
                getRecorder().apply {
                    this.config = config
                }
                getUploader().apply {
                    options = config
                }
            }
            RecordTask().apply { status = "1" }
        } ?: RecordTask().apply { status = "-1" }
        JsCallback(methodName, callerId, webViewRef, null).send(resultRecord)
    }

    /**
     * 删除指定的本地录音文件缓存
     * @param params 包含录音 id
     */
    @JsMethod
    fun deleteLocalRecordCache(methodName: String, callerId: String, params: JSONObject?) {
        withRecord(methodName, callerId, params) { record ->
            getUploader().run {
                record.status = "1"
                val cb = JsCallback(methodName, callerId, webViewRef)
                val task = createCache(record)
                // The reply goes to the page once the cache directory is deleted.
                task.subscribe { cb.send(record) }
                /**
                 * The entry leaves the map at once, before the cache task finishes, so any later
                 * call with this id gets a failure reply.
                 */
                records.remove(record.recordId)
            }
        }
    }

    /**
     * 按 id 查找录音任务，找到则执行 block，否则回调失败
     */
    private fun withRecord(
        methodName: String,
        callerId: String,
        params: JSONObject?,
        block: (RecordTask) -> Unit
    ) {
        // The id must arrive as an Int; a missing id or one of another type gets a failure reply
        // carrying a blank RecordTask, while a known-format id with no entry gets a failure
        // carrying RecordTask(id).
        val id = (params?.get("id") as? Int)?.toLong()
        if (id != null) {
            val record = records[id]
            if (record != null) {
                block(record)
            } else {
                sendFailure(methodName, callerId, RecordTask(id))
            }
        } else {
            sendFailure(methodName, callerId, null)
        }
    }

    private fun getRecorder(): RecorderSession {
        return recorderLazy.value
    }

    // --- API 接口 ---

    /**
     * 获取当前正在录制的对象信息
     */
    @JsMethod
    fun getRecordInfo(methodName: String, callerId: String) {
        getRecorder().run {
            val cb = JsCallback(methodName, callerId, webViewRef, null)
            // When nothing is being recorded, the page is sent null rather than a failure status.
            val record = currentRecord?.apply {
                status = "1"
            }
            cb.send(record)
        }
    }

    /**
     * 根据 ID 获取录音结果信息
     */
    @JsMethod
    fun getRecordInfoById(methodName: String, callerId: String, params: JSONObject?) {
        withRecord(methodName, callerId, params) { record ->
            record.status = "1"
            JsCallback(methodName, callerId, webViewRef).send(record)
        }
    }

    private fun getUploader(): RecordCacheProvider {
        return uploader.value
    }

    private fun sendFailure(methodName: String, callerId: String, record: RecordTask?) {
        val cb = JsCallback(methodName, callerId, webViewRef, null)
        val r = record ?: RecordTask()
        r.status = "-1"
        cb.send(r)
    }

    private fun sendSuccess(methodName: String, callerId: String) {
        val cb = JsCallback(methodName, callerId, webViewRef, null)
        val r = RecordTask()
        r.status = "1"
        cb.send(r)
    }

    /**
     * 暂停当前的录音任务
     */
    @JsMethod
    fun pauseRecord(methodName: String, callerId: String) {
        getRecorder().run {
            val cb = JsCallback(methodName, callerId, webViewRef, null)
            // Stops any pending session job before the state changes, so it cannot act on a paused
            // task.
            cancelPending()
            val currentTask = currentRecord
            if (currentTask == null) {
                val r = RecordTask()
                r.status = "1"
                cb.send(r)
                // The listener is told as well, because there is no task whose state the page
                // could poll.
                listener?.send(r)
                return@run
            }
            // Only a running recording can be paused; a task already paused or finished is
            // answered with "-1" and left unchanged.
            if (currentTask.recordState == "RECORDING") {
                getAudioService().pauseAndSync()
                currentTask.localFilePath =
                    currentTask.toPlayableUrl(getAudioService().outputPath)
                currentTask.recordState = "PAUSE"
                // getDuration() is divided by 1000.0 and rounded, e.g. 2500 becomes 2.5, then 3.
                currentTask.duration = (getAudioService().getDuration() / 1000.0).roundToLong()
                // Kept on the session, and RecordPermissionCallback resets it to 0 when a fresh
                // recording starts.
                pausedDuration = currentTask.duration
                currentTask.status = "1"
            } else {
                currentTask.status = "-1"
            }
            cb.send(currentTask)
        }
    }

    /**
     * 注册录音状态变更监听器
     */
    @JsMethod
    fun registerRecordListener(methodName: String, callerId: String) {
        // Replaces any earlier listener; stopRecording and the no-current-record branches also
        // send to it.
        getRecorder().listener = JsCallback(methodName, callerId, webViewRef, null)
    }

    /**
     * 释放录音服务资源
     */
    @JsMethod
    fun releaseRecorder(methodName: String, callerId: String) {
        getRecorder().cancelPending()
        // Releases the shared mixer singleton, but currentRecord and the records map are left as
        // they are.
        AudioRecordMixer.getInstance().release()
        sendSuccess(methodName, callerId)
    }

    /**
     * 开始录音
     */
    @JsMethod
    fun startRecord(methodName: String, callerId: String, params: JSONObject?) {
        val id = (params?.get("id") as? Int)?.toLong()
        if (id != null) {
            val existing = records[id]
            // A paused id resumes whatever task the session currently holds in currentRecord and
            // restarts the timer through ScheduleTimerLauncher on the main thread.
            if (existing?.recordState == "PAUSE") {
                getRecorder().run {
                    val cb = JsCallback(methodName, callerId, webViewRef, null)
                    val recordTask = currentRecord
                    if (recordTask == null) {
                        val r = RecordTask()
                        r.status = "1"
                        cb.send(r)
                        listener?.send(r)
                    } else {
                        getAudioService().resume()
                        recordTask.recordState = "RECORDING"
                        recordTask.status = "1"
                        cb.send(recordTask)
                        WorkerHelper.postOnMain(
                            ScheduleTimerLauncher(
                                this,
                                recordTask
                            )
                        )
                    }
                }
                return
            }
            // A second start on an id that is already recording is refused, and the running
            // recording is left untouched.
            if (existing?.recordState == "RECORDING") {
                sendFailure(methodName, callerId, null)
                return
            }
            // Any other state, including a new id or a finished one, replaces the entry with a
            // fresh RecordTask, so data from an earlier finished recording under this id is
            // dropped.
            records[id] = RecordTask(id)
            val task = records[id]
            if (task != null) {
                getRecorder().let { recorder ->
                    recorder.currentRecord = task
                    // No reply is sent here; startCallback is answered later from
                    // RecordPermissionCallback once recording actually begins.
                    recorder.startCallback = JsCallback(methodName, callerId, webViewRef, null)
                    // Recording starts from the permission result, so the microphone permission is
                    // asked for first.
                    MainThread.mainHandler.post {
                        recorder.activity?.let { activity ->
                            PermissionRequester2.requestPermissions(
                                activity,
                                arrayOf(Manifest.permission.RECORD_AUDIO),
                                recorder.permissionCallback.value
                            )
                        }
                    }
                }
            }
        } else {
            sendFailure(methodName, callerId, null)
            return
        }
    }

    /**
     * 结束录音
     */
    @JsMethod
    fun stopRecord(methodName: String, callerId: String) {
        getRecorder().run {
            stopRecording(JsCallback(methodName, callerId, webViewRef, null))
        }
    }

    /**
     * 取消注册录音监听器
     */
    @JsMethod
    fun unregisterRecordListener(methodName: String, callerId: String) {
        getRecorder().apply {
            listener = null
        }
        sendSuccess(methodName, callerId)
    }

    /**
     * 上传录音文件
     */
    @JsMethod
    fun uploadRecord(methodName: String, callerId: String, params: JSONObject?) {
        withRecord(methodName, callerId, params) { record ->
            val cb = JsCallback(methodName, callerId, webViewRef)
            val uploader = getUploader()
            // filePath is set only by stopRecording, so a record that was never stopped is refused
            // here with "-1".
            if (record.filePath.isNullOrEmpty()) {
                record.status = "-1"
                cb.send(record)
                return@withRecord
            }
            // The upload runs as a TaskManager task, which receives cb, so the reply comes from
            // there.
            TaskManager.Holder.INSTANCE.submit(RecordUploadTask(record, uploader, cb))
        }
    }
}
