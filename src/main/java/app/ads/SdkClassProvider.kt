/*
 * Returns the SDK's manager class, so a caller can check whether the SDK is on the classpath.
 */
package app.ads

import com.fyber.inneractive.sdk.external.InneractiveAdManager

object SdkClassProvider : () -> Class<*> {

    override fun invoke(): Class<*> {
        return InneractiveAdManager::class.java
    }
}
