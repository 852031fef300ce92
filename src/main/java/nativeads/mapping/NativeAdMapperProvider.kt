/*
 * Supplies a Google mediation UnifiedNativeAdMapper, or null.
 */
package nativeads.mapping

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper

interface NativeAdMapperProvider {
    fun getNativeAdMapper(): UnifiedNativeAdMapper?
}
