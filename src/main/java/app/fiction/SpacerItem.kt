package app.fiction

/**
 * Carries no data; visibleHeight starts at 0.
 */
class SpacerItem : BaseItem()
