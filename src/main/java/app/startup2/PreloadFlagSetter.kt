/*
 * Marks API requests as preloaded when given true; false leaves existing global parameters
 * unchanged.
 */
package app.startup2

import ads.cache.ApiRequestBuilder

object PreloadFlagSetter : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        if (value) {
            ApiRequestBuilder.putGlobalParam("_is_preload", "1")
        }
    }
}
