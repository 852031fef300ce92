/*
 * Picks the assets to preload for an ad and hands them to an AdAssetDownloader. Non-bid ads use
 * their image URLs directly. Version 5 bids have their adm parsed as VAST, and the selected media
 * is downloaded once parsing finishes. Every branch that finds nothing to download reports
 * success.
 */
package ads.asset.download

import ad.BidResponse
import vast.ParseCallback
import vast.WrapperResponseCallback
import vast.VastParser
import vast.VastResult

internal class LoadAdsTask(private val downloader: AdAssetDownloader) : () -> Unit {
    override fun invoke() {
        val adData = downloader.adDataResponse
        // Image URLs are deduplicated and kept only if AssetResource marks them necessary.
        if (adData !is BidResponse) {
            val assets = adData.imageUrls?.let { urls ->
                urls.filterNotNull().distinct()
                    .map { AssetResource(it, true) }
                    .filter { it.necessary }
            }

            if (assets.isNullOrEmpty()) {
                // This path calls onComplete directly instead of finish, so the completed flag is
                // not set.
                downloader.onComplete?.invoke(true)
            } else {
                downloader.downloadAll(assets)
            }
            return
        }

        // Only version 5 bids are treated as VAST; any other version finishes at once with
        // success.
        if (adData.version != 5) {
            downloader.finish(true)
            return
        }

        val vastStr = adData.bid?.adm
        if (vastStr != null) {
            val vastResult = VastResult(vastStr)
            val vastXmlParser = VastParser()
            vastXmlParser.onDone = ParseCallback(vastResult, vastXmlParser) { success ->
                if (success) {
                    // vastBid is set before downloadAll, so finish can resolve its creative when
                    // the batch ends.
                    adData.adResult = vastResult
                    downloader.vastBid = vastResult.vastAd

                    val assets = vastResult.selectMedia()
                    if (assets.isNullOrEmpty()) {
                        downloader.finish(true)
                    } else {
                        downloader.downloadAll(assets)
                    }
                } else {
                    // A failed parse still reports success, with no assets downloaded.
                    downloader.finish(true)
                }
            }

            // The bid's adm is the first VAST document; wrappers it names are followed from there.
            WrapperResponseCallback(vastXmlParser).parse(vastStr)
        } else {
            downloader.finish(true)
        }
    }
}
