/*
 * Builds a log line for the item being played; the prepared flag and segment id are read when
 * invoked, not at construction.
 */
package app.ui.content

import app.comic.model.ChatMessage

class PlayItemMessage(
    val item: ChatMessage,
    val viewModel: BeldaVikAudioViewModel,
) : () -> Any {
    override fun invoke(): Any {
        return "playItem(${item.id}-${item.localMediaPath}), " +
                "isPlaying(${viewModel.isPrepared}, ${viewModel.currentSegment?.id})"
    }
}
