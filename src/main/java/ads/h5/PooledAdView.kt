/*
 * Contract the pool relies on: vendor matching, the hosted view, validity checks, loading and
 * destroy.
 */
package ads.h5

import android.view.View

interface PooledAdView {
    val vendor: String
    val view: View

    fun isValid(): Boolean
    fun loadAd(
        adId: String,
        listener: ((H5AdLoadResult) -> Unit)?
    )

    fun destroy()
}
