package app.contribution6

import java.io.Serializable

/**
 * The address of a page or media file, handed to another screen in a Bundle under "urlModel".
 */
data class MTUrlModel(val contentUrl: String? = null) : Serializable
