package ads2

import pelvavex.BaseAd2

/**
 * Posted on the event bus when a pool holds loaded ads: the pool's name and its loaded ads (the
 * pool's own list, not a copy).
 */
class LoadedAdsEvent(val poolName: String, val ads: List<BaseAd2<*>>)
