package app.comments.adapter

/**
 * The card that closes a chapter of the dialogue reader. Its host is told when the card has been
 * bound and when "more" (read on to the next chapter) is tapped.
 */
interface ChapterCardDelegate {

    interface Callback {
        fun onItemBound()

        fun onMoreClick()
    }
}
