package share.model

import java.io.Serializable

/**
 * What a share panel hands to a share channel: the work or image being shared and its links.
 * It travels in the panel's arguments, so it is Serializable.
 */
class ShareContent2 : Serializable {
    var contentId: Int = 0
    var title: String? = null
    var description: String? = null
    var categoryName: String? = null
    var authorName: String? = null
    var authorImage: String? = null
    var imageUrl: String? = null

    /** The text shared along with the link. */
    var content: String? = null

    /** The web link of the shared page. */
    var clickUrl: String? = null

    /** The in-app link of the shared page. */
    var clickUrlInApp: String? = null
    var businessId: String? = null
    var topicId: String? = null
    var topicName: String? = null
    var extraData: String? = null
}
