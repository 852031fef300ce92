package app.comment.input

import emoji.EmojiInputWatcher

/**
 * Each call returns a new EmojiInputWatcher, so no watcher is shared.
 */
object DefaultInstanceFactory : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return EmojiInputWatcher()
    }
}
