/*
 * Pairs a source string with the ad parsed from it and picks the media to download. Selection
 * takes the widest media file and wraps its URL as a single AssetResource. It returns null when
 * there is no ad or no media file.
 */
package vast

import ads.asset.download.AssetResource

class VastResult(val source: String) {

    var vastAd: VastAd? = null
        set(value) {
            field = value
        }

    private class WidthComparator : Comparator<VastAd.MediaFile> {
        override fun compare(o1: VastAd.MediaFile, o2: VastAd.MediaFile): Int {
            return compareValues(o1.width, o2.width)
        }
    }

    fun selectMedia(): List<AssetResource>? {
        vastAd?.let {
            var target: VastAd.MediaFile
            it.creative.tryResolve()
            // A single media file is used as is, without sorting.
            if (it.mediaFiles.size == 1) {
                target = it.mediaFiles[0]
            } else {
                if (it.mediaFiles.size > 1) {
                    // This sorts the ad's own list in place by ascending width, so the widest ends
                    // up last. For widths 640, 1280 and 320 the order becomes 320, 640, 1280, and
                    // 1280 is chosen. The sort is stable, so among equal widths the later one in
                    // the original order wins.
                    it.mediaFiles.sortWith(WidthComparator())
                }
                // An empty media list makes selection return null.
                target = it.mediaFiles.lastOrNull() ?: return null
            }
            val assetResource = AssetResource(target.url, true)
            return listOf(assetResource)
        } ?: kotlin.run {
            return null

        }
    }


}
