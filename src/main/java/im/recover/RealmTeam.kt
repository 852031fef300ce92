package im.recover

/**
 * Ids of the special conversations whose senders IMRecover stores as users: the team, the inbox
 * and the mystery box. No value for them appears anywhere in the tree, so these are plain distinct
 * conversation ids.
 */
object RealmTeam {
    const val TEAM_ID = "team"
    const val INBOX_ID = "inbox"
    const val MYSTERY_BOX_ID = "mystery_box"
}
