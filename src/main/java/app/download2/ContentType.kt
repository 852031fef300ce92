/*
 * Lists the content kinds the app distinguishes, with All first.
 */
package app.download2

enum class ContentType {
    All, Comic, Fiction, Video, BeldaVik, Audio, ShortVideo
}
