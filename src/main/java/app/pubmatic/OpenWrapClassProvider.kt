/*
 * Supplies the OpenWrapSDK class object, which fails if the SDK classes are missing.
 */
package app.pubmatic

import com.pubmatic.sdk.common.OpenWrapSDK

object OpenWrapClassProvider: () -> Class<*> {
    override fun invoke(): Class<*> {
        return OpenWrapSDK::class.java
    }
}
