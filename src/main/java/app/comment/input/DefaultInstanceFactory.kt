/*
 * Supplies a new EmojiInputWatcher on every call, with no shared instance.
 */
package app.comment.input

import emoji.EmojiInputWatcher

object DefaultInstanceFactory : () -> EmojiInputWatcher {
    override fun invoke(): EmojiInputWatcher {
        return EmojiInputWatcher()
    }
}
