/*
 * Maps an ad position to a placement id and caches the result per position key, so each key is
 * resolved once. Dynamic positions are looked up in the placement config. If no entry is found,
 * the lookup falls back to a generic dynamic position chosen from the key's name. Other positions
 * take a fixed id from SelriMex according to their type.
 */
package pelvavex

import ads3.AdPosition
import selrimex.SelriMex
import app.adconfig.AdPlaceConfig
import app.util2.ConditionalSelector

object BizPositionResolver {

    // 每个点位解析出的广告位 id 的缓存，空字符串表示没有可用的广告位
    private val cache = mutableMapOf<String, String>()

    @JvmStatic
    fun resolvePlaceId(bizPosition: AdPosition): String? {
        val cached = cache[bizPosition.key]
        if (cached != null) {
            return if (cached == "") null else cached
        }
        val placeId = if (bizPosition.label == "DYNAMIC_POSITION") {
            val side = SelriMex.instance!!.aggregation
            // Unless the aggregation is readerapp, it is appended to the key: key k with
            // aggregation x is looked up as kx.
            val dynamicId = if (side == "readerapp") bizPosition.key else "${bizPosition.key}$side"

            // Any error while reading the config is treated like a missing entry.
            val placement = try {
                AdPlaceConfig.instance.placementMap?.get(dynamicId)
            } catch (e: Throwable) {
                null
            }

            if (placement == null) {
                // 后台可能没配置，按名称归到对应类型的动态点位再查找
                val fallback = when {
                    bizPosition.key.lowercase().contains("reward") -> AdPosition.DYNAMIC_REWARD_H5
                    bizPosition.key.lowercase().contains("interstitial") -> AdPosition.DYNAMIC_INTERSTITIAL_H5
                    bizPosition.key.lowercase().contains("banner") -> AdPosition.DYNAMIC_BANNER_H5
                    else -> null
                }
                // The fallback is resolved recursively and cached under its own key. A null result
                // is stored as the empty string.
                if (fallback == null) "" else resolvePlaceId(fallback) ?: ""
            } else {
                // Returns the composed id, not the config entry itself.
                dynamicId
            }
        } else if (AdPositionUtils.isKnownPosition(bizPosition)) {
            SelriMex.instance!!.splashPlacementId
        } else if (AdPositionUtils.isBannerType(bizPosition)) {
            val context = bizPosition.isInsideBanner
            ConditionalSelector.select(
                context,
                SelriMex.instance!!.bannerInsideLoadPlacementId,
                SelriMex.instance!!.bannerLoadPlacementId,
            )
        } else if (AdPositionUtils.isInterstitial(bizPosition)) {
            SelriMex.instance!!.interstitialLoadPlacementId
        } else if (AdPositionUtils.isReward(bizPosition)) {
            SelriMex.instance!!.rewardLoadPlacementId
        } else {
            null
        }

        // Null is stored as the empty string, and an empty id is cached but returned as null.
        // Callers therefore get either a non-empty id or null.
        return if (placeId == null) {
            cache[bizPosition.key] = ""
            null
        } else {
            cache[bizPosition.key] = placeId
            if (placeId == "") null else placeId
        }
    }

}
