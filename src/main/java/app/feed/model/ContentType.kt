/*
 * Integer codes for content kinds; code 1 is not assigned here.
 */
package app.feed.model

enum class ContentType(val value : Int) {
    UNKNOWN(0),
    CONTENT(2),
    IMAGE(3),
    AUDIO(4)
}
