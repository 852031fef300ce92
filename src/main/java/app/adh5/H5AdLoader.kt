/*
 * Carries an ad-load result from a WebView page back to native code. The page calls
 * notifyAdLoadResult, and LoadResultTask then builds the result on the main thread for
 * loadCallback.
 */
package app.adh5

import ads.h5.H5AdLoadResult
import android.webkit.WebView
import app.error.ArgsMessage
import app.jsbridge2.BaseJsBridge
import app.jsbridge2.JsMethod
import com.alibaba.fastjson.JSONObject
import handler.WorkerHelper

class H5AdLoader(
	wv: WebView,
	val loadCallback: ((H5AdLoadResult) -> Unit)?
) : BaseJsBridge(null, wv) {
	val logTag: String = "JSSDKH5AdLoaderImplementor"
	@JsMethod
	fun notifyAdLoadResult(methodName: String, error: String?, json: JSONObject?) {
		ArgsMessage(arrayOf(methodName, error))
		ResultLog(json)
		// Only an exact status of "success" counts, so a null JSON or a missing status is treated
		// as a failure.
		val success = json?.getString("status") == "success"
		WorkerHelper.runOnMainThread(LoadResultTask(success, json, this))
	}
}
