/*
 * Pairs the repository holding the episode response with the episode order cache.
 */
package episodes

import net.telvirix.EpisodeOrderCache
import net.telvirix.ResponseHolder

class EpisodeInfosUseCase(
    @JvmField var episodeRepository: ResponseHolder,
    @JvmField var orderRepository: EpisodeOrderCache
)
