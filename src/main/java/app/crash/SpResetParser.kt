/*
 * Handles cmd-sp-reset links that delete stored preference keys. resolve passes only URIs with
 * that host. handle then checks key, user_key and regex_key in that order. Each run block returns
 * false once it acts, which stops the && chain, so only the first non-empty parameter is used. The
 * success toast is posted before the removal runs.
 */
package app.crash

import android.content.Context
import android.net.Uri
import app.diagnostics2.DebugLog
import app.core2.UserManager
import app.nav.UrlHandler
import app.ui.popup.ToastCompat
import app.util2.AppHelper
import app.util2.PrefsUtil
import com.toon.novel.ease.R
import handler.WorkerHelper
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

// cmd-sp-reset ?key=xxx, ?user_key=xxx or ?regex_key=xxx
class SpResetParser : UrlHandler<Uri>() {
	override fun resolve(context: Context?, uri: Uri?): Uri? {
		if (uri?.host == "cmd-sp-reset") {
			return uri
		}
		else {
			return null
		}
	}

	override fun handle(context: Context?, data: Uri?) {
		val uri = data as Uri

		run {
			val key = uri.getQueryParameter("key")

			if (!key.isNullOrEmpty()) {
				DebugLog.d("SPResetParser", ResetSpKeyMessage(key))
				showResetSuccess()
				PrefsUtil.remove(key)

				false
			}
			else {
				true
			}
		} && run {
			val userKey = uri.getQueryParameter("user_key")

			if (!userKey.isNullOrEmpty()) {
				// A logged-out user gets a notice and nothing is removed, yet the chain still
				// stops.
				if (!UserManager.isLoggedIn()) {
					ToastCompat.showShortRes(R.string.aki)
				}
				else {
					// For example, user_key=read_--uid-- with user id 42 removes read_42.
					val finalKey = userKey.replace("--uid--", UserManager.getUserId().toString())

					DebugLog.d("SPResetParser", ResetSpUserKeyMessage(finalKey))
					showResetSuccess()
					PrefsUtil.remove(finalKey)
				}

				false
			}
			else {
				true
			}
		} && run {
			val regexKey = uri.getQueryParameter("regex_key")

			if (!regexKey.isNullOrEmpty()) {
				// Keys are listed from the renvitec preferences file. An empty map is treated like
				// null and only shows the success toast.
				val all = AppHelper.getApplication()
					.getSharedPreferences("renvitec", Context.MODE_PRIVATE).all
					?.takeIf { it.isNotEmpty() }

				if (all != null) {
					val pattern = try {
						Pattern.compile(regexKey)
					}
					catch (e: PatternSyntaxException) {
						// An invalid pattern shows the failure toast and stops the chain without
						// removing anything.
						WorkerHelper.runOnMainThread(ShowResetFailedToast)
						return@run false
					}

					all.keys.forEach { spkey ->
						if (pattern.matcher(spkey).matches()) {
							DebugLog.d("SPResetParser", ResetSpRegexKeyMessage(spkey))
							PrefsUtil.remove(spkey)
						}
					}

					showResetSuccess()
				}
				else {
					showResetSuccess()
				}

				false
			}
			else {
				true
			}
		} && run {
			// Reached only when none of the three parameters was given.
			WorkerHelper.runOnMainThread(ShowResetFailedToast)

			true
		}
	}

	fun showResetSuccess() {
		WorkerHelper.runOnMainThread(ShowResetSuccessToast)
	}
}
