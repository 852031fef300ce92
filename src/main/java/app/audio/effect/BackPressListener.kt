/*
 * Callback contract for types that react to a back press themselves.
 */
package app.audio.effect

interface BackPressListener {
    fun onBackPressed()
}
