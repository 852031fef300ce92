/*
 * Closed set of user actions for the intro screen, holding FollowAuthor.
 */
package app.feed3

sealed class ContributionIntroAction {
    object FollowAuthor : ContributionIntroAction()
}
