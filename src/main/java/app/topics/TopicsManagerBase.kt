package app.topics

import app.dialog4.Loader
import app.dialog4.TextSelectionHelper
import app.keys.TopicsKey

/**
 * Subclasses supply resetting, error handling and closing; the topics managers also fetch topics
 * (TopicsManagerImplCommon.getTopics), which the text-selection menus built on this base do not.
 */
abstract class TopicsManagerBase() {

    /**
     * The loader is not stored; this form delegates to the no-arg constructor.
     */
    constructor(loader: Loader) : this()

    abstract fun reset()

    abstract fun handleError(cause: TextSelectionHelper)

    abstract fun close()

    companion object {
        @JvmField
        val KEY_IMAGE_DESTINATION = TopicsKey<Any?>( "image-destination")
        @JvmField
        val KEY_IMAGE_REPLACEMENT_TEXT_IS_LINK = TopicsKey<Any?>("image-replacement-text-is-link")
        @JvmField
        val KEY_IMAGE_SIZE = TopicsKey<Any?>("image-size")
    }
}
