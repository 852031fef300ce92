package nettool

/** Where and how a [NetToolRequest] is sent; body is sent only with POST. */
class RequestConfig(val url: String, val method: HttpMethod, val body: String?)
