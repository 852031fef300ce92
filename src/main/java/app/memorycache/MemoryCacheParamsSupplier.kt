/*
 * Supplies image pipeline memory cache limits sized from the device's memory class, with smaller
 * fixed limits when isAboveNougatDevice is true.
 */
package app.memorycache

import android.app.ActivityManager
import android.os.Build
import com.facebook.common.internal.Supplier
import com.facebook.common.util.ByteConstants
import com.facebook.imagepipeline.cache.MemoryCacheParams
import app.diagnostics2.DeviceLevelHolder
import kotlin.math.min

/**
 * Provides the memory cache parameters.
 */
class MemoryCacheParamsSupplier(private val activityManager: ActivityManager) :
    Supplier<MemoryCacheParams> {

    companion object {

        /**
         * This is true on API 23 and lower; above that it mirrors
         * DeviceLevelHolder.isLowEndDevice. True selects the smaller limits below.
         */
        val isAboveNougatDevice: Boolean by lazy {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) DeviceLevelHolder.isLowEndDevice else true
        }

        /**
         * The value stays Int.MAX_VALUE until the first get() computes memoryBudget, and each
         * later instance overwrites it.
         */
        var maxMemoryCacheSize = Int.MAX_VALUE
            private set

        private val maxCacheEntries: Int by lazy {
            400
        }

        private val maxCacheSize: Int by lazy {
            if (isAboveNougatDevice) 4 * ByteConstants.MB else 4 * 8 * ByteConstants.MB
        }

        private val maxEvictionSize: Int by lazy {
            if (isAboveNougatDevice) 4 else 200
        }
        private val maxCacheSizeLowRam: Int by lazy {
            if (isAboveNougatDevice) 1 * ByteConstants.MB else 4 * ByteConstants.MB
        }
    }


    /**
     * Converts the memory class in MB to bytes: under 32 MB gives 4 MB, under 64 MB gives 6 MB,
     * and anything else gives a quarter. For example, 256 gives 64 MB and 48 gives 6 MB. The value
     * is computed once per instance.
     */
    private val memoryBudget by lazy {
        val maxMemory = ByteConstants.MB * activityManager.memoryClass
        val llim = min(maxMemory, Int.MAX_VALUE)
        maxMemoryCacheSize = when {
            llim < 32 * ByteConstants.MB -> 4 * ByteConstants.MB
            llim < 64 * ByteConstants.MB -> 6 * ByteConstants.MB
            else -> llim / 4
        }
        maxMemoryCacheSize
    }

    override fun get(): MemoryCacheParams {

        // The arguments are positional and must follow the constructor's parameter order.
        return MemoryCacheParams(
            memoryBudget,
            maxCacheEntries,
            maxCacheSize,
            maxEvictionSize,
            maxCacheSizeLowRam
        )
    }
}
