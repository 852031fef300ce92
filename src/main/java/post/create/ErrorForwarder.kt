/*
 * Passes each loaded comment hint, even a null one, straight into the owner's commentHint.
 */
package post.create

import app.commenthint.CommentHintLoader

class ErrorForwarder(@JvmField val owner: PostCreateVM) : CommentHintLoader.CommentHintCallback {
    override fun onHintLoaded(hint: String?) {
        owner.commentHint.setValue(hint)
    }
}
