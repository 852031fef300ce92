package app.network.routing

import okhttp3.Headers

/**
 * A routed response with its body already read into a string. valid is false when the server
 * timestamp check failed.
 */
data class CustomResponse(
    val bodyString: String?,
    val code: Int,
    val header: Headers?,
    val valid: Boolean
)
