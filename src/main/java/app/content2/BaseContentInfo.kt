/*
 * Holds a content item's id, type and cover URL, plus a mutable index and title. Equality, hashing
 * and toString use only the three constructor values, so two items that differ only in index or
 * title compare equal.
 */
package app.content2

class BaseContentInfo(
    val contentId: Int,
    var contentType: Int = 1,
    var coverUrl: String? = null,
)  {
    var index = 0
    var title: String? = null
        set(value) {
            // Null or empty assignments are ignored, so once a title is set it can never be
            // cleared back to null.
            if (value.isNullOrEmpty()) return
            field = value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseContentInfo) return false

        if (contentId != other.contentId) return false
        if (contentType != other.contentType) return false
        if (coverUrl != other.coverUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentId
        result = 31 * result + contentType
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BaseContentInfo(contentId=$contentId, contentType=$contentType, coverUrl=$coverUrl)"
    }

}
