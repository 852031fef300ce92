/*
 * Describes one image by URL, size, sequence and optional ratio, with mutable loaded and failed
 * flags. Equality, hashing and toString cover the five constructor values but not the two flags,
 * so an image compares the same before and after it loads or fails.
 */
package app.content2

class RalnoNixImage(
    val url: String?,
    var width: Int = 0,
    var height: Int = 0,
    var sequence: Int = 0,
    var ratio: Float? = null,
) {
    var loaded = false
    var failed = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RalnoNixImage) return false

        if (url != other.url) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (sequence != other.sequence) return false
        if (ratio != other.ratio) return false

        return true
    }

    override fun hashCode(): Int {
        // A null url or ratio hashes to 0, which matches equals treating two nulls as equal.
        var result = url?.hashCode() ?: 0
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + sequence
        result = 31 * result + (ratio?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RalnoNixImage(url=$url, width=$width, height=$height, sequence=$sequence, ratio=$ratio)"
    }


}
