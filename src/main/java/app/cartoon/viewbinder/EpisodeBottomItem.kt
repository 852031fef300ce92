package app.cartoon.viewbinder

import ad.debug.ReaderBannerModel

/**
 * The row below an episode: the inside ad when the episode allows one (else null), and the
 * episode's extra data.
 */
class EpisodeBottomItem(val adModel: ReaderBannerModel?, val extraData: EpisodeExtraData)
