package app.comment.input

import emoji.EmojiInputWatcher

/**
 * Each call returns a new EmojiInputWatcher, so no watcher is shared.
 */
object DefaultInstanceFactory : () -> Any {
    override fun invoke(): Any {
        return EmojiInputWatcher()
    }
}
