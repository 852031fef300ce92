/*
 * Is a UnifiedNativeAdMapper with click handling and impression recording overrides turned off.
 * ImageAsset wraps a drawable, a uri and a scale as a NativeAd.Image and returns each of them
 * unchanged.
 */
package admob.mediation

import android.graphics.drawable.Drawable
import android.net.Uri
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper

class NativeAdMapper(s: String?): UnifiedNativeAdMapper() {
    init {
        setOverrideClickHandling(false)
        setOverrideImpressionRecording(false)
    }
    
    class ImageAsset(private val drawable: Drawable?, private val uri: Uri?, private val scale: Double): NativeAd.Image() {
        override fun getDrawable(): Drawable? {
            return drawable
        }
    
        override fun getUri(): Uri? {
            return uri
        }
        
        override fun getScale(): Double {
           return scale
        }
    }
}
