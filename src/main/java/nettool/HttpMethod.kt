/*
 * Request verbs; NetToolRequest passes each name to OkHttp as the method.
 */
package nettool

enum class HttpMethod {
    GET,
    POST
}
