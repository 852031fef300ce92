/*
 * Data holder grouping an ExoPlayer DataSpec, request properties, user agent, cache control and
 * default properties. Being a data class, it gets equality and copy.
 */
package audio.multiline

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import okhttp3.CacheControl

data class RequestModel(
    val dataSpec: DataSpec?,
    val requestProperties: HttpDataSource.RequestProperties,
    val userAgent: String?,
    val cacheControl: CacheControl?,
    val defaultRequestProperties: HttpDataSource.RequestProperties?
)
