package app.topic

/**
 * The free-reading weight rule of the chat reader: episodes up to [WEIGHT_LIMIT] can be read
 * without a subscription, the ones above stop a locked, unsubscribed reader.
 */
object EpisodeWeightHelper {
    const val WEIGHT_LIMIT = 20

    /**
     * The progress towards the limit is shown to an unsubscribed reader on a free episode that is
     * still within the limit.
     */
    @JvmStatic
    fun shouldShowWeight(isFree: Boolean, isSubscribed: Boolean, episodeWeight: Int): Boolean =
        isFree && !isSubscribed && episodeWeight in 1..WEIGHT_LIMIT
}
