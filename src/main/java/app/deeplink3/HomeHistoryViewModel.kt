/*
 * Loads the last-read history off the main thread and publishes it through a LiveData, preferring
 * an in-memory cache and falling back to the database. The cache is reused only when its language
 * matches the current one. Otherwise it is reset to a placeholder. The result is posted on the
 * main thread.
 */
package app.deeplink3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ArgsMessage
import app.error.ErrorLogger
import app.content5.HistoryDao
import app.content5.ReadHistoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.module.base.db.room.MTDataBase
import startup.AppInitializer
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.LanguageManager
import app.util2.PrefsUtil

class HomeHistoryViewModel : ViewModel() {
    val history = MutableLiveData<ReadHistoryModel?>()

    fun loadHistory() {
        // IO dispatcher because the cache path may hit the database and preferences.
        viewModelScope.launch(Dispatchers.IO) {
            val data = HistoryDao.lastReadCache
            AppInitializer.ensureReady()
            val lastReadHistory: ReadHistoryModel? = if (data.lastContent != null) {
                // A cached entry is shown only if it was stored under the current language and is
                // not the placeholder. For example, cached as en while the app is now fr, the
                // cache is reset and null is published.
                if (data.language == LanguageManager.getCurrentLanguage()) {
                    ConditionalSelector.select(data.lastContent == data.placeholderContent, null, data.lastContent)
                } else {
                    data.lastContent = data.placeholderContent
                    data.updateLastRead(data.placeholderContent)
                    null
                }
            } else {
                // A missing snapshot key or any non-zero number triggers a database lookup; a
                // stored 0 skips it and publishes null.
                val snapshot = PrefsUtil.getString("spKey_LastReadSnapShot")
                if (snapshot == null || snapshot.toInt() != 0) {
                    val context = AppHelper.getContext()
                    ArgsMessage(arrayOf(context))
                    // A failing query is reported and treated the same as having no history.
                    val model = try {
                        MTDataBase.getInstance().getHistoryDao().last()?.also {
                            // The newest row is passed to updateZeroOpenCount before it is cached.
                            HistoryDao.updateZeroOpenCount(listOf(it))
                        }
                    } catch (e: Exception) {
                        ErrorLogger.report(e)
                        null
                    }
                    // Without a stored history the placeholder becomes the cached content
                    val content = ConditionalSelector.select(model == null, data.placeholderContent, model)
                    data.lastContent = content
                    if (content != null) {
                        data.updateLastRead(content)
                    }
                    model
                } else {
                    null
                }
            }
            // LiveData.value may only be set on the main thread, so the result is handed back to
            // Main.
            launch(Dispatchers.Main) {
                history.value = lastReadHistory
            }
        }
    }
}
