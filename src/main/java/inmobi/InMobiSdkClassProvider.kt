/*
 * Supplies the InMobiSdk class, so using it fails when the SDK is missing.
 */
package inmobi

import com.inmobi.sdk.InMobiSdk

object InMobiSdkClassProvider : () -> Class<*> {
    override fun invoke(): Class<*> = InMobiSdk::class.java
}
