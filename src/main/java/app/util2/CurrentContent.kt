package app.util2

/**
 * The content that the player or reader has open: its type (5 for audio) and id. The audio
 * player sets both when it opens a content and puts back -100 and 0 when it closes it.
 */
object CurrentContent {

    @JvmField
    var type: Int = -100

    @JvmField
    var id: Int = 0
}
