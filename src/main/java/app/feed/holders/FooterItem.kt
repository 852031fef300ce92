package app.feed.holders

/**
 * The last row of a list. It carries no data.
 */
class FooterItem
