/*
 * Builds a log text holding the saved waiting-features string.
 */
package app.module

class SavedFeaturesLog(private val savedWaitingFeatures: String) :
    Function0<String> {
    override fun invoke(): String="savedWaitingFeatures $savedWaitingFeatures "
}
