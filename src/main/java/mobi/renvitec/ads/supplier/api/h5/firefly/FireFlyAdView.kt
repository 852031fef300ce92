package mobi.renvitec.ads.supplier.api.h5.firefly

import android.content.Context
import android.util.AttributeSet
import mobi.renvitec.ads.supplier.api.h5.common.CommonH5AdView

/**
 * The H5 ad container of the "firefly" vendor: its pages talk to the common H5 bridge, and its
 * views are pooled under their own supplier name.
 */
class FireFlyAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonH5AdView(context, attrs, defStyleAttr) {

    override val logTag = "FireFlyH5AdView"

    override val supplierName: String
        get() = "firefly"
}
