/*
 * Counts empty and failing server responses in shared global counters, and once a count passes its
 * threshold calls addFailedHostContinuation with the failing request's host. The null and wrong
 * handlers record each new path, report it to Firebase Analytics and then call checkBackupSwitch,
 * while handleVerifySuccess clears the failure counts. The handlers do their work inside
 * analytics.launch blocks, so the counters change after the calling method returns. After one
 * switch, switchPending stays false and later threshold hits only log state.
 */
package network.verify

import android.os.Bundle
import app.analytics.firebaseAnalytics
import okhttp3.Call as HttpCall
import app.connect.addFailedHostContinuation
import app.error.ActionWorker
import app.error.AesDecryptor
import com.alibaba.fastjson.JSONObject
import java.util.Date
import okhttp3.HttpUrl

/**
 * 响应校验监控
 * 空返回或校验失败的次数超过阈值时，切换到备用线路
 */
object ResponseVerify {
    /** 切换备用线路的级别*/
    var level=0
    /** 收到空返回的次数 */
    var nullVerifyCount=0
    /** 解码失败、返回非约定值的次数*/
    var wrongVerifyCount=0
    /** 出现过空返回的接口*/
    val nullPaths = mutableListOf<String>()
    /** 返回约定之外数值的接口*/
    val wrongPaths = mutableListOf<String>()
    /** 空返回次数的阈值，小于1时不切换*/
    var nullThreshold=0
    /** 错误返回次数的阈值，小于1时不切换*/
    var wrongThreshold=0
    /** 正确校验的次数*/
    var successCount=0
    /** 尚未切换到备用线路*/
    var switchPending =true
    /** 每个接口的空返回计数*/
    val verifyCounts = mutableMapOf<String,Int>()

    /** 切换备用线路时的状态记录*/
    val logs= mutableListOf<String>()

    val clientInUse: AesDecryptor by lazy {
        AesDecryptor("YOUR_AES_KEY", "YOUR_AES_IV")
    }

    val analytics: ActionWorker by lazy {
        ActionWorker.obtain(ActionWorker.WorkerType.Event)
    }

    var enabled:Boolean=true

    /**
     * Prints the verifyCounts entry with the highest count, the sum of all counts, then every
     * stored switch log line.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        verifyCounts.entries.maxByOrNull { it.value }?.let {
            sb.append("max: {${it.key} -> ${it.value}}\n")
        }
        sb.append("total: ${verifyCounts.values.sum()}")
        sb.append(logs.joinToString(separator = "\n"))
        return sb.toString()
    }

    fun reportWrongVerify(call: HttpCall,resultStr:String,errorMsg: String){
        // The URL is read on the calling thread, while counting and reporting happen later in the
        // analytics.launch block.
        val url =call.request().url
        analytics.launch{
            handleWhileNewWrongVerify(url,resultStr,errorMsg,call)
        }
    }
    /**
     * 校验不成功，此前不曾出现过的接口会上报
     */
    private fun handleWhileNewWrongVerify(url: HttpUrl,resultStr:String,errorMsg: String,call:HttpCall){
        val path =url.encodedPath
        // Only the first wrong response for a path is sent to analytics, but every one still
        // raises wrongVerifyCount.
        if (!wrongPaths.contains(path)) {
            // 调试信息，未输出
            val newPathMessage = { "new wrong path: $path" }
            wrongPaths.add(path)
            firebaseAnalytics?.logEvent("ResponseVerify_handleWhileNewWrongVerify",buildWrongVerifyBundle(path,resultStr,errorMsg))
        }
        wrongVerifyCount++
        // 调试信息，未输出
        val verifyMessage = { "onWrongVerify: null($nullVerifyCount), wrong($wrongVerifyCount) <= $url" }
        // The host passed on is the host of the request whose response failed.
        checkBackupSwitch(call.request().url.host)
    }
    /**
     * 检测是否达到切换业务的上限阈值
     */
    fun checkBackupSwitch(domain:String) {
        // A threshold below 1 disables its check; with nullThreshold 3, the switch condition holds
        // once nullVerifyCount reaches 4.
        val tooMuchNull = 1 <= nullThreshold && nullThreshold < nullVerifyCount
        val tooMuchWrong = 1 <= wrongThreshold && wrongThreshold < wrongVerifyCount
        //达到切换业务的标准
        if (tooMuchNull || tooMuchWrong) {
            // This event is logged, and a line added to logs, on every over-threshold check, even
            // after the switch has been made.
            firebaseAnalytics?.logEvent("ResponseVerify_switchBackup", Bundle().apply {
                putString("message",buildStateMessage(tooMuchNull,tooMuchWrong))
            })
            // switchPending limits the switch to the backup route to one call until something sets
            // it back to true.
            if (switchPending) {
                // level counts the switches made; handleVerifySuccess resets it to 0 only while
                // switchPending is still true.
                level++
                successCount=0
                switchPending = false
                analytics.launch {
                    addFailedHostContinuation(domain)
                }
            }
        }
    }

    private fun buildStateMessage(tooMuchNull: Boolean,tooMuchWrong:Boolean):String{
        val json = JSONObject()
        // The state is returned as a JSON string and also stored in logs with the current time,
        // which toString later prints.
        json["level"]=level
        json["tooMuchNull"]=tooMuchNull
        json["tooMuchWrong"]=tooMuchWrong
        json["nullVerifyCount"]=nullVerifyCount
        json["wrongVerifyCount"]=wrongVerifyCount
        json["nullT"]=nullThreshold
        json["wrongT"]=wrongThreshold
        json["success_count"]=successCount
        val message=json.toJSONString()
        logs.add("[${Date()}] ResponseVerify ${message}")
        return message
    }

    private fun buildWrongVerifyBundle(path:String,resultStr: String,errorMsg:String):Bundle{
        val bundle = Bundle()
        bundle.putString("message",
            "{\"path\":\"${path}\", \"value\":\"${resultStr}\", \"msg\":\"${errorMsg}\"}")
        return bundle
    }

    /**
     * 空返回，此前不曾出现过的接口会上报
     */
    fun handleWhileNewNullVerify(url: HttpUrl, call:HttpCall){
        analytics.launch {
            val path = url.encodedPath
            // verifyCounts is updated only on a path's first null response, together with adding
            // the path to nullPaths.
            if (!nullPaths.contains(path)) {
                // 调试信息，未输出
                val newPathMessage = { "new null path: $path" }
                nullPaths.add(path)
                val bundle = Bundle()
                bundle.putString("message",path)
                firebaseAnalytics?.logEvent("ResponseVerify_handleWhileNewNullVerify",bundle)
                verifyCounts[path] = (verifyCounts[path] ?: 0) + 1
            }
            // A null response raises both counters, so it also counts toward wrongThreshold.
            nullVerifyCount++
            wrongVerifyCount++
            // 调试信息，未输出
            val verifyMessage = { "onNullVerify: null($nullVerifyCount), wrong($wrongVerifyCount) <= $url" }
            checkBackupSwitch(call.request().url.host)
        }
    }

    /**
     * 校验成功，清零失败计数
     */
    fun handleVerifySuccess(){
        analytics.launch {
            // Any successful response clears both failure counts, so the thresholds compare
            // against failures since the last success.
            successCount++
            wrongVerifyCount = 0
            nullVerifyCount = 0
            // Once the switch has happened, level keeps its value here.
            if (switchPending) {
                level = 0
            }
        }
    }

}
