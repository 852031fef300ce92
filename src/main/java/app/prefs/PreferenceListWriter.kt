package app.prefs

import android.content.SharedPreferences

/**
 * A list of strings kept in memory and saved under [cacheKey] in [spInstance], each entry
 * followed by [separator]. Writers lock [cache] while they change it.
 */
class PreferenceListWriter(
    val spInstance: SharedPreferences,
    val cacheKey: String,
    val separator: String,
) {
    val cache: MutableList<String> = ArrayList()
}
