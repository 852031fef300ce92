/*
 * An immutable pair of optional title and content strings, with its fields exposed directly to
 * Java.
 */
package app.content4

class TitleContentPair(
    @JvmField val title: String?,
    @JvmField val content: String?
)
