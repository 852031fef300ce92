package app.callbacks3

/**
 * Mutable holder of a list's display flags. flagA to flagI are properties (the Java lists call
 * setFlagX/getFlagX): flagF, flagG and flagI start true, every other flag starts false. The
 * comment binder reads five of them by meaning, as the lists that set them imply:
 * flagB = fullContent (the comment detail pages set it), flagA = showQuote (the detail's label
 * switch), flagH = expandable (every comment list sets it), flagF = showEpisode (off in the lists
 * of one episode), flagI = detailMode (the comment's actions, as CommentItemLayout reads it).
 * The named flags are fields that lists set by name (each list's holders read the ones they use):
 * useDefaultStyle, showActionButton and showReplies start true, the others false.
 */
class ReadFlags {
    var flagA: Boolean = false
    var flagB: Boolean = false
    var flagC: Boolean = false
    var flagD: Boolean = false
    var flagE: Boolean = false
    var flagH: Boolean = false
    var flagF: Boolean = true   // 默认 true
    var flagG: Boolean = true   // 默认 true
    var flagI: Boolean = true   // 默认 true

    /** The whole comment text, no line cap. */
    val fullContent: Boolean get() = flagB

    /** The comment's work (quote) block. */
    val showQuote: Boolean get() = flagA

    /** Long comments can be expanded. */
    val expandable: Boolean get() = flagH

    /** The episode a comment belongs to. */
    val showEpisode: Boolean get() = flagF

    /** The comment's actions in its bottom row. */
    val detailMode: Boolean get() = flagI

    @JvmField var enabled: Boolean = false
    @JvmField var useDefaultStyle: Boolean = true
    @JvmField var showActionButton: Boolean = true
    @JvmField var showUserInfo: Boolean = false
    @JvmField var showContent: Boolean = false
    @JvmField var showLikeCount: Boolean = false
    @JvmField var showReplyCount: Boolean = false
    @JvmField var showSourceWork: Boolean = false
    @JvmField var showTopicTag: Boolean = false
    @JvmField var showReplies: Boolean = true
    @JvmField var showActions: Boolean = false
    @JvmField var showScore: Boolean = false
    @JvmField var showLike: Boolean = false
    @JvmField var showReply: Boolean = false
    @JvmField var showTime: Boolean = false
}
