package audio.multiline

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import app.common.d_2

/**
 * Equality and copy cover all five fields; only requestProperties is non-null.
 */
data class RequestModel(
    val dataSpec: DataSpec?,
    val requestProperties: HttpDataSource.RequestProperties,
    val userAgent: String?,
    val cacheControl: d_2?,
    val defaultRequestProperties: HttpDataSource.RequestProperties?
)
