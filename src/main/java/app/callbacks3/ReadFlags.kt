package app.callbacks3

/**
 * Mutable holder (fields, as the Java lists set them): flagF, flagG and flagI start true, every
 * other flag starts false. The named flags are those that lists set by name (each list's holders
 * read the ones they use): useDefaultStyle, showActionButton and showReplies start true, the
 * others false.
 */
class ReadFlags {
    @JvmField var flagA: Boolean = false
    @JvmField var flagB: Boolean = false
    @JvmField var flagC: Boolean = false
    @JvmField var flagD: Boolean = false
    @JvmField var flagE: Boolean = false
    @JvmField var flagH: Boolean = false
    @JvmField var flagF: Boolean = true   // 默认 true
    @JvmField var flagG: Boolean = true   // 默认 true
    @JvmField var flagI: Boolean = true   // 默认 true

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
