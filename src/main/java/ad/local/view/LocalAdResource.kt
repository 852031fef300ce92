/*
 * Describes a local ad by up to three optional media URLs, plus mutable bid information attached
 * later.
 */
package ad.local.view

import ad.BidResponse

class LocalAdResource(val imageUrl: String?, val webUrl: String?, val videoUrl: String?) {

    /**
     * Left out of equals and hashCode. Two resources with the same three URLs but different adInfo
     * compare equal and hash alike.
     */
    var adInfo: BidResponse? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalAdResource) return false

        if (imageUrl != other.imageUrl) return false
        if (webUrl != other.webUrl) return false
        if (videoUrl != other.videoUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // A null URL contributes 0, so an all-null resource hashes to 0.
        var result = imageUrl?.hashCode() ?: 0
        result = 31 * result + (webUrl?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ToonLocalAdResource(imageUrl=$imageUrl, webUrl=$webUrl, videoUrl=$videoUrl)"
    }

}
