/*
 * Lists the possible outcomes when choosing between a draft's local and remote copies.
 */
package app.draft

enum class CacheSource {
    ONLY_REMOTE,
    ONLY_LOCAL,
    SAME,
    DIFF,
    OTHER,
    PASSEDTOCHOOSE
}
