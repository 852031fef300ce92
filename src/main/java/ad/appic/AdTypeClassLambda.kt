package ad.appic

import com.ap.android.trunk.sdk.ad.APAdType

/**
 * Returns a class from the Appic SDK.
 */
object AdTypeClassLambda : () -> Class<*>? {
    /**
     * Referencing APAdType fails when the Appic SDK classes are missing at runtime.
     */
    override fun invoke(): Class<*> {
        return APAdType::class.java
    }
}
