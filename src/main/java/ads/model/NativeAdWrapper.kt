/*
 * Adapts an ad.NativeAd2 to this package's NativeAd2 by reading the source's native asset list on
 * every property access, with nothing cached. Description and rating try a lookup by asset type
 * and then by asset ID. Image fields take the first image asset that matches a type or an ID.
 */
package ads.model

import android.text.TextUtils

/**
 * 将nativeValue中的asset内容包装成NativeAd2
 */
internal class NativeAdWrapper(val source :ad.NativeAd2):
    NativeAd2 {
    override val description: String?
        get() {
            var value = source.getAssetValueByType(2)
            if (TextUtils.isEmpty(value)) {
                value = source.getAssetValueById(2)
            }
            if (TextUtils.isEmpty(value)) {
                // As a last resort this takes the first asset with a non-empty data value,
                // whatever that asset holds.
                value = source.nativeValue?.assets?.firstOrNull { it.data != null && !it.data!!.value.isNullOrEmpty() }?.data?.value
            }
            return value
        }

    override val iconUrl: String?
        get() {
            // Matches an image asset of type 1 or an asset with ID 4; the result is null when the
            // source has no native value or no assets.
            return source.nativeValue?.assets?.firstOrNull { it.img != null && (it.img!!.type == 1 || it.id == 4L) }?.img?.url
        }

    override val callToAction: String?
        get() {
            return source.getAssetValueByType(12)
        }

    override val rating: Float?
        get() {
            var value = source.getAssetValueByType(3)
            if (TextUtils.isEmpty(value)) {
                value = source.getAssetValueById(3)
            }
            if (TextUtils.isEmpty(value)) {
                return null
            }
            // Text that does not parse yields null instead of an exception; for example, "4.5"
            // gives 4.5f.
            return try {
                value!!.toFloat()
            } catch (unused: Throwable) {
                null
            }
        }

    override val mainImage: NativeAd2.MainImage?
        get() {
            // Uses the first image asset of type 3 or with ID 5 and copies its URL, w and h into a
            // new MainImage on each call.
            val imgAsset = source.nativeValue?.assets?.firstOrNull { it.img != null && (it.img!!.type == 3 || it.id == 5L) }?.img ?: return null
            val image = NativeAd2.MainImage()
            image.url = imgAsset.url
            image.width = imgAsset.w
            image.height = imgAsset.h
            return image
        }

    override val title: String?
        get() {
            // Takes the first asset that has a title object, even when that title's text is null.
            return source.nativeValue?.assets?.firstOrNull { it.title != null }?.title?.text
        }
}
