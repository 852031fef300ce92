/*
 * Lazily formats a log message giving an episode's fee flag and price when the episode is not
 * cached.
 */
package reader.loader

import app.fiction.model.BaseEpisode
import kotlin.jvm.internal.Lambda

class CacheFeeLogLambda(private val episodeModel: BaseEpisode) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any = "can't cache: fee(${episodeModel.isFee}), price(${episodeModel.price})"
}
