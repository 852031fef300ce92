package app.feed3

/**
 * Names that the feed pages report their clicks under.
 */
object FeedFragment {
    enum class CreatorFeedStatistics(val pageName: String) {
        /** The creators' intro feed (the page name ContributionIntroActivity reports). */
        Creator("投稿介绍页")
    }
}
