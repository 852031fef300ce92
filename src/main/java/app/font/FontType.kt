/*
 * Maps a font choice to typefaces delivered through a callback. Bundled fonts come straight from
 * FontManager getters. Other fonts go through loadRemote, which checks the shared
 * FontManager.typefaceCache first. It then tries an asset named after the enum constant, and
 * finally, for CormorantGaramond, downloads a configured URL on the serial PendingTypefaces
 * worker. The callback therefore runs once synchronously with bundledTypeface set. For a
 * downloaded font it may run a second time later, with downloadedTypeface.
 */
package app.font

import android.content.Context
import android.graphics.Typeface
import androidx.lifecycle.MiscUtils
import app.util2.AbilityConfig
import app.util2.AppContext
import app.util2.FontLoadCallback
import app.util2.FontManager
import app.util2.LanguageManager
import app.util2.StringConfigLookup

enum class FontType {

    None0,

    RobotoRegular,
    RobotoMedium,
    RobotoBold,

    IconFont,

    CormorantGaramond;

    class TypefaceResult(
        val bundledTypeface: Typeface? = null,
        val downloadedTypeface: Typeface? = null,
    )

    companion object {

        fun loadTypeface(fixedOne: FontType, callback: (TypefaceResult) -> Unit) {
            val context: Context = AppContext.context
            // None0 gives null. Every remote font gives a non-null value, because loadRemote
            // returns a cached or asset typeface, or Typeface.DEFAULT.
            val typeface: Typeface? = when(fixedOne) {
                RobotoRegular -> {
                    FontManager.getRobotoRegularAlt(context)
                }
                RobotoMedium -> {
                    FontManager.getRobotoMedium(context)
                }
                RobotoBold -> {
                    FontManager.getRobotoBold(context)
                }
                IconFont -> {
                    FontManager.getIconFont(context)
                }
                None0 -> null
                else -> {
                    loadRemote(context, fixedOne, callback)
                }
            }

            // A null falls back to FontManager.getRobotoRegular, so the synchronous callback
            // always runs exactly once here.
            if (typeface != null) {
                callback(TypefaceResult(bundledTypeface = typeface))
            } else {
                callback(TypefaceResult(bundledTypeface = FontManager.getRobotoRegular(context)))
            }
        }

        private fun loadRemote(context: Context, fixedOne: FontType, callback: (TypefaceResult) -> Unit): Typeface {
            // Drops null results, so only a successful download triggers the second callback.
            val asyncCallback: (Typeface?) -> Unit = {
                if (it != null) {
                    callback(TypefaceResult(downloadedTypeface = it))
                }
            }
            val key = fixedOne.name
            val typefaceCache = FontManager.typefaceCache
            // The cache key is the constant name, e.g. "CormorantGaramond".
            if (typefaceCache.containsKey(key)) {
                return typefaceCache[key]!!
            }

            var localTypeface: Typeface? = null
            // The asset, e.g. "CormorantGaramond.ttf", is only looked for outside Chinese locales.
            // A hit is cached, so later calls skip the asset check.
            if (LanguageManager.isNotChinese(context)) {
                val assetName = "$key.ttf"
                if (MiscUtils.assetExists(assetName)) {
                    localTypeface = FontManager.run { context.assets.loadTypeface(assetName) }
                }
            }

            if (localTypeface != null) {
                typefaceCache[key] = localTypeface
                return localTypeface
            }

            // Only CormorantGaramond has a download source; any other remote constant gets null
            // and just Typeface.DEFAULT.
            val configUrl = when(fixedOne) {
                CormorantGaramond -> {
                    AbilityConfig.getOrLoad(fixedOne.name, StringConfigLookup(fixedOne.name, "https://cdn.example/font/CormorantGaramond-SemiBoldItalic.ttf"))
                }
                else -> null
            }

            // 异步下载远程字体, 完成后通过 asyncCallback 回调
            if (configUrl != null) {
                // A fresh creator is built per call with no old file to migrate. Its file name
                // depends only on the URL hash.
                val typefaceCreator = RemoteTypefaceCreator(name = key, url = configUrl, oldLocalFile = null)
                val fontLoadCallback = FontLoadCallback(key, asyncCallback)
                // A null result never reaches callback, so a failed download is silent.
                // Downloads run one at a time on the serial worker.
                PendingTypefaces.serializer.launch {
                    fontLoadCallback(typefaceCreator.getTypeface())
                }
            }
            // The caller gets DEFAULT right away, whether or not a download was started.
            return Typeface.DEFAULT
        }
    }


}
